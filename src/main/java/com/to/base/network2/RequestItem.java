/*
 * One deferred async call; request starts it and reports through the callback.
 */
package com.to.base.network2;

/**
 * 组合请求中的一项，见 ServerApi.combineRequests
 */
public interface RequestItem<T> {

    void request(ResponseCallback<T> callback);
}
