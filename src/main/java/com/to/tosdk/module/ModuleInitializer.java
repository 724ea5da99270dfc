/*
 * Contract for optional modules: a plain init hook, a configure step that receives a context and
 * the StatementConfig, and an enabled check.
 */
package com.to.tosdk.module;

import android.content.Context;

import com.to.tosdk.StatementConfig;

/**
 * 可选模块的初始化接口
 */
public interface ModuleInitializer {

    void onInit();

    void onConfigure(Context context, StatementConfig config);

    boolean isEnabled();
}
