/*
 * Turns a JSON string into a tree of per-platform lookup tables. AdSourceConfig.parse reads a
 * global switch plus one optional object per platform key. Each AdPlatformConfig holds five lists
 * of SdkReflectConfig, one per ad format, and each SdkReflectConfig carries an SDK version string
 * and up to three lists of ReflectItem class, method and field names. Callers parse once and then
 * query downward: findBySceneType or a find...BySdkVersion method picks the entry for a version,
 * and findReflectExByClass picks an item inside it. Absent sections stay null rather than empty,
 * so every level of a lookup must tolerate null.
 */
package app.adconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源配置
 */
public class AdSourceConfig {

    public boolean switchOn; // 开关是否开启
    public AdPlatformConfig gdtConfig; // 广点通反射配置
    public AdPlatformConfig jrttConfig; // 穿山甲反射配置
    public AdPlatformConfig ksConfig; // 快手反射配置
    /**
     * Unlike the other platform fields, this one is a BaiduConfig, which carries no reflection
     * lists.
     */
    public BaiduConfig baiduConfig; // 百度反射配置
    public AdPlatformConfig atConfig; // at 反射配置

    /**
     * 解析广告源配置
     *
     * @param jsonStr jsonStr
     *
     * @return 返回 AdSourceConfig
     */
    public static AdSourceConfig parse(String jsonStr) {
        // Null and empty input yield null rather than a disabled config, so callers must
        // null-check the result.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Only the JSONObject constructor throws JSONException here, because each opt call falls
        // back to a default. Malformed text therefore returns null, while well-formed text with
        // none of these keys returns an object with switchOn false and every platform field null.
        try {
            JSONObject allConfigObj = new JSONObject(jsonStr);
            AdSourceConfig adSourceConfig = new AdSourceConfig();
            // optInt gives 0 for a missing or non-numeric value, so only a value equal to 1 turns
            // the switch on; 2 or -1 leave it off.
            adSourceConfig.switchOn = allConfigObj.optInt("is_switch_on") == 1;
            // Each platform key is read with optJSONObject, so a missing key or a non-object value
            // leaves that field null. The baidu section uses its own parser and records nothing
            // beyond being present.
            adSourceConfig.baiduConfig = BaiduConfig.parse(allConfigObj.optJSONObject("baidu"));
            adSourceConfig.jrttConfig = AdPlatformConfig.parse(allConfigObj.optJSONObject("jrtt"));
            adSourceConfig.gdtConfig = AdPlatformConfig.parse(allConfigObj.optJSONObject("gdt"));
            adSourceConfig.ksConfig = AdPlatformConfig.parse(allConfigObj.optJSONObject("ks"));
            adSourceConfig.atConfig = AdPlatformConfig.parse(allConfigObj.optJSONObject("at"));
            return adSourceConfig;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * One reflection target: the names of a class, a method and a field, kept as plain strings.
     */
    public static class ReflectItem {
        public String className; // 类名
        public String methodName; // 方法名
        public String fieldName; // 字段名

        /**
         * A null object, which optJSONObject returns for a non-object array entry, yields null, so
         * the lists built from arrays can hold null elements. Missing keys become empty strings
         * through optString, not null.
         */
        public static ReflectItem parse(JSONObject jSONObject) {
            if (jSONObject == null) {
                return null;
            }
            ReflectItem reflectItem = new ReflectItem();
            reflectItem.className = jSONObject.optString("c_name");
            reflectItem.methodName = jSONObject.optString("m_name");
            reflectItem.fieldName = jSONObject.optString("f_name");
            return reflectItem;
        }
    }

    /**
     * Reflection data for one SDK version; the three lists are parsed the same way and differ only
     * in their JSON keys.
     */
    public static class SdkReflectConfig {
        public String sdkVersion; // SDK版本
        public List<ReflectItem> reflectList; // 反射列表
        public List<ReflectItem> reflectExList; // 反射列表
        public List<ReflectItem> reflectExxList; // 反射列表

        /**
         * Each list is created only when its array key is present, so a missing key leaves the
         * list null while an empty array gives an empty list. Element order and duplicates are
         * kept as they appear in the JSON.
         */
        public static SdkReflectConfig parse(JSONObject sdkReflectObj) {
            SdkReflectConfig sdkReflectConfig = new SdkReflectConfig();
            sdkReflectConfig.sdkVersion = sdkReflectObj.optString("sdk_version");
            JSONArray reflectArray = sdkReflectObj.optJSONArray("reflect_list");
            if (reflectArray != null) {
                sdkReflectConfig.reflectList = new ArrayList<>();
                for (int i = 0; i < reflectArray.length(); i++) {
                    ReflectItem reflectItem = ReflectItem.parse(reflectArray.optJSONObject(i));
                    sdkReflectConfig.reflectList.add(reflectItem);
                }
            }
            JSONArray reflectExArray = sdkReflectObj.optJSONArray("reflect_ex_list");
            if (reflectExArray != null) {
                sdkReflectConfig.reflectExList = new ArrayList<>();
                for (int i = 0; i < reflectExArray.length(); i++) {
                    ReflectItem reflectItem = ReflectItem.parse(reflectExArray.optJSONObject(i));
                    sdkReflectConfig.reflectExList.add(reflectItem);
                }
            }
            JSONArray reflectExxArray = sdkReflectObj.optJSONArray("reflect_exx_list");
            if (reflectExxArray != null) {
                sdkReflectConfig.reflectExxList = new ArrayList<>();
                for (int i = 0; i < reflectExxArray.length(); i++) {
                    ReflectItem reflectItem = ReflectItem.parse(reflectExxArray.optJSONObject(i));
                    sdkReflectConfig.reflectExxList.add(reflectItem);
                }
            }
            return sdkReflectConfig;
        }

        /**
         * 通过类名查找反射对象
         *
         * @param adClazzName adClazzName
         *
         * @return ReflectItem
         */
        public ReflectItem findReflectExByClass(String adClazzName) {
            // A missing or empty extra list, or a blank class name, returns null before any scan.
            if (reflectExList == null || reflectExList.isEmpty() || TextUtils.isEmpty(adClazzName)) {
                return null;
            }
            // Linear scan in list order with exact, case-sensitive matching, so when two items
            // share a class name the earlier one wins. Only reflectExList is searched here; the
            // other two lists are not consulted.
            for (ReflectItem reflectItem : reflectExList) {
                if (adClazzName.equals(reflectItem.className)) {
                    return reflectItem;
                }
            }
            return null;
        }
    }

    /**
     * Per-platform table holding one list of version-tagged reflection configs for each ad format.
     */
    public static class AdPlatformConfig {
        public List<SdkReflectConfig> videoClassInfos; // 视频配置
        public List<SdkReflectConfig> splashClassInfos; // 开屏配置
        public List<SdkReflectConfig> nativeClassInfos; // 原生配置
        public List<SdkReflectConfig> rewardVideoClassInfos; // 激励视频配置
        public List<SdkReflectConfig> interstitialClassInfos; // 插屏配置

        /**
         * Mirrors SdkReflectConfig.parse one level up. Each format array that is present becomes a
         * list with one SdkReflectConfig per element, in JSON order, and each absent array leaves
         * its list null.
         */
        public static AdPlatformConfig parse(JSONObject adPlatformConfigObj) {
            if (adPlatformConfigObj == null) {
                return null;
            }
            AdPlatformConfig adPlatformConfig = new AdPlatformConfig();
            JSONArray videoConfigArray = adPlatformConfigObj.optJSONArray("video_class_info_list");
            if (videoConfigArray != null) {
                adPlatformConfig.videoClassInfos = new ArrayList<>();
                for (int i = 0; i < videoConfigArray.length(); i++) {
                    SdkReflectConfig sdkReflectConfig = SdkReflectConfig.parse(videoConfigArray.optJSONObject(i));
                    adPlatformConfig.videoClassInfos.add(sdkReflectConfig);
                }
            }

            JSONArray splashConfigArray = adPlatformConfigObj.optJSONArray("splash_class_info_list");
            if (splashConfigArray != null) {
                adPlatformConfig.splashClassInfos = new ArrayList<>();
                for (int i = 0; i < splashConfigArray.length(); i++) {
                    SdkReflectConfig sdkReflectConfig = SdkReflectConfig.parse(splashConfigArray.optJSONObject(i));
                    adPlatformConfig.splashClassInfos.add(sdkReflectConfig);
                }
            }

            JSONArray nativeConfigArray = adPlatformConfigObj.optJSONArray("native_class_info_list");
            if (nativeConfigArray != null) {
                adPlatformConfig.nativeClassInfos = new ArrayList<>();
                for (int i = 0; i < nativeConfigArray.length(); i++) {
                    SdkReflectConfig sdkReflectConfig = SdkReflectConfig.parse(nativeConfigArray.optJSONObject(i));
                    adPlatformConfig.nativeClassInfos.add(sdkReflectConfig);
                }
            }

            JSONArray rewardConfigArray = adPlatformConfigObj.optJSONArray("reward_video_class_info_list");
            if (rewardConfigArray != null) {
                adPlatformConfig.rewardVideoClassInfos = new ArrayList<>();
                for (int i = 0; i < rewardConfigArray.length(); i++) {
                    SdkReflectConfig sdkReflectConfig = SdkReflectConfig.parse(rewardConfigArray.optJSONObject(i));
                    adPlatformConfig.rewardVideoClassInfos.add(sdkReflectConfig);
                }
            }

            JSONArray interstitialConfigArray = adPlatformConfigObj.optJSONArray("interstitial_class_info_list");
            if (interstitialConfigArray != null) {
                adPlatformConfig.interstitialClassInfos = new ArrayList<>();
                for (int i = 0; i < interstitialConfigArray.length(); i++) {
                    SdkReflectConfig sdkReflectConfig =
                        SdkReflectConfig.parse(interstitialConfigArray.optJSONObject(i));
                    adPlatformConfig.interstitialClassInfos.add(sdkReflectConfig);
                }
            }

            return adPlatformConfig;
        }

        /**
         * 通过sdk版本查找配置
         *
         * @param sdkVersion sdkVersion
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findVideoBySdkVersion(String sdkVersion) {
            // All five find...BySdkVersion methods share this shape. A blank version or a missing
            // or empty list gives null; otherwise the first entry whose sdkVersion equals the
            // argument exactly is returned. For example, with entries tagged 1.0, 2.0 and 2.0,
            // asking for 2.0 returns the second entry and asking for 2.1 returns null.
            if (TextUtils.isEmpty(sdkVersion) || videoClassInfos == null || videoClassInfos.isEmpty()) {
                return null;
            }

            for (SdkReflectConfig sdkReflectConfig : videoClassInfos) {
                if (sdkVersion.equals(sdkReflectConfig.sdkVersion)) {
                    return sdkReflectConfig;
                }
            }

            return null;
        }

        /**
         * 通过sdk版本查找配置
         *
         * @param sdkVersion sdkVersion
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findNativeBySdkVersion(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || nativeClassInfos == null || nativeClassInfos.isEmpty()) {
                return null;
            }

            for (SdkReflectConfig sdkReflectConfig : nativeClassInfos) {
                if (sdkVersion.equals(sdkReflectConfig.sdkVersion)) {
                    return sdkReflectConfig;
                }
            }

            return null;
        }

        /**
         * 通过sdk版本查找配置
         *
         * @param sdkVersion sdkVersion
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findSplashBySdkVersion(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || splashClassInfos == null || splashClassInfos.isEmpty()) {
                return null;
            }

            for (SdkReflectConfig sdkReflectConfig : splashClassInfos) {
                if (sdkVersion.equals(sdkReflectConfig.sdkVersion)) {
                    return sdkReflectConfig;
                }
            }

            return null;
        }

        /**
         * 通过sdk版本查找配置
         *
         * @param sdkVersion sdkVersion
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findRewardVideoBySdkVersion(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || rewardVideoClassInfos == null || rewardVideoClassInfos.isEmpty()) {
                return null;
            }

            for (SdkReflectConfig sdkReflectConfig : rewardVideoClassInfos) {
                if (sdkVersion.equals(sdkReflectConfig.sdkVersion)) {
                    return sdkReflectConfig;
                }
            }

            return null;
        }

        /**
         * 通过sdk版本查找配置
         *
         * @param sdkVersion sdkVersion
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findInterstitialBySdkVersion(String sdkVersion) {
            if (TextUtils.isEmpty(sdkVersion) || interstitialClassInfos == null || interstitialClassInfos.isEmpty()) {
                return null;
            }

            for (SdkReflectConfig sdkReflectConfig : interstitialClassInfos) {
                if (sdkVersion.equals(sdkReflectConfig.sdkVersion)) {
                    return sdkReflectConfig;
                }
            }

            return null;
        }

        /**
         * 通过广告子类型查找反射配置
         *
         * @param sdkVersion  sdkVersion
         * @param adSubType   adSubType
         *
         * @return SdkReflectConfig
         */
        public SdkReflectConfig findBySceneType(String sdkVersion, String adSubType) {
            // adSubType is compared as a string, so 10 matches but a padded form such as 010 does
            // not. Only the codes 10, 11, 14 and 13 are routed. Any other code, including null,
            // returns null. The video list cannot be reached from this method, only from
            // findVideoBySdkVersion.
            if ("10".equals(adSubType)) {
                // 返回开屏配置
                return findSplashBySdkVersion(sdkVersion);
            }

            if ("11".equals(adSubType)) {
                // 返回原生配置
                return findNativeBySdkVersion(sdkVersion);
            }

            if ("14".equals(adSubType)) {
                // 返回激励视频配置
                return findRewardVideoBySdkVersion(sdkVersion);
            }

            if ("13".equals(adSubType)) {
                // 返回插屏配置
                return findInterstitialBySdkVersion(sdkVersion);
            }

            return null;
        }
    }

    /**
     * Holds no data: parse only records whether a baidu object was present (an empty instance) or
     * absent (null).
     */
    public static class BaiduConfig {
        /**
         * Private, yet callable from AdSourceConfig.parse, because an enclosing class may use the
         * private members of its nested classes.
         */
        private static BaiduConfig parse(JSONObject baiduConfigObj) {
            if (baiduConfigObj == null) {
                return null;
            }

            BaiduConfig baiduConfig = new BaiduConfig();
            return baiduConfig;
        }
    }
}
