package com.to.adsdk.core.model.config;

/**
 * 广告位的展示配置，随 AdParams 传入并保存在 AdSlotConfig 中，目前没有配置项
 */
public class AdConfig {
}
