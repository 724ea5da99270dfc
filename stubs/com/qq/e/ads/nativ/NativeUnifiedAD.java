// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

/** An empty pos id fails through onNoAD, any other loads; both answer on the main looper. */
public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStandIn.load(posId, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        }, () -> listener.onNoAD(new AdError(AdStandIn.NO_ID, "pos id is empty")));
    }
}
