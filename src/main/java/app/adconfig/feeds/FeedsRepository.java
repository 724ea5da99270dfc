/*
 * Parses one JSON string into a static list of package nodes and a static popup config, read back
 * through getters. Both are cleared at the start of every parse, and each is assigned only if its
 * key is present. A string that holds only nodes therefore leaves popupConfig null. getNode finds
 * an entry by id with a linear scan of the current list.
 */
package app.adconfig.feeds;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导量配置：导量包列表和弹窗场景配置，取自远端配置 nodes_config
 */
public class FeedsRepository {

    private static List<FeedsNodeInfo> nodeList;
    private static FeedsPopupConfig popupConfig;

    public static void parse(String jsonStr) {
        // Cleared first, so an empty or failing parse leaves no data from an earlier call.
        nodeList = null;
        popupConfig = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            JSONArray nodes = jObj.optJSONArray("nodes");
            if (nodes != null) {
                List<FeedsNodeInfo> list = new ArrayList<>();
                for (int i = 0; i < nodes.length(); i++) {
                    // getJSONObject throws for a non-object element, which exits the whole try
                    // block. nodeList stays null because it is assigned only after the loop, and
                    // popup is then not parsed at all.
                    JSONObject node = nodes.getJSONObject(i);
                    FeedsNodeInfo info = new FeedsNodeInfo();
                    info.id = node.optInt("id");
                    info.title = node.optString("title");
                    info.subtitle = node.optString("subtitle");
                    info.pkgName = node.optString("pkg_name");
                    info.downloadUrl = node.optString("download_url");
                    list.add(info);
                }
                nodeList = list;
            }
            JSONObject popup = jObj.optJSONObject("popup");
            if (popup != null) {
                FeedsPopupConfig config = new FeedsPopupConfig();
                config.enabled = popup.optInt("is_switch_on") == 1;
                JSONArray ids = popup.optJSONArray("node_ids");
                // Length is 0 when node_ids is missing, so the loop never reads from a null ids. A
                // value that getInt cannot convert throws and leaves popupConfig null.
                config.nodeIds = new int[ids != null ? ids.length() : 0];
                for (int i = 0; i < config.nodeIds.length; i++) {
                    config.nodeIds[i] = ids.getInt(i);
                }
                config.showIntervalMinutes = popup.optInt("show_interval_minutes");
                config.maxShowCount = popup.optInt("max_show_count");
                config.triggerInterval = popup.optInt("trigger_interval");
                popupConfig = config;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<FeedsNodeInfo> getNodeList() {
        return nodeList;
    }

    /**
     * 按id查找导量包，没有时为null
     */
    public static FeedsNodeInfo getNode(int id) {
        // Returns the first match when ids repeat, and null when no node list was parsed.
        if (nodeList != null) {
            for (FeedsNodeInfo info : nodeList) {
                if (info.id == id) {
                    return info;
                }
            }
        }
        return null;
    }

    public static FeedsPopupConfig getPopupConfig() {
        return popupConfig;
    }
}
