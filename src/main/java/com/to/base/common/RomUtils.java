/*
 * Classifies the ROM family by asking DeviceUtils.isBrand about two brand names each; either match
 * counts.
 */
package com.to.base.common;

public class RomUtils {

    public static boolean isEmui() {
        return DeviceUtils.isBrand("huawei") || DeviceUtils.isBrand("honor");
    }

    public static boolean isMiui() {
        return DeviceUtils.isBrand("xiaomi") || DeviceUtils.isBrand("redmi");
    }
}
