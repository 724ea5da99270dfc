package com.to.ad.installopen;

/**
 * 安装后打开检查的回调
 */
public interface InstallOpenCallback {

    /**
     * @param result ToAdInstallOpenController.RESULT_*
     */
    void onResult(int result);

    /**
     * @param state ToAdInstallOpenController.STATE_*
     */
    void onStateChanged(int state);
}
