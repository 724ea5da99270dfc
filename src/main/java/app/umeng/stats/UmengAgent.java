package app.umeng.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.common.MachineUtils;
import com.to.base.common.CloseTestLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UmengAgent {
    public static final String TAG = "UMAgent";
    public static boolean initialized = false;

    /**
     * 发送一个demo事件
     */
    @SuppressWarnings("ConstantConditions")
    public static void sendDemoEvent(Context context) {
        if (!initialized) {
            CloseTestLogger.info("ToSdk", TAG, "初始化不成功");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        MobclickAgent.onEventObject(context, "play_music", map);
        CloseTestLogger.info("ToSdk", TAG, "onEventObjectDemo", "已上报一条信息", map);
    }

    @SuppressWarnings("WeakerAccess")
    public static void init(Application context, String APP_KEY, String CHANNEL) {
        try {
            boolean isDebug = MachineUtils.isDebuggable(context);
            if (isDebug) {
                UMConfigure.setLogEnabled(true);//默认为false
            }

            //初始化配置
            UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
            //统计日常事件(启动暂停)
            registerActivityCallbacks(context);
            UMConfigure.setProcessEvent(true);

            CloseTestLogger.info("ToSdk", TAG, "initUmengSDK DONE!", CHANNEL);
            initialized = true;

            //额外加载设备信息
            //额外加载设备信息
            if (isDebug) {
                getDeviceInfo(context);
            }
        } catch (NoClassDefFoundError e) {
            CloseTestLogger.info("ToSdk", TAG, "initUmengSDK", "没有集成UmengSDK或缺少相关aar");
            e.printStackTrace();
        }
    }

    private static void registerActivityCallbacks(@NonNull Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public static String getDeviceInfo(Context context) {
        if (!initialized) {
            CloseTestLogger.info("ToSdk", TAG, "初始化不成功");
            return null;
        }

        String userInfoJson = null;
        try {
            userInfoJson = "{\"device_id\":\"" + DeviceConfig.getDeviceIdForGeneral(context)
                    + "\",\"mac\":\"" + DeviceConfig.getMac(context) + "\"}";
            CloseTestLogger.info("ToSdk", TAG, "getDeviceInfo", "设备识别信息", userInfoJson);
        } catch (Exception e) {
            // ... 忽略
        }
        return userInfoJson;
    }
}
