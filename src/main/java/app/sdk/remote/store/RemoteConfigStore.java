/*
 * Singleton that stores the raw result string in preferences and parses the isAbnormal flag again
 * on each query.
 */
package app.sdk.remote.store;

import android.text.TextUtils;

import com.to.base.common.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存服务端"广告异常用户"检测的结果；异常用户不再请求开屏广告。
 */
public class RemoteConfigStore {

    private static final RemoteConfigStore INSTANCE = new RemoteConfigStore();
    private static final String KEY_AD_ABNORMAL = "sp_key_ad_abnormal_user";

    public static RemoteConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * @param data checkAdAbnormalUser 的返回，{"isAbnormal":true|false}
     */
    public void saveConfig(String data) {
        // Stored as given, without validation; malformed data shows up only as a false reading
        // later.
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString(KEY_AD_ABNORMAL, data);
    }

    public boolean isAbnormal() {
        String data = SpUtils.getInstance("to_sdk_sp_name_ad_config").getString(KEY_AD_ABNORMAL);
        // A missing value, malformed JSON or a missing isAbnormal key all read as false.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            return new JSONObject(data).optBoolean("isAbnormal");
        } catch (JSONException e) {
            return false;
        }
    }
}
