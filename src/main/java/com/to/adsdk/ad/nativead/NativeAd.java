/*
 * Base for loaded feed ads. Subclasses implement render and deliver a view through the listener.
 * The material getters let a render template read optional assets and return null by default.
 * buildMaterialView gives self-rendered subclasses a simple centred text view.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;

/**
 * 已加载的信息流(原生)广告：render 生成广告视图，onRenderSuccess 交给调用方放进页面
 */
public abstract class NativeAd extends AdModelBase {

    public NativeAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    public abstract void render(Context context, DrawVideoAdInteractionListener listener);

    /**
     * 自渲染模板用的素材；网络没有给出的素材为 null
     */
    public String getDescription() {
        return null;
    }

    public Bitmap getLogoBitmap() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    /**
     * 自渲染广告的素材视图：标题和描述
     */
    protected static TextView buildMaterialView(Context context, String title, String description) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // A null title or description is concatenated as the text "null". For example, title "A"
        // with no description shows "A\nnull".
        textView.setText(title + "\n" + description);
        return textView;
    }
}
