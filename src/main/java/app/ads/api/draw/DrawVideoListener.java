/*
 * Callback contract for rendering a draw video ad: success and click pass the ad view, and failure
 * passes the error info.
 */
package app.ads.api.draw;

import android.view.View;

import lorveno.manager.AdErrorInfo;

/**
 * Draw 视频广告的渲染回调
 */
public interface DrawVideoListener {

    void onRenderSuccess(View view);

    void onAdClicked(View view);

    void onError(AdErrorInfo errorInfo);
}
