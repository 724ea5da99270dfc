/*
 * Decides whether the consent dialog must be shown, keeps the user's agreement in
 * SharedPreferences, and forwards dialog events to callers. init copies the integration settings.
 * If agreement was stored earlier, init answers the callback at once; otherwise it parks the
 * callback in pendingCallback. checkAndShow either answers from the stored flag or waits up to
 * three seconds for remote config before calling showDialog. showDialog wraps both the parked
 * callback and the given one into the single callback the dialog fires. All state is static and
 * shared with the dialogs, which read layouts, texts and URLs from here.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.to.base.common.CloseTestLogger;
import com.to.base.network2.RemoteConfig;
import com.to.tosdk.StatementConfig;
import com.to.tosdk.module.AppFlags;

import sdk.core.base.config.SdkConfig;
import sdk.core.base.config.SdkState;

/**
 * App安全声明帮助类
 */
public class AppStatementHelper {


    private static final String TAG = "ToAppStatementHelper";
    public static boolean enabled;
    public static String detailText;
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;
    public static int statementLayoutRes;
    public static int retainLayoutRes;
    /**
     * Only init and markAgreed set it, and only to true.
     */
    private static boolean agreed;
    /**
     * Guards showDialog so repeated timer ticks open at most one dialog per checkAndShow call,
     * which resets it.
     */
    private static boolean dialogShowing;
    private static CountDownTimer countDownTimer;

    /**
     * The callback handed to init before agreement. It receives each forwarded event and is
     * dropped once agreement is reported.
     */
    public static StatementCallback pendingCallback;

    public static String getUserAgreementUrl() {
        RemoteConfig config = SdkConfig.remoteConfig;
        String s = config != null ? config.getUserAgreementUrl() : null;
        // The remote value wins when non-empty; otherwise the URL from init is used, which may be
        // null.
        return TextUtils.isEmpty(s) ? userAgreementUrl : s;
    }

    public static String getDetailText() {
        RemoteConfig config = SdkConfig.remoteConfig;
        String s = config != null ? config.getStatementDetail() : null;
        return TextUtils.isEmpty(s) ? detailText : s;
    }

    public static String getPrivacyPolicyUrl() {
        RemoteConfig config = SdkConfig.remoteConfig;
        String s = config != null ? config.getPrivacyPolicyUrl() : null;
        return TextUtils.isEmpty(s) ? privacyPolicyUrl : s;
    }

    /**
     * 是否已同意APP安全声明
     */
    public static boolean isAgreed() {
        return agreed;
    }

    /**
     * @return 是否需要权限声明
     */
    public static boolean isStatementRequired() {
        RemoteConfig config = SdkConfig.remoteConfig;
        // A missing remote config counts as -1. Any negative value falls back to the local flag, 1
        // means required, and 0 or any other positive value means not required; for example, 2
        // gives false.
        int statementSwitch = config != null ? config.getStatementSwitch() : -1;
        if (statementSwitch < 0) {
            return AppFlags.isStatementEnabled();
        }
        return statementSwitch == 1;
    }

    public static void init(final Context context, StatementConfig statementConfig, final StatementCallback callback) {
        detailText = statementConfig.detailText;
        userAgreementUrl = statementConfig.userAgreementUrl;
        privacyPolicyUrl = statementConfig.privacyPolicyUrl;
        statementLayoutRes = statementConfig.statementLayoutRes;
        retainLayoutRes = statementConfig.retainLayoutRes;

        final SharedPreferences sharedPreferences = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        boolean isAgreed = sharedPreferences.getBoolean("sp_key_is_app_statement_agreed", false);
        if (callback != null) {
            if (isAgreed) {
                CloseTestLogger.log(TAG, "已同意过直接回调");
                agreed = true;
                callback.onAgree(false);
            } else {
                // Held until markAgreed reports agreement or the dialog wrapper forwards events to
                // it.
                pendingCallback = callback;
            }
        }
    }

    private static void markAgreed(boolean isNew, SharedPreferences sharedPreferences, StatementCallback callback) {
        // apply writes asynchronously; the in-memory flag is set right after, so isAgreed returns
        // true at once.
        sharedPreferences.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        agreed = true;

        // The parked init callback is called once and then dropped; the caller's callback follows.
        if (pendingCallback != null) {
            pendingCallback.onAgree(isNew);
            pendingCallback = null;
        }

        if (callback != null) {
            callback.onAgree(isNew);
        }

    }

    private static void showDialog(final SharedPreferences sharedPreferences, FragmentManager manager, final StatementCallback callback) {
        CloseTestLogger.log(TAG, "showAppStatementDialog");
        if (dialogShowing) {
            return;
        }
        // Set before any early return, so later timer ticks in this round return at once even when
        // nothing is shown.
        dialogShowing = true;
        // Stops the polling timer so onFinish does not call showDialog again.
        cancelTimer();
        // 该状态下既不展示弹窗，也不回调
        if (((SdkState) null).isBlocked()) {
            return;
        }
        if (!isStatementRequired()) {
            // When the statement is switched off, agreement is recorded with isNew false and no
            // dialog appears.
            markAgreed(false, sharedPreferences, callback);
            return;
        }
        CloseTestLogger.log(TAG, "展示弹窗");
        AppStatementDialog.setCallback(new StatementCallback() {


            @Override
            public void onShown() {
                if (pendingCallback != null) {
                    pendingCallback.onShown();
                }

                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onDismissed() {
                if (pendingCallback != null) {
                    pendingCallback.onDismissed();
                }

                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            public void onAgree(boolean isNew) {
                // The isNew value from the dialog is not used; an agreement made in the dialog is
                // always reported as new.
                markAgreed(true, sharedPreferences, callback);
            }

            @Override
            public void onDisagree() {
                if (pendingCallback != null) {
                    pendingCallback.onDisagree();
                }

                if (callback != null) {
                    callback.onDisagree();
                }
            }

            @Override
            public void onClose() {
                if (pendingCallback != null) {
                    pendingCallback.onClose();
                }

                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        AppStatementDialog.show(manager);
    }

    public static void checkAndShow(Context context, FragmentManager manager, final StatementCallback callback) {
        // Reset so this call may show a dialog even after an earlier round set the guard.
        dialogShowing = false;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        boolean isAgreed = sharedPreferences.getBoolean("sp_key_is_app_statement_agreed", false);
        // Stored agreement answers the caller with isNew false and no dialog is shown.
        if (isAgreed) {
            if (callback != null) {
                callback.onAgree(false);
            }
            return;
        }
        // When config is not yet loaded, a timer polls every 50 ms. The first tick that sees
        // configLoaded shows the dialog and cancels the timer. onFinish shows it regardless, and
        // isStatementRequired then uses the local flag if no remote config arrived.
        if (SdkConfig.configLoaded) {
            // 配置已经更新，马上显示弹窗
            showDialog(sharedPreferences, manager, callback);
        } else {
            // 异步等待配置更新，最多等待3s
            countDownTimer = new CountDownTimer(3000, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (SdkConfig.configLoaded) {
                        showDialog(sharedPreferences, manager, callback);
                    }
                }

                @Override
                public void onFinish() {
                    showDialog(sharedPreferences, manager, callback);
                }
            }.start();
        }
    }

    private static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
