/*
 * Parses a JSON array into a list of WithdrawConfigBean entries, one per array element, keeping
 * array order.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawConfigList {

    public List<WithdrawConfigBean> withdrawConfigs;

    /**
     * Returns null for null or empty text, or when the text is not a JSON array; "[]" gives an
     * empty list. For a non-object element, optJSONObject passes null to
     * WithdrawConfigBean.fromJson, and whatever that returns is still added, so the list length
     * always equals the array length.
     */
    public static WithdrawConfigList fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONArray jsonArray;
        try {
            WithdrawConfigList withdrawConfigList = new WithdrawConfigList();
            withdrawConfigList.withdrawConfigs = new ArrayList<>();
            jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                WithdrawConfigBean bean = WithdrawConfigBean.fromJson(jsonArray.optJSONObject(i));
                withdrawConfigList.withdrawConfigs.add(bean);
            }
            return withdrawConfigList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
