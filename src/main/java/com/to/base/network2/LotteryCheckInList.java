/*
 * Parses the check-in list reply into a today flag plus one LotteryCheckInItem per array object,
 * or returns null for empty or malformed JSON.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖活动的签到列表，按天排序
 */
public class LotteryCheckInList {

    /**
     * Items keep the array's order; nothing here sorts them.
     */
    public List<LotteryCheckInItem> checkInItems = new ArrayList<>();
    public boolean checkedInToday;

    public static LotteryCheckInList parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            LotteryCheckInList list = new LotteryCheckInList();
            list.checkedInToday = jsonObject.optBoolean("checkedInToday");
            JSONArray array = jsonObject.optJSONArray("checkInItems");
            // A missing checkInItems array leaves the list empty instead of failing.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that aren't JSON objects are skipped, so list indexes may not match the
                // array's.
                if (item != null) {
                    list.checkInItems.add(LotteryCheckInItem.fromJson(item));
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
