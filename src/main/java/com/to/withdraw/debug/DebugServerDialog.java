/*
 * Dialog with three radio buttons for choosing the server environment code that ServerApi uses. It
 * pre-checks the button for the current code. When the choice changes, it saves the new code to
 * the sp_name_debug preferences, shows a toast, schedules finishing the host activity and exiting
 * the process, and closes itself.
 */
package com.to.withdraw.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.SpUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import sdk.core.base.dialog.BaseDialog;

public class DebugServerDialog extends BaseDialog {


    public DebugServerDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_debug_server;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are checked before the listener is attached, so this initial selection does
        // not trigger a switch; a code other than 1, 2 or 3 leaves no button checked.
        RadioButton rbServerTest = findViewById(R.id.rb_server_test);
        RadioButton rbServerGray = findViewById(R.id.rb_server_gray);
        RadioButton rbServerRelease = findViewById(R.id.rb_server_release);
        int envType = ServerApi.envType;
        switch (envType) {
            case 3:
                rbServerRelease.setChecked(true);
                break;
            case 2:
                rbServerGray.setChecked(true);
                break;
            case 1:
                rbServerTest.setChecked(true);
                break;
        }

        final RadioGroup radioGroup = findViewById(R.id.rg_server);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to codes 1, 2 and 3; any other id is ignored.
                if (checkedId == R.id.rb_server_test) {
                    switchServer(1);
                } else if (checkedId == R.id.rb_server_gray) {
                    switchServer(2);
                } else if (checkedId == R.id.rb_server_release) {
                    switchServer(3);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    // envType: 1-测试环境;2-灰度;3-正式环境
    private void switchServer(int envType) {
        // Only the preference is written; the running ServerApi.envType is not changed.
        SpUtils.getInstance("sp_name_debug").putInt("sp_key_debug_server_type", envType);
        ToastUtil.show("服务器已切换，请重新打开App，2秒后自动退出");
        // The delayed task finishes the host activity and then exits the process; dismiss runs
        // right after the task is scheduled, without waiting for the delay.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
                System.exit(0);
            }
        }, 2000);

        dismiss();
    }

    public static void launch(Activity activity) {
        DebugServerDialog dialog = new DebugServerDialog(activity);
        dialog.show();
    }
}
