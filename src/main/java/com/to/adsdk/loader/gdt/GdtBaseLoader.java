package com.to.adsdk.loader.gdt;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ads.base.BaseAdWrapper;
import com.to.adsdk.loader.GdtResultFactory;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdTraceInfo;

/**
 * 广点通广告基础抽象类
 */
public abstract class GdtBaseLoader<T extends BaseAdWrapper> extends BaseAdLoader<T> {

  public GdtBaseLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  /**
   * Each call builds new trace info from slotConfig. A caller that needs one instance across
   * callbacks has to keep the result.
   */
  protected AdTraceInfo buildAdInfo() {
    return GdtResultFactory.getInstance().buildInfo(slotConfig);
  }

  @Override
  protected void applyChannelConfig(AdConfig.Builder builder) {
    // Every loader extending this class reports this channel name.
    builder.setChannelName("8");
  }
}
