/*
 * RequestSender posts exactly one of these per request, on the main thread.
 */
package com.to.base.network2;

/**
 * 接口回调：onSuccess 收到服务器 data 部分，onFailure 收到业务错误码和错误信息
 */
public interface ResponseCallback<T> {

    void onSuccess(int code, T data);

    void onFailure(int code, String msg);
}
