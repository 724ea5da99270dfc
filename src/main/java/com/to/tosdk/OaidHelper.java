/*
 * Fetches the device OAID through MdidSdkHelper and keeps the latest value in a static field
 * shared by all callers.
 */
package com.to.tosdk;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.to.base.common.CloseTestLogger;

public class OaidHelper {
    private static final String TAG = "ToOAIDHelper";
    private static String oaid;

    public interface OaidCallback {

        void onGetOaid(String oaid);
    }

    public static void requestOaid(Application application, final OaidCallback callback) {
        // A cached value is delivered at once, but the SDK is still queried, so the callback can
        // fire twice.
        if (!TextUtils.isEmpty(oaid) && callback != null) {
            callback.onGetOaid(oaid);
        }
        MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // Only a non-null supplier is used, whatever isSupport says; with a null supplier,
                // neither the cache nor the callback changes.
                if (idSupplier != null) {
                    final String oid = idSupplier.getOAID();
                    CloseTestLogger.d(TAG, "OnSupport", "oaid=" + oid);
                    oaid = oid;
                    if (callback != null) {
                        callback.onGetOaid(oaid);
                    }
                }
            }
        });
    }
}
