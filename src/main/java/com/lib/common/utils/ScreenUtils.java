/*
 * Extends DensityUtil and adds pixel-to-dp conversion.
 */
package com.lib.common.utils;

import com.to.base.common.DensityUtil;

/**
 * 屏幕尺寸与单位换算：init、screenWidth、dp2px 同 DensityUtil，init 后可用
 */
public class ScreenUtils extends DensityUtil {

    public static int px2dp(int px) {
        // Relies on DensityUtil being initialized first.
        return toDp(px);
    }
}
