// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.nativead;

import android.content.Context;
import android.view.View;

import com.tasdk.api.TABaseAd;
import com.tasdk.api.TAAdLoadListener;

import standin.ads.AdStandIn;

import java.util.Map;

public class TANativeAd extends TABaseAd {

    /** Request extras such as size_width / size_height. */
    private Map<String, Object> extra;

    public TANativeAd(Context context, String slotId, TAAdLoadListener listener) {
        super(context, slotId, listener);
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /** The ad view at the requested size_width / size_height (dp; 0 wraps). */
    public View getAdView(Context context) {
        return AdStandIn.view(context, "TA", slotId, size("size_width"), size("size_height"), () -> {
        });
    }

    private float size(String key) {
        Object value = extra == null ? null : extra.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }
}
