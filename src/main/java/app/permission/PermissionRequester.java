/*
 * Asks the user at runtime for phone-state and storage permissions, plus fine and coarse location
 * when the remote config enables it. checkAndRequest collects the missing ones into
 * pendingPermissions, then either walks them one at a time or asks for all of them at once. The
 * host activity must forward its permission results to onPermissionsResult so the walk can go on.
 * The stored callback's onComplete marks the end, whether or not anything was granted.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.to.base.common.RomUtils;
import com.to.base.network2.RemoteConfig;
import com.to.base.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

import sdk.core.base.config.SdkConfig;

/*
 * 权限申请的工具类，比较独立。
 */
public class PermissionRequester {

    /**
     * These codes let onPermissionsResult tell a batch result from a single-permission result;
     * results with any other code are ignored.
     */
    private static final int BATCH_REQUEST_CODE = 9001;
    private static final int PER_PERMISSION_REQUEST_CODE = 9002;

    private PermissionCallback callback;
    /**
     * Queue of permissions still to ask, taken from the front by requestNextPermission.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    public interface PermissionCallback {
        void onComplete();
    }

    // 逐个请求权限
    private void requestNextPermission(Activity activity) {
        if (pendingPermissions.size() > 0) {
            // The entry is removed before asking, so each one is asked once. An already granted
            // entry recurses straight to the next one, and an empty queue ends the walk with
            // onComplete.
            String permission = pendingPermissions.remove(0);
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, PER_PERMISSION_REQUEST_CODE);
                // Only phone-state and storage have guide text; location permissions are asked
                // with no guide screen.
                String content = null;
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    content = activity.getString(com.to.tosdk.R.string.to_permission_imei);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    content = activity.getString(com.to.tosdk.R.string.to_permission_storage);
                }
                if (!TextUtils.isEmpty(content)) {
                    PermissionGuideActivity.show(activity, content);
                }
            } else {
                requestNextPermission(activity);
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public void checkAndRequest(final FragmentActivity activity, final boolean force, final PermissionCallback callback) {
        // 低于版本6.0，不需要申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // 申请IMEI权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 申请存储权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Location is added only when a remote config exists and enables it; with no config it is
        // skipped.
        RemoteConfig config = SdkConfig.remoteConfig;
        boolean needLocationPermission = config != null && config.isLocationPermissionEnabled();
        if (needLocationPermission) {
            //申请定位权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // 没有需要申请的权限，直接返回
        if (pendingPermissions.size() == 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // 不强制申请权限，并且配置未开启申请，也返回
        if (!force) {
            RemoteConfig fallbackConfig = SdkConfig.remoteConfig;
            if (fallbackConfig == null || !fallbackConfig.isPermissionRequestEnabled()) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
        }

        // Stored only on the request path, since the early returns call the given callback
        // directly.
        this.callback = callback;

        boolean isU = shouldRequestIndividually();
        if (isU) {
            requestNextPermission(activity);
        } else {
            requestAllPending(activity);
        }
    }

    /*
     * Android 10 上的特定 ROM 改为一次性批量申请。
     */
    private boolean shouldRequestIndividually() {
        // Example: API 29 on EMUI or MIUI returns false and takes the batch path; API 29 on other
        // ROMs, or any other API level, asks one at a time.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            if (RomUtils.isEmui() || RomUtils.isMiui()) {
                return false;
            }
        }
        // 其余情况逐个授权。
        return true;
    }

    // 批量请求隐私权限
    private void requestAllPending(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String[] array = new String[pendingPermissions.size()];
            pendingPermissions.toArray(array);
            ActivityCompat.requestPermissions(activity, array, BATCH_REQUEST_CODE);
            // One combined guide text is shown for the whole batch, whatever permissions it holds.
            String content = activity.getString(com.to.tosdk.R.string.to_permission_imei_storage);
            PermissionGuideActivity.show(activity, content);
        }
    }

    public void onPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A batch result completes at once and ignores grantResults.
        if (BATCH_REQUEST_CODE == requestCode) {
            // 批量请求结束，不管授权成功与否，都视为完成。
            if (callback != null) {
                callback.onComplete();

            }
        } else if (PER_PERMISSION_REQUEST_CODE == requestCode) {
            // 请求完一个，通知请求下一个。
            requestNextPermission(activity);
        }
    }

}
