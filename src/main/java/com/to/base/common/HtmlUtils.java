/*
 * Turns HTML-tagged text into displayable styled text.
 */
package com.to.base.common;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

public class HtmlUtils {

    /**
     * 将带 HTML 标签的文本转为可显示的富文本
     */
    public static CharSequence fromHtml(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // From API 24 the flags overload is used with legacy mode; older versions use the
        // single-argument form. Null or empty input returns "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(s);
    }
}
