/*
 * Tracks the withdrawal home-screen widget: whether it has been added, the scene that triggered
 * it, and whether each scene is switched on in the withdrawal config. State lives in the
 * "sp_name_withdraw" preferences, with the current scene also cached in the single instance.
 * addWidget stores the scene in memory and asks the launcher to pin the widget; recordWidgetAdded
 * later persists that scene and the added flag, and removeWidget clears them. fetchWithdrawInfo
 * runs only after the widget is marked added, fetching withdrawal data from the server and pushing
 * it into ToWithdrawWidget. Add, remove, record and open each send a report event carrying the
 * scene.
 */
package app.withdraw;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.to.base.common.CloseTestLogger;
import com.to.base.common.DeviceUtils;
import com.to.base.common.SpUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.withdraw.widget.ToWithdrawWidget;

import sdk.core.ActivityTracker;
import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现组件管理类
 */
public class WidgetManager {

    private static final String TAG = "ToWidgetManager";
    // 添加组件的场景
    public static final String SCENE_1 = "1";
    public static final String SCENE_2 = "2";
    public static final String SCENE_3 = "3";
    public static final String SCENE_4 = "4";

    /**
     * Used only as a marker on scene strings; it declares no members.
     */
    public @interface WidgetScene {
    }

    /**
     * Starts as the persisted scene, or "0" when none was saved; addWidget overwrites it in memory
     * and recordWidgetAdded writes it back.
     */
    @WidgetScene
    private String scene;

    /**
     * Created eagerly when the class loads, so the constructor's preference read happens at that
     * time.
     */
    public static final WidgetManager INSTANCE = new WidgetManager();

    private WidgetManager() {
        scene = SpUtils.getInstance("sp_name_withdraw").getString("sp_key_current_widget_scene", "0");
    }

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记录Widget添加状态
     */
    public void recordWidgetAdded() {
        SpUtils utils = SpUtils.getInstance("sp_name_withdraw");
        // Persists the scene chosen by the latest addWidget call, so addWidget must run first or
        // the scene loaded at construction is saved again.
        utils.putString("sp_key_current_widget_scene", scene);
        utils.putBoolean("sp_key_has_widget_added", true);
        // 发送事件统计
        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), new ExtraParams.Builder()
                .setEventId("1000000048")
                .setValue(WidgetManager.getInstance().scene)
                .build(), null);
    }

    /**
     * 是否开启场景1，且启动页提示尚未展示过
     *
     * @return true 是；false 否
     */
    public boolean isScene1Active() {
        // The config is checked by plain substring search, so any occurrence of the character "1"
        // anywhere in the text switches scene 1 on.
        String adConfig = AdConfigManager.getWithdrawConfigJson();
        if (TextUtils.isEmpty(adConfig)) {
            return false;
        } else {
            // Scene 1 also turns off once the splash prompt has been marked as shown.
            boolean showed = SpUtils.getInstance("sp_name_withdraw").getBoolean("sp_key_widget_has_splash_showed", false);
            return !showed && adConfig.contains(WidgetManager.SCENE_1);
        }
    }

    /**
     * 拉取提现信息
     */
    public void fetchWithdrawInfo() {
        // Stays empty when there is no user info, and the request is still sent with that empty
        // token.
        String t = "";
        if (SdkContext.getInstance().getUserInfo() != null) {
            t = SdkContext.getInstance().getUserInfo().getToken();
        }
        // 1. 如果Widget没有添加，则不拉取信息
        if (!hasWidgetAdded()) {
            return;
        }
        // 2. 请求提现信息
        ServerApi.fetchWithdrawWidgetsConfig(t, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String body) {
                CloseTestLogger.testLog("test_widget", "获取提现信息成功", body);
                // Fields left unset by the parse below keep their default values in what is sent
                // to the widget.
                final WithdrawInfo withdrawInfo = new WithdrawInfo();
                try {
                    JSONObject object = new JSONObject(body);
                    withdrawInfo.totalWithdrawCount = object.optInt("totalWithdrawCount");
                    String withdrawConfigBoStr = object.optString("withdrawConfigBo");
                    // A JSONException or a missing number stops parsing partway, so later fields
                    // keep their defaults and the widget is still updated with them.
                    JSONObject withdrawConfigBo = new JSONObject(withdrawConfigBoStr);
                    String withdrawGold = withdrawConfigBo.optString("gold");
                    withdrawInfo.withdrawGold = Integer.valueOf(withdrawGold);
                    String redpacketInfoBoStr = object.optString("redpacketInfoBo");
                    JSONObject redpacketInfoBo = new JSONObject(redpacketInfoBoStr);
                    String leftGold = redpacketInfoBo.optString("leftGold");
                    withdrawInfo.redPacketLeftGold = Integer.valueOf(leftGold);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // 投递到当前线程的Looper中更新组件
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToWithdrawWidget.updateWidget(ActivityTracker.getApplication(), withdrawInfo);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                CloseTestLogger.testLog("test_widget", "获取提现信息失败", code, message);
            }
        });
    }

    /**
     * 是否开启场景3
     *
     * @return true 是；false 否
     */
    public boolean isScene3Active() {
        String adConfig = AdConfigManager.getWithdrawConfigJson();
        if (TextUtils.isEmpty(adConfig)) {
            return false;
        } else {
            return adConfig.contains(WidgetManager.SCENE_3);
        }
    }

    /**
     * 移除组件
     */
    public void removeWidget() {
        SpUtils utils = SpUtils.getInstance("sp_name_withdraw");
        // Marks the scene as "-1" in preferences, while the in-memory scene keeps its old value
        // and is the one reported below.
        utils.putBoolean("sp_key_has_widget_added", false);
        utils.putString("sp_key_current_widget_scene", "-1");
        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), new ExtraParams.Builder()
                .setEventId("1000000047")
                .setValue(scene)
                .build(), null);
    }

    /**
     * 添加组件
     *
     * @param context 触发组件添加的Context
     * @param scene   当前添加组件的场景
     */
    public void addWidget(Context context, @WidgetScene String scene) {
        WidgetManager widgetManager = WidgetManager.getInstance();
        // Once the added flag is set, no further pin request is made until removeWidget clears it.
        if (widgetManager.hasWidgetAdded()) {
            CloseTestLogger.testLog(TAG, "提现widget已经添加，不重复添加");
            return;
        }
        // The scene is stored before the version check, so even when no pin request follows, a
        // later recordWidgetAdded saves this scene.
        this.scene = scene;
        // 8.0以下版本不支持直接添加widget
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || DeviceUtils.isExcludedDevice()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
                try {
                    // The boolean result of the pin request is not checked; whether the event is
                    // reported depends only on isPinSupported.
                    appWidgetManager.requestPinAppWidget(componentName, null, null);
                    if (isPinSupported(context)) {
                        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), new ExtraParams.Builder()
                                .setEventId("1000000049")
                                .setValue(this.scene)
                                .build(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否开启场景2
     *
     * @return true 是；false 否
     */
    public boolean isScene2Active() {
        String adConfig = AdConfigManager.getWithdrawConfigJson();
        if (TextUtils.isEmpty(adConfig)) {
            return false;
        } else {
            return adConfig.contains(WidgetManager.SCENE_2);
        }
    }

    /**
     * Widget是否添加
     */
    public boolean hasWidgetAdded() {
        // Reads the persisted flag each time, so it reflects recordWidgetAdded and removeWidget
        // calls from any instance or process run.
        return SpUtils.getInstance("sp_name_withdraw").getBoolean("sp_key_has_widget_added", false);
    }

    /**
     * 打开应用
     */
    public void openApp(Context context, Intent params) {
        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), new ExtraParams.Builder()
                .setEventId("1000000046")
                .setValue(scene)
                .build(), null);
        // Opens the app's own launcher activity after reporting the event with the current scene.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * 判断当前设备是否支持将Widget固定到桌面
     *
     * @param context Context
     * @return true 是；false 否
     */
    public boolean isPinSupported(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Because && binds tighter than ||, a direct-pin device needs only API 26 or higher, while
        // a conditional-pin device also needs API 29 exactly and launcher pin support; for
        // example, a conditional device on API 30 returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (DeviceUtils.isDirectPinDevice()
                || DeviceUtils.isConditionalPinDevice()
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                && manager != null
                && manager.isRequestPinAppWidgetSupported());
    }
}
