/*
 * Tests whether a string parses as JSON.
 */
package com.to.base.common;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonChecker {

    /**
     * 是否为 JSON 对象或数组
     */
    public static boolean isJson(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            // Tries an object first, then an array; input that fails both, such as "123" or "[1,",
            // returns false.
            new JSONObject(s);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(s);
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }
}
