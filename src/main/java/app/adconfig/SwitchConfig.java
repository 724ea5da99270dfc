/*
 * Reads two flags from JSON keys produced by StringDecoder.decode; each flag is on only when its
 * value is 1.
 */
package app.adconfig;

import android.text.TextUtils;

import com.to.base.common.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关配置
 */
public class SwitchConfig {

    public boolean switchA;
    public boolean switchB;

    /**
     * 提取开关配置
     *
     * @param jsonStr jsonStr
     *
     * @return SwitchConfig 对象
     */
    public static SwitchConfig parse(String jsonStr) {
        // Empty input gives null, while malformed JSON gives a config with both flags off.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        SwitchConfig config = new SwitchConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.switchA = jObj.optInt(StringDecoder.decode("")) == 1;
            config.switchB = jObj.optInt(StringDecoder.decode("")) == 1;
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
