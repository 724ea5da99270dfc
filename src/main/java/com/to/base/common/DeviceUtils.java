/*
 * Static helpers that read the app version, device identifiers, network and system details, and
 * manufacturer checks. Most lookups catch failures or null results and return 0 or an empty string
 * instead of throwing.
 */
package com.to.base.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any lookup exception, including NameNotFoundException, yields null, which the
            // callers above turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        // A null context or a missing value gives "" rather than null.
        String id = context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        return id != null ? id : "";
    }

    /**
     * Android 10 起普通应用拿不到 IMEI，此时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service, a null id, or any exception such as a denied permission all give
            // "".
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wlan0 的硬件地址，拿不到时返回空串
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif != null ? nif.getHardwareAddress() : null;
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two uppercase hex digits joined by colons, e.g. bytes 0x02 and
                // 0xAB give "02:AB". %X prints a negative Byte as its unsigned value.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getWifiName(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        // Both a missing SSID and the platform's unknown-SSID placeholder return "".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // getSSID wraps named networks in double quotes, which are stripped here.
        return ssid.replace("\"", "");
    }

    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            // Root is assumed as soon as any listed su binary exists.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 桌面不响应固定 widget 请求的厂商
     */
    public static boolean isExcludedDevice() {
        return isBrand("vivo") || isBrand("oppo");
    }

    /**
     * 8.0 起可直接固定 widget 的厂商
     */
    public static boolean isDirectPinDevice() {
        return RomUtils.isEmui();
    }

    /**
     * 仅在 Android 10 且桌面支持时可固定 widget 的厂商
     */
    public static boolean isConditionalPinDevice() {
        return RomUtils.isMiui();
    }

    static boolean isBrand(String brand) {
        // Matches case-insensitively against either the manufacturer or the brand.
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
