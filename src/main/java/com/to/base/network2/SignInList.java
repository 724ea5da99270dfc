/*
 * Parses a week's sign-in rewards from a JSON string whose "list" array holds one object per day,
 * and keeps the array order.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一周的签到奖励列表
 */
public class SignInList {

    public List<SignInItem> list = new ArrayList<>();

    /**
     * Returns null for an empty string or malformed JSON. A missing "list" gives an empty list.
     * Elements that are not objects are skipped, so the list can be shorter than the array.
     */
    public static SignInList fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            SignInList signInList = new SignInList();
            JSONArray array = new JSONObject(jsonStr).optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    signInList.list.add(SignInItem.fromJson(item));
                }
            }
            return signInList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
