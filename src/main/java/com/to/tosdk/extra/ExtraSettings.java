/*
 * Process-wide singleton, created eagerly, that holds a retry count written through setRetryCount.
 */
package com.to.tosdk.extra;

/**
 * 扩展模块设置，重试次数取自远端配置
 */
public class ExtraSettings {

    private static final ExtraSettings INSTANCE = new ExtraSettings();
    private int retryCount;

    public static ExtraSettings getInstance() {
        return INSTANCE;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }
}
