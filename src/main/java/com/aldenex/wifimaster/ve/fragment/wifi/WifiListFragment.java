/*
 * Lists nearby WiFi networks in a RecyclerView, fed by a WifiViewModel shared at activity scope.
 * The state observer stores the latest State and toggles the "WiFi off" and "grant permission"
 * panels. The list observer rebuilds rows only when that stored state is ENABLED, so list updates
 * that arrive before any state are ignored. Location permission gates scanning: every request goes
 * through RxPermissions, and a grant hides the permission panel, refreshes the current network and
 * starts a scan. Tapping a row opens a detail fragment in the host activity, and the adapter's ad
 * controller follows the fragment's pause, resume and destroy.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseApplication;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.base.adapter.ListItems;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.wifimanager.IWifi;
import com.to.wifimanager.State;
import com.to.wifimanager.Wifi;
import com.to.wifimanager.WifiHelper;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.viewmodel.WifiViewModel;
import com.aldenex.wifimaster.view.adapter.WifiAdapter2;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WifiListFragment extends BlurImageFragment implements OnItemClickListener<IWifi> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_disconnect)
    ViewGroup mDisconnectLay;
    @BindView(R.id.ll_grant_permission)
    ViewGroup mGrantPermissionLay;
    @BindView(R.id.tv_permission_tips)
    TextView mTvPermissionTips;

    /**
     * Null until stateLiveData first emits; while null, neither branch of the list observer runs.
     */
    private State currentState;
    private WifiViewModel viewModel;
    private WifiAdapter2 adapter;
    /**
     * Reused for every update: cleared in place, refilled by buildWifiItems, then handed to the
     * adapter.
     */
    private final List<ListItems.CleanEntry> wifiItems = new ArrayList<>();

    /**
     * Shows the explanation at most once while the "cleaner_cache" preference flag stays set, and
     * only if fine location is not yet granted.
     */
    private void showLocationPermissionDialog() {
        Context context = BaseApplication.getInstance();
        SpUtils sp = SpUtils.getInstance("cleaner_cache");
        boolean isShownBefore =
                sp.getBoolean("sp_key_shown_location_permission_dialog", false);
        boolean isLocationPermissionGranted =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!isShownBefore && !isLocationPermissionGranted)  {
            // The flag is written before the dialog appears, so cancelling it still counts as
            // shown.
            sp.putBoolean("sp_key_shown_location_permission_dialog", true);
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                    .setTitle(context.getString(R.string.remind))
                    .setMessage(context.getString(R.string.loc_permission_req_desc, getString(R.string.app_name)))
                    .setNegativeText(context.getString(R.string.cancel))
                    .setPositiveText(context.getString(R.string.loc_permission_yes));
            AlertDialogFragment.show(getChildFragmentManager(), builder, new AlertDialogFragment.DialogListener() {
                @Override
                public void onPositive() {
                    super.onPositive();
                    // Only the positive button leads to the system permission prompt; the negative
                    // one just shows a toast.
                    requestLocationPermission();
                }

                @Override
                public void onNegative() {
                    super.onNegative();
                    CommonUtils.showToast(R.string.loc_permission_denied_toast);
                }
            });
        }
    }

    /**
     * Starts a scan only on a grant; unlike requestLocationPermission it neither hides the
     * permission panel nor refreshes the current network.
     */
    private void scanWifiWithPermission() {
        runWithLocationPermission(new Runnable() {
            @Override
            public void run() {
                // Permission Granted
                viewModel.startScan();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Permission Denied
                CommonUtils.showToast("App需要授予定位权限扫描附近WiFi!");
            }
        });
    }

    /**
     * Public so the permission callback can call it; viewModel is null until initView has run.
     */
    public void onPermissionGranted() {
        mGrantPermissionLay.setVisibility(View.INVISIBLE);
        if (viewModel != null) {
            viewModel.refreshCurrentWifi();
            viewModel.startScan();
        }
    }

    /**
     * 打开WiFi；Android 10 起应用不能直接打开，改为弹出系统的WiFi面板
     */
    private void enableWifi() {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)
                getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // From Android 10 an ordinary app gets false here, so the system WiFi panel is opened
        // instead; on older versions a false result is ignored.
        if (!wifiManager.setWifiEnabled(true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivity(new Intent(Settings.Panel.ACTION_WIFI));
        }
    }

    @OnClick({R.id.btn_enable, R.id.btn_grant_permission})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The scan request is sent right after the enable request, without waiting for the state
        // to become ENABLED.
        if (R.id.btn_enable == id) {
            enableWifi();
            scanWifiWithPermission();
        } else if (R.id.btn_grant_permission == id) {
            requestLocationPermission();
        }
        // Runs after either button is handled, for the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's ad controller, when present, is destroyed, paused and resumed in step with
        // this fragment.
        if (adapter != null && adapter.adController != null) {
            adapter.adController.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.adController != null) {
            adapter.adController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.adController != null) {
            adapter.adController.resume();
        }
    }

    /**
     * Entry point shared by the grant button, the one-time dialog and WifiMainFragment's
     * pull-to-refresh.
     */
    public void requestLocationPermission() {
        runWithLocationPermission(new Runnable() {
            @Override
            public void run() {
                onPermissionGranted();
            }
        }, new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToast("App需要授予定位权限扫描附近WiFi!");
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        showLocationPermissionDialog();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The string resource contains markup, so it is parsed as HTML before display.
        mTvPermissionTips.setText(Html.fromHtml(getString(R.string.wifi_permission_tips)));

        adapter = new WifiAdapter2(getContext());
        adapter.setOnItemClickListener(this);

        // Activity scope gives this fragment and WifiMainFragment the same WifiViewModel instance.
        viewModel = new ViewModelProvider(getActivity())
                .get(WifiViewModel.class);
        viewModel.stateLiveData.observe(this, new Observer<State>() {
            @Override
            public void onChanged(State state) {
                currentState = state;
                // Turning WiFi off empties the rows and shows only the disconnect panel.
                if (state == State.DISABLED) {
                    wifiItems.clear();
                    adapter.notifyDataSetChanged();
                    mDisconnectLay.setVisibility(View.VISIBLE);
                    mGrantPermissionLay.setVisibility(View.INVISIBLE);
                } else if (state == State.ENABLED) {
                    mDisconnectLay.setVisibility(View.GONE);
                    // With permission already granted the grant panel is left as it is;
                    // onPermissionGranted is what hides it.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                        mGrantPermissionLay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        viewModel.wifiListLiveData.observe(this, new Observer<List<IWifi>>() {
            @Override
            public void onChanged(List<IWifi> list) {
                // States other than ENABLED and DISABLED leave the current rows untouched.
                if (currentState == State.ENABLED) {
                    wifiItems.clear();
                    // Mutates the list delivered by LiveData, dropping the connected network
                    // before rows are built.
                    removeConnectedWifi(list);
                    buildWifiItems(list);
                    adapter.setData(wifiItems);
                } else if (currentState == State.DISABLED) {
                    wifiItems.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds a data-less type-0 row after the first network; for networks [A, B, C] the rows are
     * [1:A, 0, 1:B, 1:C]. An empty or null list adds nothing.
     */
    private void buildWifiItems(List<IWifi> list) {
        if (list == null || list.isEmpty()) return;
        wifiItems.add(ListItems.create(1,
                list.get(0)));
        wifiItems.add(ListItems.create(0));
        if (list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                wifiItems.add(ListItems.create(1,
                        list.get(i)));
            }
        }
    }
    
    /**
     * An SSID of "<unknown ssid>", which Android reports when it cannot give the name, or an empty
     * one counts as not connected.
     */
    private void removeConnectedWifi(List<IWifi> list) {
        if (list == null || list.isEmpty()) return;

        String currentSSID = WifiHelper.getConnectedSsid(getActivity());
        boolean isConnected = !"<unknown ssid>".equals(currentSSID) && !TextUtils.isEmpty(currentSSID);

        if (isConnected) {
            IWifi currentWifi = null;
            for (IWifi wifi : list) {
                // Only the first network whose name equals the connected SSID is removed.
                if (currentSSID.equals(wifi.name())) {
                    currentWifi = wifi;
                    break;
                }
            }
            // If no name matched, currentWifi is null and remove(null) changes the list only if it
            // holds a null element.
            list.remove(currentWifi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }

    @Override
    public void onItemClicked(int position, IWifi wifi) {
        // Items must be Wifi instances for this cast; the Wifi is then passed to the detail
        // fragment as a Serializable argument.
        Wifi wifi1 = (Wifi) wifi;

        // WifiDetail
        FragmentActivity activity = getActivity();
        Fragment fragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wifi", wifi1);
        fragment.setArguments(bundle);
        // Replaces the activity's detail container and adds to the back stack so Back returns to
        // the list; commitAllowingStateLoss lets the commit run even after state is saved.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_fragment_detail, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        EventTracker.trackElementClick(AppSaPage.WIFI_TAB, "点击wifi列表");
    }

    /**
     * Requests a single permission, so each result emits one Boolean and runs exactly one of the
     * two runnables; the subscription is registered with addDisposable.
     */
    private void runWithLocationPermission(final Runnable granted, final Runnable denied) {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted2) throws Exception {
                        if (granted2) {
                            granted.run();
                        } else {
                            denied.run();
                        }
                    }
                }));
    }
}
