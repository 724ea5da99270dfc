/*
 * Wraps a loaded NativeAd and an InterstitialCallback. show renders the ad and places the rendered
 * view inside an inflated frame that has a dislike button. It keeps that frame as adView and
 * passes it to onAdViewCreated. A click fires onClick and then onAdClicked, and a render failure
 * fires onAdFailed. Pressing dislike removes the frame and then fires onAdClosed. pause, resume
 * and handleBackPressed do nothing.
 */
package app.ads.api.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.tosdk.R;

import lorveno.manager.AdErrorInfo;

/**
 * 已加载的原生广告：show 时渲染，广告视图连同关闭按钮交给 InterstitialCallback
 */
public class InterstitialAdDelegate {

    private final NativeAd nativeAd;
    private final InterstitialCallback callback;
    private View adView;

    public InterstitialAdDelegate(NativeAd nativeAd, InterstitialCallback callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    public void show(final Activity activity) {
        nativeAd.render(activity, new DrawVideoAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view) {
                // Inflated with a null parent, so the frame gets its layout params only when the
                // callback adds it to a container.
                ViewGroup frame = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.to_layout_native_ad_frame, null);
                ((ViewGroup) frame.findViewById(R.id.fl_native_ad_content)).addView(view);
                frame.findViewById(R.id.btn_dislike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal runs first, so the callback sees the frame already detached when
                        // onAdClosed arrives.
                        destroy();
                        callback.onAdClosed();
                    }
                });
                // The frame is stored rather than the raw ad view, so destroy removes the dislike
                // button together with the ad.
                adView = frame;
                callback.onAdViewCreated(frame);
            }

            @Override
            public void onAdClicked(View view) {
                callback.onClick(view);
                callback.onAdClicked(view);
            }

            @Override
            public void onRenderFail(AdErrorInfo errorInfo) {
                callback.onAdFailed(errorInfo);
            }
        });
    }

    /**
     * 返回键不由广告处理
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * 从页面移除广告视图
     */
    public void destroy() {
        // The parent check skips removal for a frame that was never attached. Clearing adView
        // makes repeated calls do nothing.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
