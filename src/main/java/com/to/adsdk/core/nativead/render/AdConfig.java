/*
 * Abstract self-render template for native ads. It holds a layout resource id and leaves
 * subclasses to bind a NativeAd's materials into the inflated view. Subclasses also expose the
 * close, call-to-action and clickable views.
 */
package com.to.adsdk.core.nativead.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.ad.nativead.NativeAd;

import java.util.List;

/**
 * 原生广告自渲染模板：布局、素材绑定、关闭与点击视图
 */
public abstract class AdConfig {

    protected final int layoutRes;

    public AdConfig(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutId() {
        return layoutRes;
    }

    public abstract void bindView(Context context, View adContainerView, NativeAd nativeAd);

    public abstract View getCloseView();

    public abstract TextView getCallToActionView();

    public abstract List<View> getClickViews();
}
