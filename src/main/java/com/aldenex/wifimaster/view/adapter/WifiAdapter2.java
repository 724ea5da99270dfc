/*
 * Shows nearby WiFi networks from a list of entries in which each entry's type is its view type.
 * Type 0 inflates an ad slot and starts a native ad load into it, and any other type inflates a
 * WiFi row. Only type 1 entries are bound, with name, security and signal read from the IWifi the
 * entry holds. A row tap passes the IWifi at the tapped position to the optional click listener.
 * When an ad loads, its delegate is kept in adController and shown if the context is an Activity.
 * Its view then replaces whatever the slot held.
 */
package com.aldenex.wifimaster.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.adapter.BaseMultiItemAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.to.wifimanager.IWifi;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ad.display.SceneAdClickListener;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.function.statistic.AppSaPage;

import java.util.List;

import app.adconfig.AdConfigManager;
import app.ads.api.nativead.InterstitialAdDelegate;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;

/**
 * 附近WiFi列表：type 1 为WiFi条目，type 0 为原生广告位（配置关闭或没有广告时为空）
 */
public class WifiAdapter2 extends BaseMultiItemAdapter {

    /**
     * 广告位上已加载的广告，页面的 pause/resume/destroy 转给它
     */
    public InterstitialAdDelegate adController;
    /**
     * This is used for inflating and for strings. A loaded ad is shown only when it is an
     * Activity.
     */
    private final Context context;
    private OnItemClickListener<IWifi> onItemClickListener;

    public WifiAdapter2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<IWifi> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CleanEntry> entries) {
        setEntries(entries);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ad is requested when the holder is created rather than when it is bound, so each ad
        // holder the RecyclerView creates makes one request.
        if (viewType == 0) {
            ViewGroup adLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_wifi_ad, parent, false);
            loadAd(adLayout);
            return new RecyclerViewHolder(adLayout);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time because the holder may have moved since it was
            // created. Clicks during a pending layout, which report NO_POSITION, are dropped.
            int position = viewHolder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(position, (IWifi) getEntry(position).getData());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CleanEntry entry = getEntry(position);
        // Ad slots fill themselves from the load callback, so nothing is bound for them.
        if (entry.getType() != 1) {
            return;
        }
        IWifi wifi = (IWifi) entry.getData();
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        viewHolder.setText(R.id.tv_wifi_name, wifi.name());
        // Any of these tokens anywhere in the capabilities string counts as encrypted. For
        // example, "[WPA2-PSK-CCMP][ESS]" matches PSK, while "[ESS]" alone is shown as open. The
        // level is printed as it is, so -55 shows as "-55dBm".
        boolean encrypted = wifi.capabilities().matches(".*(WEP|PSK|SAE|EAP).*");
        viewHolder.setText(R.id.tv_wifi_desc, context.getString(encrypted ? R.string.wifi_encrypted : R.string.wifi_open)
                + "  " + wifi.level() + "dBm");
    }

    private void loadAd(final ViewGroup adLayout) {
        // With the config switch off, the slot stays as the empty inflated layout.
        if (!AdConfigManager.isWifiDetailAdEnabled()) {
            return;
        }
        AdScene adScene = AdScene.NATIVE_INTERNAL;
        String adLabel = ActionIntentBuilder.getSourceLabel(ActionIntentBuilder.SOURCE_APP);
        String adSubTitle = AppSaPage.WIFI_TAB.getPageTitle();
        // The title and tag come from the scene, the label from the app source and the subtitle
        // from the WiFi tab title. The same scene, label and subtitle are given to the click
        // listener below.
        AdParams adParams = new AdParams.Builder()
                .setTitle(adScene.getAdSceneId())
                .setTag(adScene.getAdSceneDesc())
                .setLabel(adLabel)
                .setSubtitle(adSubTitle)
                .build();
        AdManager.getInstance().loadNative(context, adParams, new SceneAdClickListener(adScene, adLabel, adSubTitle) {
            @Override
            public void onAdLoaded(InterstitialAdDelegate delegate, AdTraceInfo traceInfo, boolean isFromCache) {
                adController = delegate;
                if (context instanceof Activity) {
                    delegate.show((Activity) context);
                }
            }

            @Override
            public void onAdViewCreated(View view) {
                // Clearing first keeps a single ad view in the slot even if the callback fires
                // more than once.
                adLayout.removeAllViews();
                adLayout.addView(view);
            }
        });
    }
}
