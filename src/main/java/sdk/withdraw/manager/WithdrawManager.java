/*
 * Exposes the SDK's withdraw and coin features to a host app through one shared instance. Most
 * calls first check the static initSuccess flag that init sets, then either open an activity or
 * dialog or send a ServerApi request whose string reply is parsed and passed to the caller's
 * callback. Coin counts given in display units are multiplied by COIN_SCALE / COIN_RATIO before
 * being sent. Balances read back from SdkContext are divided by the same factor and cut to two
 * decimals. Static fields hold state shared with other screens: the coin text and icon, the latest
 * withdraw and reward callbacks, and the plan config of the last withdraw page or balance dialog.
 * Guarded methods return silently before init and leave their callback uncalled, except
 * loginWechat, which reports INIT_FAILED.
 */
package sdk.withdraw.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.NumberUtils;
import com.to.base.common.SpUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.ProfitInfo;
import com.to.base.network2.RecordResponse;
import com.to.base.network2.RequestItem;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.activity.ToLotteryActivity;
import com.to.withdraw.activity.login.ToWXEntryManager;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.dialog.RewardReceiveDialog;
import com.to.withdraw.dialog.WithdrawBalanceDialog;
import com.to.withdraw.dialog.WxLoginRewardDialog;
import sdk.core.ActivityTracker;
import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;
import app.sdk.withdraw.constants.RequestCodes;
import sdk.core.data.LocationHolder;
import app.withdraw.WidgetManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawManager {
    /**
     * Numerator of the factor COIN_SCALE / COIN_RATIO that every coin conversion below uses; with
     * COIN_RATIO left at its default of 10000 the factor is 1, so display coins and sent coins are
     * equal.
     */
    public static final float COIN_SCALE = 10000f;
    /**
     * MODE_PAGE is what the withdraw page is started with, and MODE_COINS is what the cash reward
     * path passes to WxLoginRewardDialog.show.
     */
    public static final int MODE_PAGE = 0;
    public static final int MODE_COINS = 1;
    /**
     * Replaced by init. With a ratio of 100 the factor is 10000 / 100 = 100, so 1.5 display coins
     * are sent as 150. When it equals COIN_SCALE, the amounts returned to callbacks are formatted
     * without decimals.
     */
    public static float COIN_RATIO = 10000f;
    public static final String TAG = "ToWithdrawManager";
    /**
     * Coin name supplied by the host through init; getCoinText falls back to a string resource
     * when it is null or empty.
     */
    private static String coinText;
    /**
     * Coin icon supplied by the host through init; getCoinDrawable uses the bundled icon when this
     * holds -1.
     */
    @DrawableRes
    private static int iconRes;
    /**
     * Set only by init and never cleared; every guarded method returns early while it is false.
     */
    public static boolean initSuccess;
    /**
     * Written by the show methods below; each call overwrites the value stored by the previous
     * one, so only the most recent caller's callback is kept.
     */
    public static WithdrawCallback balanceCallback;
    public static CashRewardCallback rewardCallback;
    /**
     * 用户等级，由宿主设置，提现条件按它判断
     */
    public static int userLevel;
    /**
     * 红包领取后收到服务端返回的 token，由宿主设置
     */
    public static ResultListener resultListener;
    /**
     * Plan config of the last withdraw page or balance dialog opened. It is null until one of them
     * runs, and the three getters below then return null, false and -1.
     */
    private static UserActivityInfo cashConfig;

    public static String getConfigName() {
        return cashConfig != null ? cashConfig.getActiveDayCount() : null;
    }

    public static boolean hasCashConfig() {
        return cashConfig != null && cashConfig.getAppUserId();
    }

    public static int getCashConfigId() {
        return cashConfig != null ? cashConfig.getAppId() : -1;
    }

    public static WithdrawManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WithdrawManager() {
    }

    /**
     * Uses isEmpty rather than a null check, so an empty string passed to init also gets the
     * default resource text.
     */
    public static String getCoinText() {
        return TextUtils.isEmpty(coinText) ? ActivityTracker.getApplication().getString(R.string.to_wd_default_coin_text) : coinText;
    }

    public void showUserAgreement(Activity context) {
        ToWebViewActivity.start(context, AppStatementHelper.getUserAgreementUrl(), context.getString(R.string.to_user_agreement), true);
    }

    public void showPrivacyPolicy(Activity context) {
        ToWebViewActivity.start(context, AppStatementHelper.getPrivacyPolicyUrl(), context.getString(R.string.to_privacy_policy), true);
    }

    /**
     * Stores the host's coin text, icon and ratio before raising initSuccess, then starts the
     * location request and the withdraw info fetch. Every coin conversion divides COIN_SCALE by
     * coinRatio, so a ratio of 0 would make the factor infinite.
     */
    public void init(String rewardText, @DrawableRes int iconResId, float coinRatio) {
        coinText = rewardText;
        iconRes = iconResId;
        COIN_RATIO = coinRatio;
        LocationHolder.requestLocation();
        initSuccess = true;
        CloseTestLogger.print("ToSdk", "requestLocation end");
        WidgetManager.getInstance().fetchWithdrawInfo();
        // Fully qualified because the simple name WithdrawManager refers to this class.
        app.withdraw.WithdrawManager.init();
    }

    public static Drawable getCoinDrawable() {
        // -1 selects the bundled coin icon. A missing resource is printed and null is returned, so
        // callers must accept a null drawable.
        int resId = iconRes == -1 ? R.drawable.to_ic_wd_coin : iconRes;
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(ActivityTracker.getApplication(), resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Fetches the draw config first and opens the lottery screen only if the reply parses and the
     * activity is still alive; a failed request shows the server message as a toast.
     */
    public void openLotteryActivity(final Activity context) {
        ServerApi.fetchDrawConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String ret) {
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(ret);
                // The reply arrives some time after the request, so the activity may have finished
                // in between; starting a screen from a finishing activity is skipped.
                if (config == null || context.isFinishing()) {
                    CloseTestLogger.log("ToSdk", TAG, "activityConfig为空");
                    return;
                }
                ToLotteryActivity.startSelf(context, config);
            }

            @Override
            public void onFailure(int code, String failMsg) {
                CloseTestLogger.log("ToSdk", TAG, "failMsg = " + failMsg);
                ToastUtil.show(failMsg);
            }
        });
    }

    /**
     * Passes -1 as the plan id.
     */
    public void showWithdrawPageSimple(Activity context, @NonNull WithdrawCallback callback) {
        showWithdrawPage(context, -1, callback);
    }

    /**
     * Wraps the plan id in a UserActivityInfo so every withdraw page entry goes through
     * showWithdrawPageWithConfig.
     */
    public void showWithdrawPage(Activity context, int plan, WithdrawCallback callback) {
        UserActivityInfo info = UserActivityInfo.Builder.create()
                .setPlanId(plan)
                .build();
        showWithdrawPageWithConfig(context, info, callback);
    }

    /**
     * Requires init and a non-empty appId. The callback and config are stored statically only
     * after both checks, so a rejected call leaves the earlier ones in place.
     */
    public void showWithdrawPageWithConfig(Activity context, UserActivityInfo config, WithdrawCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "showWithdrawPage");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId()) && callback != null) {
            callback.onError("appId为空, 未初始化");
            return;
        }
        balanceCallback = callback;
        cashConfig = config;
        int mode = MODE_PAGE;
        // The page is always started in MODE_PAGE.
        ToWithdrawMainActivity.startSelf(context, mode);
    }

    /**
     * Refreshes the user info through the login history report, then answers with the coin percent
     * from SdkContext. When the reply does not parse, the cached user info is kept and its percent
     * is still returned.
     */
    public void fetchCashConfig(final BalanceCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ServerApi.reportLoginHistory(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                UserInfo userInfo = UserInfo.fromJson(data);
                if (userInfo != null) {
                    SdkContext.getConfig().setUserInfo(userInfo);
                }
                if (callback != null) {
                    callback.onSuccess(SdkContext.getConfig().getCoinPercent());
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        });
    }

    /**
     * These overloads fill in defaults for showCashRewardDialog: an amount of -1f, a count of 10
     * and a plan id of -1, unless the caller gives a value.
     */
    public void showCashReward(@NonNull Activity context, @NonNull CashRewardCallback callback) {
        showCashRewardWithPlan(context, -1, callback);
    }

    public void showCashRewardWithPlan(@NonNull Activity context, int planId, @NonNull CashRewardCallback callback) {
        showCashRewardDialog(context, -1f, 10, planId, callback);
    }

    public void showCashRewardWithCount(@NonNull Activity context, int count, @NonNull CashRewardCallback callback) {
        showCashRewardDialog(context, -1f, count, -1, callback);
    }

    public void showCashRewardWithAmount(@NonNull Activity context, float amount, @NonNull CashRewardCallback callback) {
        showCashRewardWithAmountAndCount(context, amount, 10, callback);
    }

    public void showCashRewardWithAmountAndCount(@NonNull Activity context, float amount, int count, @NonNull CashRewardCallback callback) {
        showCashRewardDialog(context, amount, count, -1, callback);
    }

    /**
     * Checks init, then a non-empty appId, then isCashRewardAvailable, in that order. Each failure
     * after the init check calls onError and returns before rewardCallback is replaced.
     */
    public void showCashRewardDialog(@NonNull Activity context, float amount, int count, int planId, @NonNull CashRewardCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "showCashReward");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId())) {
            String errMsg = "appId为空, 未初始化";
            CloseTestLogger.print("ToSdk", errMsg);
            if (callback != null) {
                callback.onError("初始化异常，appId为空");
            }
            return;
        } else if (!isCashRewardAvailable()) {
            String errMsg = "cash reward is not available";
            CloseTestLogger.print("ToSdk", errMsg);
            if (callback != null) {
                callback.onError(errMsg);
            }
            return;
        }
        rewardCallback = callback;
        // Only cash enabled together with dialog mode opens RewardReceiveDialog with the amount,
        // count and plan. Every other case opens WxLoginRewardDialog in MODE_COINS, which receives
        // no count.
        if (SdkContext.getConfig().isCashEnabled()) {
            if (SdkContext.getConfig().isDialogMode()) {
                RewardReceiveDialog.start(context, amount, count, planId);
            } else {
                WxLoginRewardDialog.show(context, MODE_COINS, amount, planId);
            }
        } else {
            WxLoginRewardDialog.show(context, MODE_COINS, amount, planId);
        }
    }

    /**
     * Goes through showCashBalanceWithId, which passes -1 as both the plan id and the id.
     */
    public void showCashBalanceCallback(@NonNull Activity context, @NonNull WithdrawCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        showCashBalanceWithId(context, -1, callback);
    }

    public void showCashBalanceWithId(Activity context, int planId, WithdrawCallback callback) {
        showCashBalanceDialog(context, planId, -1, callback);
    }

    /**
     * Unlike the reward path, a missing appId only shows a toast and leaves the callback uncalled.
     * The stored cashConfig is rebuilt from planId alone, replacing any config set by
     * showWithdrawPageWithConfig.
     */
    public void showCashBalanceDialog(Activity context, int planId, int id, WithdrawCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "showCashBalance");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        }
        balanceCallback = callback;
        cashConfig = UserActivityInfo.Builder.create()
                .setPlanId(planId)
                .build();
        if (SdkContext.getConfig().isCashEnabled()) {
            WithdrawBalanceDialog.showDialog(context);
        } else {
            // This branch passes id rather than planId, with a literal mode of 2.
            WxLoginRewardDialog.show(context, 2, -1f, id);
        }
    }

    /**
     * Reads a numeric value stored on the server under key. The reply is a JSON object whose num
     * field is passed on, and optDouble gives NaN when that field is missing. A reply that is not
     * JSON is only printed, and neither callback method runs.
     */
    public void fetchBalance(String key, final ValueCallback<Double> callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError("key is empty!");
            }
            CloseTestLogger.log("ToSdk", TAG, "key is empty!");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    double num = object.optDouble("num");
                    if (callback != null) {
                        callback.onSuccess(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.fetchCommonUserNum(key, callback1);
    }

    /**
     * Available while the coin percent in SdkContext is below 95; for example, 94.9 passes and 95
     * fails.
     */
    public boolean isCashRewardAvailable() {
        float coinPercent = SdkContext.getConfig().getCoinPercent();
        return coinPercent < 95;
    }

    /**
     * Converts display coins to sent units before spending them. With COIN_RATIO at 100, 1.999
     * coins times 100 gives 199.9, and the int cast truncates that to 199. A value of 0 or less is
     * rejected before any request is made.
     */
    public void consumeCoins(float coins, CoinsCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (coins <= 0) {
            if (callback != null) {
                callback.onError("消耗金币必须大于0");
            }
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "consumeCoins");
        // Sent as an empty string when no user info is cached.
        String openId = "";
        if (SdkContext.getConfig().getUserInfo() != null) {
            openId = SdkContext.getConfig().getUserInfo().getOpenId();
        }
        float mode = COIN_SCALE / COIN_RATIO;
        int amount = (int) (coins * mode);
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // A reply that does not parse keeps the cached profit info, yet onSuccess still
                // fires with the cached balance.
                ProfitInfo info = ProfitInfo.fromJson(data);
                if (info != null) {
                    SdkContext.getConfig().setProfitInfo(info);
                }
                if (callback != null) {
                    // Converts the cached balance back to display units and cuts it to two
                    // decimals without rounding. With COIN_RATIO at 10 the factor is 1000, so
                    // 12345 becomes 12.345, which ROUND_DOWN turns into 12.34. When COIN_RATIO
                    // equals COIN_SCALE the factor is 1, the balance is whole, and %.0f drops the
                    // decimals.
                    float coins = SdkContext.getConfig().getCoins();
                    float coin = coins / (COIN_SCALE / COIN_RATIO);
                    String format = "%.2f";
                    if (COIN_SCALE - COIN_RATIO == 0) {
                        format = "%.0f";
                    }
                    BigDecimal bigDecimal = BigDecimal.valueOf(coin);
                    float decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatted = String.format(format, decimal);
                    float amount = NumberUtils.toFloat(formatted);
                    callback.onSuccess(amount);
                }
                // Refreshes the widget's withdraw info after every successful spend, whether or
                // not a callback was given.
                WidgetManager.getInstance().fetchWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        // The amount is sent as the string form of the truncated int.
        ServerApi.consumeGold(SdkContext.getConfig().getAppId(), openId, String.valueOf(amount), callback1);
    }

    public void openTaskCenter(Context context) {
        WidgetManager.getInstance().addWidget(context, "4");
    }

    /**
     * Same shape as fetchBalance, but for a string value: optString gives an empty string when
     * config is missing, and a reply that is not JSON is only printed.
     */
    public void fetchConfig(String key, final ValueCallback<String> callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError("key is empty!");
            }
            CloseTestLogger.log("ToSdk", TAG, "key is empty!");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String config = object.optString("config");
                    if (callback != null) {
                        callback.onSuccess(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.fetchCommonUserConfig(key, callback1);
    }

    /**
     * Saves data under key with saveCommonUserConfig and answers with the config field of the
     * server reply.
     */
    public void fetchConfigWithKey(String key, String data, final ValueCallback<String> callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError("key is empty!");
            }
            CloseTestLogger.log("ToSdk", TAG, "key is empty!");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String config = object.optString("config");
                    if (callback != null) {
                        callback.onSuccess(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.saveCommonUserConfig(key, data, callback1);
    }

    /**
     * Submits number under key and answers with the num field of the reply, or NaN if that field
     * is absent.
     */
    public void fetchNumValue(String key, double number, final ValueCallback<Double> callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError("key is empty!");
            }
            CloseTestLogger.log("ToSdk", TAG, "key is empty!");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    double num = object.optDouble("num");
                    if (callback != null) {
                        callback.onSuccess(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.submitCommonUserNum(key, number, callback1);
    }

    /**
     * Writes the cached balance in SdkContext only; no request is sent.
     */
    public void setCoins(int coins) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkContext.getConfig().setCoins(coins);
    }

    /**
     * Clears the user's gold on the server. Only on success does it zero the cached balance,
     * before the callback and the widget refresh, so a failed request leaves the local balance
     * unchanged.
     */
    public void requestWithdraw(ActionCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                SdkContext.getConfig().setCoins(0);
                if (callback != null) {
                    callback.onSuccess();
                }
                WidgetManager.getInstance().fetchWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.clearCommonUserGold(callback1);
    }

    /**
     * Same flow as consumeCoins, but credits coins through awardGold with false as the flag. Here
     * a missing appId shows a toast instead of calling onError.
     */
    public void getCoinsReward(float coins, final CoinsCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "getCoinsReward");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        } else if (coins <= 0) {
            if (callback != null) {
                callback.onError("领取金币必须大于0");
            }
            return;
        }
        String openId = "";
        if (SdkContext.getConfig().getUserInfo() != null) {
            openId = SdkContext.getConfig().getUserInfo().getOpenId();
        }
        float mode = COIN_SCALE / COIN_RATIO;
        int amount = (int) (coins * mode);
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ProfitInfo info = ProfitInfo.fromJson(data);
                if (info != null) {
                    SdkContext.getConfig().setProfitInfo(info);
                }
                if (callback != null) {
                    float coins = SdkContext.getConfig().getCoins();
                    float coin = coins / (COIN_SCALE / COIN_RATIO);
                    String format = "%.2f";
                    if (COIN_SCALE - COIN_RATIO == 0) {
                        format = "%.0f";
                    }
                    BigDecimal bigDecimal = BigDecimal.valueOf(coin);
                    // ROUND_DOWN：保留两位小数，多余位数直接舍去
                    float decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatted = String.format(format, decimal);
                    float amount = NumberUtils.toFloat(formatted);
                    callback.onSuccess(amount);
                }
                WidgetManager.getInstance().fetchWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.awardGold(SdkContext.getConfig().getAppId(), openId, false, String.valueOf(amount), callback1);
    }

    /**
     * The params go to awardGoldV2 unchanged, with no coin conversion and no check on the amount.
     */
    public void getCoinsReward(Map<String, Object> params, @NonNull CoinsCallback callback) {
        requestCoinsRewardInternal(false, params, callback);
    }

    /**
     * Creates a map when none is given; otherwise it writes configType 1 into the caller's own
     * map. It then sends the request with the config flag set.
     */
    public void submitConfigType(Map<String, Object> params, @NonNull CoinsCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("configType", 1);
        requestCoinsRewardInternal(true, params, callback);
    }

    /**
     * Shared by the two map-based entry points, which differ only in needConfig and the configType
     * entry.
     */
    private void requestCoinsRewardInternal(boolean needConfig, Map<String, Object> params, @NonNull CoinsCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "getCoinsReward");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        }
        String openId = "";
        if (SdkContext.getConfig().getUserInfo() != null) {
            openId = SdkContext.getConfig().getUserInfo().getOpenId();
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ProfitInfo info = ProfitInfo.fromJson(data);
                if (info != null) {
                    SdkContext.getConfig().setProfitInfo(info);
                }
                if (callback != null) {
                    float coins = SdkContext.getConfig().getCoins();
                    float coin = coins / (COIN_SCALE / COIN_RATIO);
                    String format = "%.2f";
                    if (COIN_SCALE - COIN_RATIO == 0) {
                        format = "%.0f";
                    }
                    BigDecimal bigDecimal = BigDecimal.valueOf(coin);
                    // ROUND_DOWN：保留两位小数，多余位数直接舍去
                    float decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatted = String.format(format, decimal);
                    float amount = NumberUtils.toFloat(formatted);
                    callback.onSuccess(amount);
                }
                WidgetManager.getInstance().fetchWithdrawInfo();
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.awardGoldV2(SdkContext.getConfig().getAppId(), openId, needConfig, params, callback1);
    }

    /**
     * Reads the balance after refreshing user info through the login history report, using the
     * same two-decimal cut as the spend and reward replies. Unlike them, it does not refresh the
     * widget.
     */
    public void getCoinsRewardAmount(final CoinsCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                UserInfo userInfo = UserInfo.fromJson(data);
                if (userInfo != null) {
                    SdkContext.getConfig().setUserInfo(userInfo);
                }
                if (callback != null) {
                    float coins = SdkContext.getConfig().getCoins();
                    float coin = coins / (COIN_SCALE / COIN_RATIO);
                    String format = "%.2f";
                    if (COIN_SCALE - COIN_RATIO == 0) {
                        format = "%.0f";
                    }
                    BigDecimal bigDecimal = BigDecimal.valueOf(coin);
                    float decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatted = String.format(format, decimal);
                    float amount = NumberUtils.toFloat(formatted);
                    callback.onSuccess(amount);
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.reportLoginHistory(callback1);
    }

    /**
     * Each call registers a new receiver with the application's LocalBroadcastManager. Calling it
     * again before the broadcast leaves the earlier receiver registered, so on the next broadcast
     * both callbacks fire and each receiver unregisters itself.
     */
    public void loginWithWeChat(final LoginCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // This only waits for the "action_wx_login" broadcast; it does not start a login itself.
        // The receiver is one-shot: it reports the login state, then unregisters itself and clears
        // the field if the field still holds it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callback != null) {
                    callback.onSuccess(buildUserInfo());
                }
                LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).unregisterReceiver(this);
                if (mReceiver == this) {
                    mReceiver = null;
                }
            }
        };
        LocalBroadcastManager.getInstance(ActivityTracker.getApplication())
                .registerReceiver(mReceiver, new IntentFilter("action_wx_login"));
    }

    /**
     * Holds the most recent login receiver; a receiver compares itself with this field before
     * clearing it, so a newer receiver stays referenced.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Logged in means cached user info exists and has a non-empty user id; the user info is passed
     * along even when it is null.
     */
    private LoginState buildUserInfo() {
        UserInfo userInfo = SdkContext.getConfig().getUserInfo();
        return new LoginState(userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()), userInfo);
    }

    /**
     * Uses the same login history request as fetchCashConfig, stores the parsed user info when
     * present, and reports the resulting login state.
     */
    public void fetchUserInfo(final UserInfoCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                UserInfo userInfo = UserInfo.fromJson(data);
                if (userInfo != null) {
                    SdkContext.getConfig().setUserInfo(userInfo);
                }
                if (callback != null) {
                    callback.onSuccess(buildUserInfo());
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.reportLoginHistory(callback1);
    }

    /**
     * 检查手机是否有广告触达机会
     */
    public void checkAdChance(AdChanceCallback callback) {
        // With a null callback there is no one to answer, so nothing is read.
        if (callback == null) {
            return;
        }
        // A cached chance value is returned synchronously; otherwise the answer depends on whether
        // AdConfigManager is still loading.
        String adChance = SpUtils.getInstance("to_sdk_sp_name_ad_config").getString("sp_key_ad_chance");
        if (!TextUtils.isEmpty(adChance)) {
            callback.onSuccess(adChance);
        } else {
            // The assignment replaces any pending callback stored earlier, so if two calls arrive
            // during the same load, only the later caller is answered.
            if (AdConfigManager.loading) {
                // 正在请求中，请求结束后直接给用户返回
                AdConfigManager.pendingCallback = new AdConfigManager.ConfigRequestCallback() {
                    @Override
                    public void onFailure(int code, String failMsg) {
                        callback.onError(code, failMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                };
            } else {
                // With nothing cached and no load in progress, the error is reported with code 0.
                callback.onError(0, "no config");
            }
        }
    }

    /**
     * 上报自定义事件到TO SDK 的服务器
     */
    public void postEvent(String event, Map<String, Object> config, RequestCallback callback) {
        // Sends without an initSuccess check and forwards the server's raw reply string, or its
        // failure code and message, unchanged.
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onFailure(code, failMsg);
                }
            }
        };
        ServerApi.postEvent(event, config, callback1);
    }

    /**
     * Reads the count from the gold field of the reply; optInt gives 0 when it is missing, and a
     * reply that is not JSON is only printed.
     */
    public void fetchGold(final GoldCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int gold = object.optInt("gold");
                    if (callback != null) {
                        callback.onSuccess(gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are passed on to the callback.
            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.fetchCommonUserGold(callback1);
    }

    /**
     * Same as fetchGold, but filtered by timeType, which is passed through unchanged.
     */
    public void fetchGoldByType(int timeType, final GoldCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int gold = object.optInt("gold");
                    if (callback != null) {
                        callback.onSuccess(gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.fetchCommonUserGoldByType(timeType, callback1);
    }

    /**
     * Neither record query checks initSuccess, and a reply that does not parse calls no callback
     * method. This one filters by type; the other lists withdraw records for the cached user id.
     */
    public void fetchRecords(int type, final RecordCallback callback) {
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RecordResponse response = RecordResponse.fromJson(data);
                if (response != null && callback != null) {
                    RecordInfo info = new RecordInfo(response.getItems(), response.getCount());
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(code, failMsg);
                }
            }
        };
        ServerApi.fetchRecordsByType(SdkContext.getConfig().getAppId(), type, callback1);
    }

    public void fetchRecords(final RecordCallback callback) {
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RecordResponse response = RecordResponse.fromJson(data);
                if (response != null && callback != null) {
                    RecordInfo info = new RecordInfo(response.getItems(), response.getCount());
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(code, failMsg);
                }
            }
        };
        ServerApi.fetchWithdrawList(SdkContext.getConfig().getAppId(), SdkContext.getConfig().getUserId(), 1, callback1);
    }

    /**
     * Check-in accepts 0 coins, unlike the reward and spend calls. The amount uses the same
     * conversion and truncation as consumeCoins.
     */
    public void doCheckIn(float coins, final CheckInCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "doCheckIn");
        if (TextUtils.isEmpty(SdkContext.getConfig().getAppId())) {
            ToastUtil.show("appId为空, 未初始化");
            return;
        } else if (coins < 0) {
            if (callback != null) {
                callback.onError("签到金币必须大于等于0");
            }
            return;
        }
        String openId = "";
        if (SdkContext.getConfig().getUserInfo() != null) {
            openId = SdkContext.getConfig().getUserInfo().getOpenId();
        }
        float mode = COIN_SCALE / COIN_RATIO;
        int amount = (int) (coins * mode);
        ResponseCallback<String> callback1 = new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ProfitInfo info = ProfitInfo.fromJson(data);
                if (info != null) {
                    SdkContext.getConfig().setProfitInfo(info);
                } else {
                    // Without parsed profit info there is no reward to report, so neither callback
                    // method runs.
                    return;
                }
                if (callback != null) {
                    float coins = SdkContext.getConfig().getCoins();
                    float coin = coins / (COIN_SCALE / COIN_RATIO);
                    String format = "%.2f";
                    if (COIN_SCALE - COIN_RATIO == 0) {
                        format = "%.0f";
                    }
                    BigDecimal bigDecimal = BigDecimal.valueOf(coin);
                    float decimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    String formatted = String.format(format, decimal);
                    float amount = NumberUtils.toFloat(formatted);
                    // Reports the reward from this reply together with the cached balance cut to
                    // two decimals.
                    callback.onSuccess(info.getReward(), amount);
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        };
        ServerApi.sendAward(SdkContext.getConfig().getAppId(), openId, String.valueOf(amount), callback1);
    }

    /**
     * Loads two config lists in one combined request, merges their tiers, sorts them by gold, and
     * locates the cached balance among them to report the current tier, the next tier and the gold
     * still needed.
     */
    public void fetchWithdrawConfigs(WithdrawProgressCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // The request items declare their own callback parameter, so the caller's callback is
        // reached through target.
        final WithdrawProgressCallback target = callback;
        String openId = "";
        if (SdkContext.getConfig().getUserInfo() != null) {
            openId = SdkContext.getConfig().getUserInfo().getOpenId();
        }

        // The open id is read once here and reused by both requests.
        final String finalOpenId = openId;
        RequestItem item1 = new RequestItem() {
            @Override
            public void request(ResponseCallback callback) {
                ServerApi.fetchWithdrawConfigList(SdkContext.getConfig().getAppId(), finalOpenId, callback);
            }
        };
        RequestItem item2 = new RequestItem() {
            @Override
            public void request(ResponseCallback callback) {
                ServerApi.listPayWithdrawConfig(SdkContext.getConfig().getAppId(), finalOpenId, callback);
            }
        };
        ResultCallback<String> callback1 = new ResultCallback<String>() {

            @Override
            public void onResult(List<String> result) {
                if (target != null) {
                    final List<WithdrawConfigBean> beans = new ArrayList<>();
                    for (String ret: result) {
                        WithdrawConfigList config = WithdrawConfigList.fromJson(ret);
                        if (config != null) {
                            beans.addAll(config.withdrawConfigs);
                        }
                    }
                    // Sorting by the parsed gold value means the order in which the combined
                    // results arrive does not affect the outcome.
                    Collections.sort(beans, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean first, WithdrawConfigBean second) {
                            int gold1 = NumberUtils.toInt(first.getGold());
                            int gold2 = NumberUtils.toInt(second.getGold());
                            return gold1 - gold2;
                        }
                    });
                    if (beans.size() > 0) {
                        int index = 0;
                        int balance = SdkContext.getConfig().getCoins();
                        String lastIncome = null;
                        String nextIncome = null;
                        int needGold = 0;
                        // Walks the tiers until one costs more than the balance. Example: tiers at
                        // 3000, 10000 and 50000 gold with incomes 0.3, 1 and 5, and a balance of
                        // 12000. The first two are reached, so lastIncome is 1. The third stops
                        // the loop, giving nextIncome 5, needGold 38000 and index 2.
                        for (int i = 0; i < beans.size(); i++) {
                            WithdrawConfigBean bean = beans.get(i);
                            int gold = NumberUtils.toInt(bean.getGold());
                            if (balance < gold) {
                                nextIncome = bean.getIncome();
                                needGold = gold - balance;
                                index = i;
                                break;
                            }
                            lastIncome = bean.getIncome();
                        }
                        // If the balance is below the first tier, lastIncome stays null and the
                        // current amount is 0. If it reaches every tier, nextIncome stays null, so
                        // the next amount, the gold needed and the index are all 0.
                        float currentIncome = lastIncome != null ? NumberUtils.toFloat(lastIncome) : 0;
                        float nextAmount = nextIncome != null ? NumberUtils.toFloat(nextIncome) : 0;
                        WithdrawProgress progress = new WithdrawProgress();
                        progress.currentAmount = currentIncome;
                        progress.nextAmount = nextAmount;
                        progress.goldToNext = needGold;
                        progress.currentIndex = index;
                        target.onSuccess(progress);
                    } else {
                        // An empty merged list, including the case where both replies fail to
                        // parse, is reported as a parse error.
                        target.onError("parse error");
                    }
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (target != null) {
                    target.onError(failMsg);
                }
            }
        };
        ServerApi.combineRequests(item1, item2).execute(callback1);
    }

    /**
     * This guarded method answers its callback before init, with INIT_FAILED; after init,
     * ToWXEntryManager performs the login.
     */
    public void loginWechat(Context context, WxLoginCallback callback) {
        if (!initSuccess) {
            CloseTestLogger.log("ToSdk", TAG, "mInitSuccess failed");
            callback.onError(RequestCodes.INIT_FAILED, "初始化失败");
        } else {
            ToWXEntryManager.getInstance().login(context, callback);
        }
    }

    public interface ResultListener {
        void onResult(String token);
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and class
     * initialization runs once, so one instance is created lazily.
     */
    private static class SingletonHolder {
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }
}
