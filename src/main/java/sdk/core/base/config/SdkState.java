/*
 * Treats the SDK as blocked only when a remote config is stored and its suspension notice is
 * non-empty.
 */
package sdk.core.base.config;

import android.text.TextUtils;

import com.to.base.network2.RemoteConfig;

/**
 * SDK 服务状态：远端下发了停服公告即视为停用
 */
public class SdkState {

    public static boolean isBlocked() {
        RemoteConfig config = SdkConfig.remoteConfig;
        return config != null && !TextUtils.isEmpty(config.getSuspensionNotice());
    }
}
