/*
 * ChatCleanModel for CATEGORY_ONE whose scans run through the CleanService singleton, so its
 * change events are posted under the WeChat entry key.
 */
package com.aldenex.wifimaster.entry.clean;

import android.content.Context;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.scan.CleanListener;
import com.aldenex.wifimaster.autostart.scan.CleanService;

public class WeChatCleanModel extends ChatCleanModel {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_wx_title);
    }

    /**
     * The listener passed in is the wrapper built by ChatCleanModel.scan, so the items found here
     * are stored in the groups.
     */
    @Override
    public void runClean(CleanListener listener) {
        CleanService.getInstance().scan(listener);
    }

    @Override
    public int getCategoryId() {
        return CleanCategory.CATEGORY_ONE;
    }

    @Override
    public String getKey() {
        return "微信";
    }
}
