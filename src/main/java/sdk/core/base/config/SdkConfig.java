/*
 * Fetches the agreement config through ServerApi and keeps the parsed RemoteConfig in a static
 * field that other classes read directly. A fetch replaces the stored config and sets configLoaded
 * only when the reply parses to non-null. A failed or unparsable reply keeps the previous config,
 * and the optional callback receives the raw code and data either way.
 */
package sdk.core.base.config;

import android.content.Context;

import com.to.base.network2.RemoteConfig;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;

/**
 * SDK 远端配置（协议、隐私声明、权限申请、微信 AppId/AppKey）
 */
public class SdkConfig {

    public static RemoteConfig remoteConfig;
    /**
     * 远端配置是否已成功拉取
     */
    public static boolean configLoaded;

    /**
     * Both getters return null until a config has been stored.
     */
    public static String getWxAppId() {
        return remoteConfig != null ? remoteConfig.getWxAppId() : null;
    }

    public static String getWxAppKey() {
        return remoteConfig != null ? remoteConfig.getWxAppKey() : null;
    }

    /**
     * 用户信息就绪后刷新配置
     */
    public static void refresh() {
        // Passes no context and no callback, so the result only updates the static state.
        fetchConfig(null, null);
    }

    public static void fetchConfig(Context context, final ResponseCallback<String> callback) {
        ServerApi.fetchAgreementConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RemoteConfig config = RemoteConfig.fromJson(data);
                if (config != null) {
                    remoteConfig = config;
                    configLoaded = true;
                }
                if (callback != null) {
                    callback.onSuccess(code, data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
