/*
 * Shows a centred, full-width dialog that asks for the password of one Wifi network and tries to
 * connect to it. The static showDialog packs the Wifi into the fragment arguments, and initViews
 * reads it back before anything else runs. ButterKnife binds the views and routes the three clicks
 * into onClick, which toggles masking, connects or dismisses. Connecting goes through the
 * activity-scoped WifiViewModel, and a success is announced as an event on the default EventBus.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.wifimanager.Wifi;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.ScanError;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;

import org.greenrobot.eventbus.EventBus;

public class WifiConnectDialog extends BaseDialogFragment {
    private static final String WIFI_KEY = "wifi";

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.et_wifi_pw)
    EditText mEtWifiPw;
    @BindView(R.id.iv_wifi_pw_open)
    ImageView mIvWifiPwOpen;

    private Wifi wifi;
    /**
     * Sets what the next toggle does: while true, a click reveals the text and sets the flag to
     * false; while false, a click masks the text again.
     */
    private boolean passwordVisible = true;
    private WifiViewModel viewModel;

    /**
     * The Wifi travels as a Serializable argument, so it is stored with the fragment's arguments
     * and not only in a field.
     */
    public static void showDialog(FragmentManager fragmentManager, Wifi wifi) {
        WifiConnectDialog connectDialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WIFI_KEY, wifi);
        connectDialog.setArguments(bundle);
        connectDialog.showDialog(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_connect;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * Every click is reported to the Sensors tracker after the switch, whichever branch ran.
     */
    @OnClick({R.id.iv_wifi_pw_open, R.id.btn_wifi_yes, R.id.btn_wifi_no})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wifi_pw_open:
                togglePasswordVisibility();
                break;
            case R.id.btn_wifi_yes:
                connectWifi();
                break;
            case R.id.btn_wifi_no:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            mEtWifiPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye1);
        } else {
            mEtWifiPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye0);
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the current text.
        mEtWifiPw.setSelection(mEtWifiPw.getText().length());
        passwordVisible = !passwordVisible;
    }

    private void connectWifi() {
        String pw = mEtWifiPw.getText().toString();
        // An empty password only shows a toast and keeps the dialog open. A non-empty one
        // dismisses the dialog whether or not the connect call succeeds.
        if (TextUtils.isEmpty(pw)) {
            CommonUtils.showToast("请输入WiFi密码");
        } else {
            boolean connect = viewModel.connect(wifi, pw);
            if (connect) {
                // Success is signalled with a ScanError event on the default bus for its
                // subscribers.
                EventBus.getDefault().post(new ScanError());
            } else {
                CommonUtils.showToast("连接失败，请重试");
            }
            dismiss();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // If the arguments are absent or hold no Wifi, the dialog dismisses itself and returns
        // before the name and viewModel are set.
        if (getArguments() != null) {
            wifi = ((Wifi) getArguments().getSerializable(WIFI_KEY));
        }
        if (wifi == null) {
            dismiss();
            return;
        }
        mTvWifiName.setText(wifi.name());

        // The ViewModel is scoped to the host activity, so other fragments of that activity get
        // the same instance.
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
    }

}
