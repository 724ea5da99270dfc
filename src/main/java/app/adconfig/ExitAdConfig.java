/*
 * Parses the exit-ad JSON into a new instance with two switches, each true only for the value 1;
 * useExitPage exposes the page switch.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出广告配置
 */
public class ExitAdConfig {

    public boolean exitDialogEnabled; // 退出时是否弹出退出弹窗
    public boolean exitPageEnabled; // 退出时是否打开退出页，否则展示退出闪屏

    public boolean useExitPage() {
        return exitPageEnabled;
    }

    /**
     * Returns null for an empty string. Malformed JSON gives an instance with both switches false:
     * no exit dialog, and the exit splash path instead of the page.
     */
    public static ExitAdConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ExitAdConfig config = new ExitAdConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.exitDialogEnabled = jObj.optInt("exit_dialog_switch") == 1;
            config.exitPageEnabled = jObj.optInt("exit_page_switch") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
