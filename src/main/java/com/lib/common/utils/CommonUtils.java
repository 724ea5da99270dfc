/*
 * Static helpers that show a toast from a string or a string resource through ToastUtil.
 */
package com.lib.common.utils;

import com.to.base.common.ToastUtil;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 显示 Toast，可在任意线程调用
     */
    public static void showToast(String text) {
        ToastUtil.show(text);
    }

    public static void showToast(int resId) {
        ToastUtil.show(resId);
    }
}
