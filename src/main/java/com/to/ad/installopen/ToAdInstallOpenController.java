/*
 * Decides whether the install-open dialog may show and reports the decision through an
 * InstallOpenCallback. The callback first gets STATE_CHECKING, then STATE_FINISHED, then exactly
 * one result code, all on the caller's thread. The switch is tested before the stored show count,
 * so a disabled switch wins even when the limit is also reached.
 */
package com.to.ad.installopen;

import app.adconfig.InstallOpenDialogConfig;
import com.to.base.common.SpKeyConfig;
import com.to.base.common.SpUtils;

/**
 * 安装后打开弹窗的检查：开关和展示次数都满足时才可能展示
 */
public class ToAdInstallOpenController {

    public static final int STATE_CHECKING = 1;
    public static final int STATE_FINISHED = 2;

    public static final int RESULT_SWITCH_OFF = 0; // 配置为关
    public static final int RESULT_TIMES_LIMIT = 1; // 展示次数已够
    public static final int RESULT_NO_APP = 2; // 没有通过广告安装、待打开的应用

    public static void check(InstallOpenCallback callback) {
        callback.onStateChanged(STATE_CHECKING);
        // The count defaults to 0 when nothing is stored. With maxShowTimes 3, a fresh install
        // passes the limit test because 0 < 3; after 3 stored shows the result is
        // RESULT_TIMES_LIMIT.
        int showTimes = SpUtils.getInstance(SpKeyConfig.SP_NAME_TO_SDK_AD_CONFIG)
                .getInt(SpKeyConfig.SP_KEY_AD_INSTALLOPEN_DIALOG_SHOW_TIMES, 0);
        int result;
        if (!InstallOpenDialogConfig.enabled) {
            result = RESULT_SWITCH_OFF;
        } else if (showTimes >= InstallOpenDialogConfig.maxShowTimes) {
            result = RESULT_TIMES_LIMIT;
        } else {
            result = RESULT_NO_APP;
        }
        callback.onStateChanged(STATE_FINISHED);
        callback.onResult(result);
    }
}
