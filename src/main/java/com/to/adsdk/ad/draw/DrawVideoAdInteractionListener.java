/*
 * Callback that render implementations use to hand back a finished ad view, a failure or a click.
 */
package com.to.adsdk.ad.draw;

import android.view.View;

import lorveno.manager.AdErrorInfo;

/**
 * 渲染类广告(信息流、draw、banner)的渲染结果和点击回调
 */
public interface DrawVideoAdInteractionListener {

    void onRenderSuccess(View view);

    void onAdClicked(View view);

    void onRenderFail(AdErrorInfo toAdError);
}
