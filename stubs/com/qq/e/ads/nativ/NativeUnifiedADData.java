// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import standin.ads.AdStandIn;

import java.util.List;

/**
 * A loaded native ad: its material (title, description) for the app to lay out; once bound to a
 * container it reports exposure when the container gets on screen and a click on a click view.
 */
public class NativeUnifiedADData {

    final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT ad";
    }

    public String getDesc() {
        return posId;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * adLogoParams is ignored here and no ad logo is added, while the SDK places its logo in the
     * container with these params.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        AdStandIn.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }
}
