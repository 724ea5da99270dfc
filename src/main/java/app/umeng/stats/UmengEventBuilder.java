package app.umeng.stats;

import android.os.Build;
import android.text.TextUtils;

import com.to.base.common.CloseTestLogger;
import com.umeng.analytics.MobclickAgent;

import sdk.core.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据上报
 *   <pre>
 *    UmengEventBuilder.create(eventId)
 *                     .addSystemInfo()
 *                     .addParam("key1", "value1")
 *                     .send();
 *   </pre>
 */
@SuppressWarnings("ALL")
public class UmengEventBuilder {
    public static final String TAG = UmengAgent.TAG;

    public static final String KEY_MODEL = "model";//型号

    public static final String KEY_SYSTEM_VERSION = "systemVersion";//系统版本
    public static final String KEY_LOCAL_SERVICE_ALIVE = "isLocalServiceAlive";//本地服务是否存活
    public static final String KEY_WALLPAPER_SERVICE_ALIVE = "isWallPaperServiceAlive";//壁纸服务是否存活

    public static final String KEY_SPEND = "spend";// 耗时

    public static final String KEY_FROM = "from";//来源渠道

    public static final String KEY_DURATION = "duration";//时长

    // ----------------------------------------------------------------------------
    private Map<String, String> params = new HashMap<>();
    private String eventId;

    private UmengEventBuilder(String eventId) {
        this.eventId = eventId;
    }


    public static UmengEventBuilder create(String eventId) {
        return new UmengEventBuilder(eventId);
    }

    public UmengEventBuilder setModel(String model) {
        params.put(KEY_MODEL, model);
        return this;
    }

    public UmengEventBuilder setFrom(String readChannel) {
        params.put(KEY_FROM, readChannel);
        return this;
    }

    public UmengEventBuilder setDuration(int adsShowTime) {
        params.put(KEY_DURATION, String.valueOf(adsShowTime));
        return this;
    }

    public UmengEventBuilder addParam(String key, String value) {
        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
            params.put(key, value);
        }
        return this;
    }

    public UmengEventBuilder addSystemInfo() {
        params.put(KEY_MODEL, Build.MODEL);
        params.put(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE);

        return this;
    }

    public void send() {
        if (!UmengAgent.initialized) {
            CloseTestLogger.warn("ToSdk", TAG, "初始化未初始化或失败");
            return;
        }
        if (params.size() > 0) {
            MobclickAgent.onEvent(ActivityTracker.getApplication(), eventId, params);
        } else {
            MobclickAgent.onEvent(ActivityTracker.getApplication(), eventId);
        }

        CloseTestLogger.info(UmengEventBuilder.TAG, "上传统计：", eventId, params);
    }
}
