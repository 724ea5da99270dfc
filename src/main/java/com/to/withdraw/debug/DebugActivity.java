/*
 * Debug screen reached through the withdraw header's title gesture. It offers four controls: a
 * server environment display with a switcher, a log toggle, a channel override, and a demo
 * analytics event. Changes to the environment, logging or channel are written to the sp_name_debug
 * preferences, and the process is then killed after 2 seconds, so the app has to be started again.
 */
package com.to.withdraw.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.SpUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;

import app.umeng.stats.UmengAgent;

public class DebugActivity extends BaseWithdrawActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_debug);

        initViews();
    }

    private void initViews() {
        // Each setup method binds only its own views, so the order affects nothing; all of them
        // need setContentView to have run first.
        setupServerType();
        setupLogSwitch();
        setupChannelInput();
        setupUmengButton();
    }

    private void setupUmengButton() {
        findViewById(R.id.umeng_on_event_object_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengAgent.sendDemoEvent(DebugActivity.this);
                ToastUtil.show("在本地日志和友盟后台查看上报结果");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupChannelInput() {
        final EditText channelEt = findViewById(R.id.channel_et);

        // The current channel is set as a hint, not as text, so the field starts empty and a value
        // must be typed in.
        if (!TextUtils.isEmpty(ServerApi.channel)) {
            channelEt.setHint(ServerApi.channel);
        }

        findViewById(R.id.channel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String changeChannel = channelEt.getText().toString();
                // Empty input and input equal to the current channel are rejected without saving;
                // each exit path still reports the click to analytics.
                if (TextUtils.isEmpty(changeChannel)) {
                    ToastUtil.show("重置渠道不能为空！输入重置渠道");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (changeChannel.equals(ServerApi.channel)) {
                    ToastUtil.show("重置渠道与当前渠道一样！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only the preference is written; ServerApi.channel in memory is not changed
                // before the process exits.
                SpUtils.getInstance("sp_name_debug")
                        .putString("sp_key_debug_channel", changeChannel);
                ToastUtil.show("渠道已重置,2秒后自动退出");
                restartApp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void restartApp() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Exits with status 0 after a 2000 ms delay posted on the decor view, which gives
                // the toast time to show.
                System.exit(0);
            }
        }, 2000);
    }

    private void setupServerType() {
        TextView serverTypeTv = findViewById(R.id.server_type_tv);
        final String serverType;
        //更新提示文案
        int envType = ServerApi.envType;
        // Maps the environment code to a label: 3, 2 and 1 match the release, gray and test
        // choices in DebugServerDialog, and any other value shows the unknown label.
        switch (envType) {
            case 3:
                serverType = "正式服";
                break;
            case 2:
                serverType = "灰度服";
                break;
            case 1:
                serverType = "测试服";
                break;
            default:
                serverType = "未知";
                break;
        }
        serverTypeTv.setText("当前服务器为【" + serverType + "】");

        findViewById(R.id.server_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DebugServerDialog.launch(DebugActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupLogSwitch() {
        final TextView logTv = findViewById(R.id.log_tv);
        logTv.setText("日志开关：" + (CloseTestLogger.isLogEnabled() ? "开" : "关"));
        findViewById(R.id.log_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The log flag is stored as 1 for on and 2 for off, and it is also applied to the
                // logger at once, before the restart.
                boolean newLogFlag = !CloseTestLogger.isLogEnabled();
                SpUtils.getInstance("sp_name_debug")
                        .putInt("sp_key_debug_log_type", newLogFlag ? 1 : 2);
                CloseTestLogger.setLogEnabled(newLogFlag);
                String logMsg = "日志开关：" + (newLogFlag ? "开" : "关");
                logTv.setText(logMsg);
                ToastUtil.show(logMsg + ",2秒后自动既出");
                restartApp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static void startSelf(Activity activity) {
        // Started from the given activity's task, so no new-task flag is needed.
        Intent intent = new Intent(activity, DebugActivity.class);
        activity.startActivity(intent);
    }
}
