/*
 * Event type names in camelCase; as interface fields, each is implicitly public, static and final.
 */
package com.aldenex.wifimaster.function.statistic;

public interface StatEventType {

    String ELEMENT_CLICK = "elementClick";
    String PAGE_EXPOSURE = "pageExposure";
    String PROTECT_PROCESS = "protectProcess";
    String APP_LIMITS = "appLimits";
    String INSTALL_SUCCEED = "installSucceed";
    String DOWNLOAD_SUCCEED = "downloadSucceed";

}
