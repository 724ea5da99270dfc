/*
 * Detail page for one Wi-Fi network, read from the "wifi" argument. It fills name, security and
 * signal level, and uses the activity-scoped WifiViewModel to decide whether this network is the
 * connected one. That choice sets which of connect or disconnect is visible. Every action ends in
 * close(), which pops this page off the parent back stack. The page also closes when a ScanError
 * event arrives on the bus, which WifiConnectDialog posts after a password is submitted. The
 * fragment registers with the bus in initView and unregisters in onDestroyView.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lib.common.base.BlurImageFragment;
import com.lib.common.utils.CommonUtils;
import com.to.wifimanager.IWifi;
import com.to.wifimanager.Wifi;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.ScanError;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.aldenex.wifimaster.ve.dialog.WifiConnectDialog;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sdk.events.EventBusHelper;

/**
 * 一个WiFi的详情（参数"wifi"）：名称、加密方式、信号强度；连接、断开、忘记网络后回到列表
 */
public class WifiDetailFragment extends BlurImageFragment {

    private Wifi wifi;
    private WifiViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The fragment must be created with a "wifi" argument holding a serialized Wifi; without
        // arguments this line fails.
        wifi = (Wifi) getArguments().getSerializable("wifi");
        // The ViewModel is scoped to the activity, so this page shares the same instance, and the
        // same current-network state, as the list that opened it.
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);

        CommonHeaderView headerView = view.findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.wifi_detail_title));
        headerView.setOnIconClickListener(icon -> close());
        ((TextView) view.findViewById(R.id.tv_wifi_name)).setText(wifi.name());
        // An empty or null capabilities string is shown as an open network; otherwise the raw
        // capabilities text is shown.
        String security = TextUtils.isEmpty(wifi.capabilities()) ? getString(R.string.wifi_open) : wifi.capabilities();
        ((TextView) view.findViewById(R.id.tv_wifi_security)).setText(getString(R.string.wifi_detail_security, security));
        ((TextView) view.findViewById(R.id.tv_wifi_level)).setText(getString(R.string.wifi_detail_level, wifi.level()));

        IWifi current = viewModel.getCurrentWifi();
        // The match is by name only. A null current network means nothing is connected, so connect
        // is shown.
        boolean connected = current != null && wifi.name().equals(current.name());
        // Exactly one of connect and disconnect is visible, set once here; it is not refreshed
        // while the page stays open.
        view.findViewById(R.id.btn_wifi_connect).setVisibility(connected ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btn_wifi_disconnect).setVisibility(connected ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_wifi_connect).setOnClickListener(v -> connect());
        view.findViewById(R.id.btn_wifi_disconnect).setOnClickListener(v -> {
            viewModel.disconnect();
            close();
        });
        view.findViewById(R.id.btn_wifi_forget).setOnClickListener(v -> {
            // The toast follows the boolean that forget returns, and the page closes whether or
            // not forget succeeded.
            CommonUtils.showToast(viewModel.forget(wifi) ? R.string.wifi_forget_done : R.string.wifi_forget_failed);
            close();
        });
        EventBusHelper.register(this);
        EventTracker.trackPageExposure(AppSaPage.WIFI_DETAIL);
    }

    /**
     * 已保存的网络和开放网络直接连接，其他的先输入密码
     */
    private void connect() {
        // A true result means the view model started the connection without a password, so the
        // page closes. Otherwise the password dialog opens and this page stays until the dialog's
        // event arrives.
        if (viewModel.connect(wifi)) {
            close();
        } else {
            WifiConnectDialog.showDialog(getParentFragmentManager(), wifi);
        }
    }

    /**
     * WifiConnectDialog 提交密码并开始连接后发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnecting(ScanError event) {
        // The event content is not used; its arrival alone closes the page.
        close();
    }

    private void close() {
        // Events and clicks can arrive around view teardown; this guard avoids popping the back
        // stack when the view is not ready.
        if (isViewReady()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }
}
