/*
 * Parses the install-open dialog switch and show limit into public static fields. Each parse call
 * overwrites both fields.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装后打开弹窗配置
 */
public class InstallOpenDialogConfig {

    public static boolean enabled; // 是否开启开关
    public static int maxShowTimes; // 最多展示次数

    public static void parse(String jsonStr) {
        // Reset first so an empty or malformed string disables the dialog instead of keeping older
        // values.
        enabled = false;
        maxShowTimes = 0;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            enabled = jObj.optInt("is_switch_on") == 1;
            maxShowTimes = jObj.optInt("max_show_times");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
