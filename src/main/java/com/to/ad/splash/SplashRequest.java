/*
 * Callback a splash screen invokes once its splash flow ends.
 */
package com.to.ad.splash;

/**
 * 闪屏请求：闪屏结束（广告关闭、失败或超时）时回调
 */
public interface SplashRequest {

    void onFinish();
}
