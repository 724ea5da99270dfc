/*
 * Lists the user-installed apps on the device and publishes them as AppItem objects.
 * loadInstalledApps asks PackageManager for all packages inside an Rx chain, then filters out
 * system apps and this app itself in a map step. Each step logs how long it took. The chain then
 * routes delivery through RxThreadTransformer and sets the result on installedAppsLiveData. Errors
 * are only printed, so observers see no update when the query fails.
 */
package com.aldenex.wifimaster.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.base.BaseApplication;
import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.entry.AppItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsViewModel extends AndroidViewModel {


    public InstalledAppsViewModel(@NonNull Application application) {
        super(application);
    }

    public final MutableLiveData<List<AppItem>> installedAppsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> appCountLiveData = new MutableLiveData<>();


    /**
     * The Disposable returned by subscribe is not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public void loadInstalledApps() {
        Observable.create(new ObservableOnSubscribe<List<PackageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PackageInfo>> e) throws Exception {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                long startTime = System.currentTimeMillis();
                // Flag 0 requests basic package info only, without activities, services or
                // permissions.
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                LogUtils.d(InstalledAppsViewModel.class.getSimpleName(), "getInstalledPackages took time = " + (System.currentTimeMillis() - startTime));
                e.onNext(packageInfoList);
                e.onComplete();
            }
        }).map(new Function<List<PackageInfo>, List<AppItem>>() {
            @Override
            public List<AppItem> apply(List<PackageInfo> packageInfo) throws Exception {
                List<AppItem> installedApps = new ArrayList<>();
                long startTime = System.currentTimeMillis();
                for (PackageInfo info : packageInfo) {
                    String pkgName = info.packageName;

                    // FLAG_SYSTEM is one bit of the flags mask, so any package with that bit set
                    // is skipped, along with this app's own package. Updated system apps also
                    // carry the bit and are skipped too.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                            || pkgName.equals(getApplication().getPackageName())) {
                        continue;
                    }
                    installedApps.add(new AppItem(info, true));
                }
                LogUtils.d(InstalledAppsViewModel.class.getSimpleName(), "filterNotSystemApps took time = " + (System.currentTimeMillis() - startTime));
                return installedApps;
            }
        }).compose(new RxThreadTransformer()).subscribe(new Consumer<List<AppItem>>() {
            @Override
            public void accept(List<AppItem> installedApps) throws Exception {
                // setValue only works on the main thread, so this relies on RxThreadTransformer
                // delivering results there.
                installedAppsLiveData.setValue(installedApps);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}
