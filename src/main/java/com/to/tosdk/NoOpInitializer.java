/*
 * Implements ModuleInitializer with empty onInit and onConfigure hooks, while isEnabled still
 * returns true.
 */
package com.to.tosdk;

import android.content.Context;

import com.to.tosdk.module.ModuleInitializer;

/**
 * 无操作初始化器
 */
public class NoOpInitializer implements ModuleInitializer {

    @Override
    public void onInit() {
        // 无操作
    }

    @Override
    public void onConfigure(Context context, StatementConfig config) {
        // 无操作
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
