/*
 * ChatCleanModel for CATEGORY_TWO whose scans run through the CleanManager singleton, so its
 * change events are posted under the QQ entry key.
 */
package com.aldenex.wifimaster.entry.clean;

import android.content.Context;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.scan.CleanListener;
import com.aldenex.wifimaster.autostart.scan.CleanManager;

public class QqCleanModel extends ChatCleanModel {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_qq_title);
    }

    /**
     * The listener passed in is the wrapper built by ChatCleanModel.scan, so the items found here
     * are stored in the groups.
     */
    @Override
    public void runClean(CleanListener listener) {
        CleanManager.getInstance().scan(listener);
    }

    @Override
    public int getCategoryId() {
        return CleanCategory.CATEGORY_TWO;
    }

    @Override
    public String getKey() {
        return "QQ";
    }
}
