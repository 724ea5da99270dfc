/*
 * Builds policy page URLs by joining a server base, read from a system property, with a path taken
 * from a string resource.
 */
package com.aldenex.wifimaster.constant;

import android.content.Context;

import com.to.base.network2.RequestSender;
import com.aldenex.wifimaster.R;

/**
 * 用户协议、隐私政策的地址：应用服务端（与接口同一设置 wifimaster.server）下的页面；远端配置另给地址时以远端为准
 */
public class PolicyUrls {

    private static String url(Context context, int pathRes) {
        // When the property is unset, the result is the bare resource path with nothing in front
        // of it.
        return System.getProperty(RequestSender.SERVER_PROPERTY, "") + context.getString(pathRes);
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return url(context, R.string.privacy_policy_path);
    }

    public static String getUserAgreementUrl(Context context) {
        return url(context, R.string.user_agreement_path);
    }
}
