/*
 * Mine tab showing a three-column tool grid; a tap becomes a position and openTool maps that
 * position to a screen. The two statics let other code open the chat cleaner and the short-video
 * cleaner without going through this grid.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.ChatCleanActivity;
import com.aldenex.wifimaster.ve.ay.NotificationManageActivity;
import com.aldenex.wifimaster.ve.ay.ShortVideoCleanActivity;
import com.aldenex.wifimaster.ve.ay.WifiAntiRubNetActivity;
import com.aldenex.wifimaster.view.adapter.MineToolsAdapter;

/**
 * The Mine tab: a grid of tools, each opening its screen. The cleaners are also opened from
 * elsewhere through these statics.
 */
public class MineToolsFragment extends BlurImageFragment {

    /**
     * @param type 1 = WeChat, 2 = QQ
     */
    public static void startTool(Activity activity, int type) {
        // Passes type straight to ChatCleanActivity without checking it.
        ChatCleanActivity.start(activity, type);
    }

    public static void startShortVideo(Activity activity) {
        ShortVideoCleanActivity.start(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_tools;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView rvTools = view.findViewById(R.id.rv_tools);
        // Three tools per row; positions run left to right, row by row, in the order openTool
        // expects.
        rvTools.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MineToolsAdapter adapter = new MineToolsAdapter(getContext());
        adapter.setOnItemClickListener((position, item) -> openTool(position));
        rvTools.setAdapter(adapter);
    }

    /**
     * position is the order of MineToolsAdapter.buildTools
     */
    private void openTool(int position) {
        Activity activity = requireActivity();
        // Positions 0 and 1 open the chat cleaner with type 1 or 2, position 2 the short-video
        // cleaner, 3 the system app list, 4 notification management and 5 the Wi-Fi device scan;
        // any other position does nothing.
        switch (position) {
            case 0:
                startTool(activity, 1);
                break;
            case 1:
                startTool(activity, 2);
                break;
            case 2:
                startShortVideo(activity);
                break;
            case 3:
                // 软件管理：系统的应用管理页
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                break;
            case 4:
                NotificationManageActivity.start(activity);
                break;
            case 5:
                // 防偷拍检测：扫描当前 WiFi 下的设备
                WifiAntiRubNetActivity.start(activity, ActionIntentBuilder.SOURCE_APP);
                break;
        }
    }
}
