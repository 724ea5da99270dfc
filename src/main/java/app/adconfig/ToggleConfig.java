/*
 * Turns a JSON string into one enabled flag, which is true only when the int under a
 * StringDecoder-derived key equals 1.
 */
package app.adconfig;

import android.text.TextUtils;

import com.to.base.common.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleConfig {

    public boolean enabled;

    /**
     * Returns null for empty input or invalid JSON; hasGuoshenAdConfig treats null as disabled.
     */
    public static ToggleConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ToggleConfig result = new ToggleConfig();
            result.enabled = jsonObject.optInt(
                    StringDecoder.decode("")) == 1;
            return result;
        } catch (JSONException e) {
        }
        return null;
    }
}
