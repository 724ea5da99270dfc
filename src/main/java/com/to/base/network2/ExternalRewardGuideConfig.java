/*
 * parse returns a new, empty instance for any non-empty string, without reading it.
 */
package com.to.base.network2;

import android.text.TextUtils;

/**
 * 外部激励引导配置
 */
public class ExternalRewardGuideConfig {

    public static ExternalRewardGuideConfig parse(String jsonStr) {
        return TextUtils.isEmpty(jsonStr) ? null : new ExternalRewardGuideConfig();
    }
}
