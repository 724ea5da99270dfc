package com.aldenex.wifimaster.ve.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.aldenex.wifimaster.ve.ay.ChatCleanActivity;
import com.aldenex.wifimaster.ve.ay.ShortVideoCleanActivity;

/**
 * The Mine tab. Its tool entries open the cleaners through these statics.
 */
public class MineToolsFragment extends Fragment {

    /**
     * @param type 1 = WeChat, 2 = QQ
     */
    public static void startTool(Activity activity, int type) {
        ChatCleanActivity.start(activity, type);
    }

    public static void startShortVideo(Activity activity) {
        ShortVideoCleanActivity.start(activity);
    }
}
