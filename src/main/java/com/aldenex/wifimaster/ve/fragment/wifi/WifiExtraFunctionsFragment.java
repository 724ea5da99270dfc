/*
 * Bottom function entries on the Wi-Fi page, plus a static entry that maps notification action
 * codes to the same screens. Both routes meet in open(), which launches the screen for a code and
 * passes a source value, so the opened screen can tell a notification launch from an in-app tap.
 * Code 1 does not open a screen; it switches MainActivity to its first tab. The clean entry
 * launches DeepCleanActivity directly and has no action code.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.app.Activity;
import android.view.View;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.DeepCleanActivity;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.WifiAntiRubNetActivity;
import com.aldenex.wifimaster.ve.ay.WifiSpeedTestActivity;

import confused.Acc;
import confused.CoolingDetailActivity;
import confused.WOA;

/**
 * WiFi页底部的功能入口：清理、加速、降温、测速、防蹭网；通知栏带来的动作也由这里打开对应的功能页
 */
public class WifiExtraFunctionsFragment extends BlurImageFragment {

    /**
     * 通知栏动作：1 WiFi页，2 手机加速，5 手机降温，10 WiFi加速，11 网络测速，12 防蹭网；其他值不处理
     */
    public static void handleAction(Activity activity, int action) {
        // When the activity is not a MainActivity, action 1 does nothing.
        if (action == 1) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).selectFirstTab();
            }
        } else {
            // Every code other than 1 goes to open() tagged as coming from the notification;
            // unknown codes fall through the switch and do nothing.
            open(activity, action, ActionIntentBuilder.SOURCE_NOTIFICATION);
        }
    }

    private static void open(Activity activity, int action, int source) {
        // Code 10 has no button on this page, so it is reached only through handleAction.
        switch (action) {
            case 2:
                Acc.start(activity, source);
                break;
            case 5:
                CoolingDetailActivity.launch(activity, source);
                break;
            case 10:
                WOA.start(activity, source);
                break;
            case 11:
                WifiSpeedTestActivity.launch(activity, source);
                break;
            case 12:
                WifiAntiRubNetActivity.start(activity, source);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_extra_functions;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_func_clean).setOnClickListener(v -> DeepCleanActivity.startSelf(getActivity()));
        // 其他按钮与同类的通知栏动作打开同一个功能页
        int[][] functions = {{R.id.tv_func_speedup, 2}, {R.id.tv_func_cooling, 5},
                {R.id.tv_func_speed_test, 11}, {R.id.tv_func_anti_rub, 12}};
        // Each lambda captures its own row, so every button keeps its own code; for example the
        // speed-test button always opens code 11 with the in-app source.
        for (int[] function : functions) {
            view.findViewById(function[0]).setOnClickListener(
                    v -> open(getActivity(), function[1], ActionIntentBuilder.SOURCE_APP));
        }
    }
}
