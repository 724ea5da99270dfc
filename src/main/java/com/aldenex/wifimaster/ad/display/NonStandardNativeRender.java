/*
 * Binds a native ad into a layout with a description, a logo bitmap and an image area, and exposes
 * the whole bound container as the ad's only click target. bindView must run before getClickViews,
 * because the click list is built from the container it saves.
 */
package com.aldenex.wifimaster.ad.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.core.nativead.render.AdConfig;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.ImageLoader;
import com.aldenex.wifimaster.R;

import java.util.ArrayList;
import java.util.List;

public class NonStandardNativeRender extends AdConfig {

    private View adView;

    public NonStandardNativeRender(int viewLayRes) {
        super(viewLayRes);
    }

    @Override
    public void bindView(Context context, View adContainerView, NativeAd nativeAd) {
        // This is kept so getClickViews can return the whole container; before any bind, the list
        // would hold null.
        adView = adContainerView;
        TextView tvDes = (TextView) adContainerView.findViewById(R.id.native_ad_desc);
        ImageView iconImageView = (ImageView) adContainerView.findViewById(R.id.native_ad_logo);
        ViewGroup imageStyleContainer = (ViewGroup) adContainerView.findViewById(R.id.native_ad_image);

        tvDes.setText(nativeAd.getDescription());
        iconImageView.setImageBitmap(nativeAd.getLogoBitmap());
        View imageStyleView = nativeAd.getAdIconView();
        // The ad's own icon view is preferred, stretched to fill the image area.
        if (imageStyleView != null) {
            CloseTestLogger.log("ToNativeRenderStyleNonStandard", "adIconView != null");
            // Each bind adds a child, so binding the same container twice leaves two views in the
            // image area.
            imageStyleContainer.addView(imageStyleView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without an icon view, a plain ImageView fills the area and an image is loaded into
            // it by URL.
            ImageView imageView = new ImageView(context);
            imageStyleContainer.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The AdChoice icon URL is used when it is non-empty; otherwise the icon image URL is
            // used.
            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                CloseTestLogger.log("ToNativeRenderStyleNonStandard", "getAdChoiceIconUrl", nativeAd.getAdChoiceIconUrl());
                new ImageLoader().load(imageView, nativeAd.getAdChoiceIconUrl());
            } else {
                CloseTestLogger.log("ToNativeRenderStyleNonStandard", "getIconImageUrl", nativeAd.getIconImageUrl());
                new ImageLoader().load(imageView, nativeAd.getIconImageUrl());
            }
        }
    }

    @Override
    public View getCloseView() {
        // No close view or call-to-action view is supplied; both getters return null.
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // This layout is returned whatever resource id was passed to the constructor.
        return R.layout.to_layout_native_ad_non_standard;
    }

    @Override
    public List<View> getClickViews() {
        List<View> clickView = new ArrayList<>();
        clickView.add(adView);
        return clickView;
    }
}
