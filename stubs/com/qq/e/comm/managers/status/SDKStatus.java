// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        // Fixed version string.
        return "0-stand-in";
    }
}
