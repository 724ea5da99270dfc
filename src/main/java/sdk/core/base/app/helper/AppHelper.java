/*
 * Keeps the last registered AppHelper2 in a static field; each register call replaces the one
 * before.
 */
package sdk.core.base.app.helper;

import com.to.tosdk.helper.impl.AppHelper2;

/**
 * 登记宿主应用信息的实现
 */
public class AppHelper {

    private static AppHelper2 helper;

    public static void register(AppHelper2 appHelper) {
        helper = appHelper;
    }
}
