/*
 * Reports a batch of requests either as one combined list of results or as a single failure with a
 * code and message.
 */
package com.to.base.network2;

import java.util.List;

/**
 * 多请求组合的回调，见 ParallelResultCollector
 */
public interface ResultCallback<T> {

    void onResult(List<T> results);

    void onFailure(int code, String msg);
}
