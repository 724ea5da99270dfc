/*
 * Parses one page of withdrawal records: count comes straight from the reply, and each list entry
 * is handed as text to WithdrawApplyResult.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录列表：一页记录和记录总数
 */
public class RecordResponse {

    private List<WithdrawApplyResult> items = new ArrayList<>();
    /**
     * Total from the server, not the size of items; a page can hold fewer.
     */
    private int count;

    public List<WithdrawApplyResult> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public static RecordResponse fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            RecordResponse response = new RecordResponse();
            response.count = jsonObject.optInt("count");
            JSONArray array = jsonObject.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                // optString turns object entries into JSON text for that parser; entries it
                // returns null for are left out.
                WithdrawApplyResult item = WithdrawApplyResult.fromJson(array.optString(i));
                if (item != null) {
                    response.items.add(item);
                }
            }
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
