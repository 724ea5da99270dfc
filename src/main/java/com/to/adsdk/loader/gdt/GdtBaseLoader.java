/*
 * Shared base for the loaders of one ad source. Subclasses implement the load and dispatch steps,
 * while this class builds each request's trace info from the slot config and tags reports with a
 * fixed ad source code.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.GdtResultFactory;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdTraceInfo;

/**
 * 广点通广告基础抽象类
 */
public abstract class GdtBaseLoader<T extends AdModelBase> extends AbstractAdLoader<T> {

  public GdtBaseLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  /**
   * Subclasses call this for onLoadStart and for their result and error callbacks.
   */
  protected AdTraceInfo buildAdInfo() {
    return GdtResultFactory.getInstance().buildAdRequest(slotConfig);
  }

  @Override
  protected void configureReport(AdConfig.Builder builder) {
    // Every loader extending this class reports this ad source.
    builder.setAdSource("8");
  }
}
