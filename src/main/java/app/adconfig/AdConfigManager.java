/*
 * Holds the SDK's ad and feature settings in the shared static SdkConfig `state`, backed by a
 * SpUtils preference store. init opens the store and applyConfig rebuilds the state fields from
 * saved values, so settings from an earlier fetch are usable before any network call. loadConfig
 * stores the request parameter, and fetchConfig then requests the server config, writes each entry
 * of its nested "config" object to preferences, reapplies them, notifies callbacks, handles the
 * channel-match result and broadcasts. An unmatched channel can schedule up to two delayed
 * retries, and the getters read `state` with their own fallbacks. init must run before
 * fetchConfig, because the success path writes through prefs.
 */
package app.adconfig;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import sdk.core.ActivityTracker;
import app.adconfig.feeds.FeedsRepository;
import app.ads.core.cache.AdCacheManager;
import app.sdk.remote.store.RemoteConfigStore;

import com.to.base.common.CloseTestLogger;
import com.to.base.common.StringDecoder;
import com.to.base.common.SpUtils;
import com.to.base.network2.ExternalRewardGuideConfig;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.base.network2.ResponseCallback;
import com.to.tosdk.ChannelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

    /**
     * Parameter sent with every config request; loadConfig sets it and retries reuse it, since
     * they call fetchConfig directly.
     */
    private static String requestParam;
    /**
     * Shared config read by every getter; applyConfig fills its fields in place instead of
     * replacing the object. Some getters null-check it and some do not, so setting it to null from
     * outside makes the unchecked ones throw.
     */
    public static SdkConfig state = new SdkConfig();
    /**
     * Opened by init; applyConfig and the fetch success path dereference it, so init must be
     * called first.
     */
    private static SpUtils prefs;
    private static final int MAX_RETRY_COUNT = 2;
    private static final int RETRY_DELAY_MS = 30 * 1000;
    /**
     * Number of retries already run; it is never reset in this class, so at most two retries
     * happen per process.
     */
    private static int retryCount;
    /**
     * True while a fetchConfig request is in flight; both the success and failure paths clear it.
     */
    public static boolean loading = false;
    /**
     * One-shot listener run when the current request finishes and then cleared, so it fires only
     * once.
     */
    public static ConfigRequestCallback pendingCallback;

    // Retries the config request with a delay that grows with each attempt.
    private static void retryGetOldConfig() {
        CloseTestLogger.log("ToSdk", "retryGetOldConfig", retryCount);
        // The check comes before the increment. First call: retryCount 0, delay 30000 * (1 + 0) =
        // 30 s, and the run sets 1. Second call: 60 s, sets 2. A third call finds 2 < 2 false and
        // schedules nothing. Because the increment runs inside the Runnable, two calls before the
        // first retry fires both see the same count.
        if (retryCount < MAX_RETRY_COUNT) {
            // The retry runs on the main thread whatever thread called this, and passes a null
            // load callback, so only pendingCallback hears about its result.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount += 1;
                    fetchConfig(null);
                }
            }, RETRY_DELAY_MS * (1 + retryCount));
        }
    }

    public static AdSourceConfig getAdvertiserInfo() {
        return state.adSourceConfig;
    }

    public static SplashHookConfig getSplashHookConfig() {
        return state.splashConfig;
    }

    /**
     * With no switch config this reports false, while isExternalAdAllowedByDefault reports true
     * for the same case.
     */
    public static boolean isExternalAdEnabled() {
        if (state.switchConfig == null) {
            return false;
        }
        return state.switchConfig.switchB;
    }

    /**
     * Each boolean getter of this form reports false only when state is null; otherwise it returns
     * the flag applyConfig loaded, whose default for an absent key is set there.
     */
    public static boolean isTryDialogEnabled() {
        return state != null
                && state.featureFlagB;
    }

    public static String getSpeedTestUrl() {
        return state != null
                ? state.configSource : null;
    }

    public static boolean isDynamicWallpaperEnabled() {
        return state != null
                && state.featureFlagE;
    }

    public static void init() {
        prefs = SpUtils.getInstance("to_sdk_sp_name_ad_config");
        applyConfig();
    }

    /**
     * Returns 0 when state is null; otherwise the value stored under the splash timeout key.
     */
    public static int getSplashTimeoutMillis() {
        if (state == null) {
            return 0;
        }
        return state.sessionLimit;
    }

    public static SwitchConfig getExternalAdConfig() {
        return state.switchConfig;
    }

    public static boolean isWifiShowCleanFunctions() {
        return state != null
                && state.featureFlagH;
    }

    public static RewardVideoHookConfig getRewardVideoHookConfig() {
        return state.rewardVideoHookConfig;
    }

    /**
     * Falls back to 10 when no interstitial config was parsed.
     */
    public static int getInterstitialAdLimit() {
        if (state != null
                && state.alternateConfig != null) {
            return state.alternateConfig.dailyShowTimes;
        }
        return 10;
    }

    public static boolean isExternalAdAllowedByDefault() {
        if (state.switchConfig == null) {
            return true;
        }
        return state.switchConfig.switchA;
    }

    public static boolean isMineTabEnabled() {
        return state != null
                && state.featureFlagJ;
    }

    public static boolean isAlternateSwitchOn() {
        return state != null
                && state.alternateConfig != null
                && state.alternateConfig.enabled;
    }

    /**
     * True only when a rule config was parsed from stored JSON and its enabled flag is set; no
     * state null check here.
     */
    public static boolean hasGuoshenAdConfig() {
        return state.ruleConfig != null && state.ruleConfig.enabled;
    }

    /**
     * Saves the raw response string to RemoteConfigStore; failures are ignored and not retried.
     */
    public static void fetchRemoteConfig() {
        ServerApi.checkAdAbnormalUser(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RemoteConfigStore.getInstance().saveConfig(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public static ExitAdConfig getExitAdConfig() {
        return state.sceneConfig;
    }

    public static ExternalRewardGuideConfig getExternalRewardGuideConfig() {
        return state.networkClient;
    }

    public static boolean isWifiDetailAdEnabled() {
        return state != null
                && state.featureFlagK;
    }

    public static boolean isCalendarTabEnabled() {
        return state != null
                && state.featureFlagF;
    }

    public static DoubleSplashConfig getDoubleSplashConfig() {
        return state.pageConfig;
    }

    public static boolean isPlaySilentAudioEnabled() {
        return state != null
                && state.featureFlagM;
    }

    public static boolean isNewsFeedsTabEnabled() {
        return state != null
                && state.featureFlagN;
    }

    /**
     * Receivers must register for this exact action. The field is public and not final, so a
     * change made elsewhere affects every later broadcast.
     */
    public static String ACTION_LOAD_CONFIG_SUCCESS = "action_load_config_success";

    public static String EXTRA_SWITCH_PLAY_SILENT_AUDIO = "extra_switch_play_silent_audio";

    /**
     * Carries the silent-audio flag as an extra, so receivers get it without reading state. Sent
     * through the application held by ActivityTracker.
     */
    private static void sendConfigLoadedBroadcast() {
        Intent intent = new Intent(ACTION_LOAD_CONFIG_SUCCESS);
        intent.putExtra(EXTRA_SWITCH_PLAY_SILENT_AUDIO, state.featureFlagM);
        ActivityTracker.getApplication().sendBroadcast(intent);
    }

    /**
     * Rebuilds state from preferences with per-key fallbacks. Most switches default to true when
     * their key is absent, double splash defaults to false and the locker interval to -1. Some
     * parsed results go to other classes, such as SuperExternalGuide.config, and several parse
     * calls are made only for what they do themselves, since their return values are not kept
     * here.
     */
    private static void applyConfig() {
        String configExternalAd = prefs.getString("config_external_ad");
        AdConfigManager.state.switchConfig = SwitchConfig.parse(configExternalAd);
        AdConfigManager.state.rewardVideoHookConfig = RewardVideoHookConfig.parse(prefs.getString("sp_key_reward_video_hook",
                ""));
        AdConfigManager.state.withdrawConfig = WithdrawConfig.parse(prefs.getString("sp_key_withdraw_config",
                ""));
        AdConfigManager.state.ruleConfig = ToggleConfig.parse(prefs.getString("sp_key_config_ad_guoshen",
                ""));
        AdConfigManager.state.featureFlagG = prefs.getBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH",
                true);
        AdConfigManager.state.networkClient = ExternalRewardGuideConfig.parse(
                prefs.getString("sp_key_config_external_reward_guide", ""));
        AdConfigManager.state.timeoutSeconds = prefs.getInt("SP_KEY_LOCKER_FEEDS_INTERVAL",
                -1);
        // The stored int counts as on only when it equals 1.
        AdConfigManager.state.featureFlagH = prefs.getInt("sp_key_is_wifi_show_clean_functions") == 1;
        AdConfigManager.state.featureFlagO = prefs.getInt("sp_key_is_show_clean_functions") == 1;
        AdConfigManager.state.configSource = prefs.getString("sp_key_download_speed_test_url");
        // The fallback of 1 makes the switch on when the key is absent.
        AdConfigManager.state.featureFlagC = prefs.getInt("sp_key_online_earn_switch",
                1) == 1;
        AdConfigManager.state.rewardConfig = NativeAdConfig.parse(prefs.getString("sp_key_config_native_ad",
                ""));
        AdConfigManager.state.featureFlagB = prefs.getBoolean("sp_key_switch_try_dialog", true);
        AdConfigManager.state.featureFlagE = prefs.getBoolean("sp_key_dynamic_wallpaper_switch", true);
        AdConfigManager.state.featureFlagM = prefs.getBoolean("sp_key_switch_play_silent_audio", true);
        AdConfigManager.state.featureFlagN = prefs.getBoolean("sp_key_switch_news_feeds_tab", true);
        AdConfigManager.state.featureFlagL = prefs.getBoolean("sp_key_switch_short_video_tab", true);
        AdConfigManager.state.featureFlagF = prefs.getBoolean("sp_key_switch_calendar_tab", true);
        AdConfigManager.state.featureFlagJ = prefs.getBoolean("sp_key_switch_mine_tab", true);
        AdConfigManager.state.alternateConfig = InterstitialAdConfig.parse(prefs.getString("sp_key_cfg_interstitial_ad",
                ""));
        AdConfigManager.state.adSourceConfig = AdSourceConfig.parse(prefs.getString("sp_key_config_advertiser_info_capture",
                ""));
        AdConfigManager.state.sessionLimit = prefs.getInt("sp_key_splash_timeout_millis");
        AdConfigManager.state.featureFlagI = prefs.getBoolean("sp_key_switch_double_splash", false);
        AdConfigManager.state.pageConfig = DoubleSplashConfig.parse(prefs.getString("sp_key_double_splash_cfg", ""));
        AdConfigManager.state.gameConfig = GameConfig.parse(prefs.getString("sp_key_game_cfg", ""));
        AdConfigManager.state.featureFlagK = prefs.getBoolean("sp_key_wifi_detail_page_ad_switch", true);
        AdConfigManager.state.featureFlagA = prefs.getBoolean("sp_key_main_induce_ad_switch", true);
        AdConfigManager.state.sceneConfig = ExitAdConfig.parse(prefs.getString("sp_key_exit_ad_cfg"));
        AdConfigManager.state.antivirusConfig = UnlockNewsConfig.parse(prefs.getString("sp_key_unlock_news_cfg", ""));
        AdConfigManager.state.bannerConfig = NewsNativeAdConfig.parse(prefs.getString("sp_key_news_native_ad_cfg", ""));
        AdConfigManager.state.splashConfig = SplashHookConfig.parse(prefs.getString("sp_key_splash_hook_cfg", ""));
        SuperExternalGuide.config = AdSwitchConfig.parse(prefs.getString(
                "sp_key_super_external_guide", ""));
        FuncGuideConfig.parse(prefs.getString("sp_key_func_guide_cfg", ""));
        AppUninstallConfig.parse(prefs.getString("sp_key_app_uninstall_config", ""));
        FeedsRepository.parse(prefs.getString("sp_key_apps_node_config", ""));
        AdConfig.parse(prefs.getString("sp_key_apps_ad_config", ""));
        // state.retryCount holds the value saved under the process-upload-interval key. It is
        // separate from this class's static retry counter.
        AdConfigManager.state.retryCount = prefs.getInt("sp_key_process_upload_interval_minutes");
        InstallOpenDialogConfig.parse(prefs.getString("sp_key_ad_installopen_dialog_cfg", ""));
        // This hook is empty, so applying config has no further side effect here.
        onConfigApplied();
    }

    /**
     * Returns -1 when state is null, the same value applyConfig uses when the key is absent.
     */
    public static int getLockerFeedsInterval() {
        if (state == null) {
            return -1;
        }
        return state.timeoutSeconds;
    }

    /**
     * Returns an empty string when no withdraw config was parsed.
     */
    public static String getWithdrawConfigJson() {
        return state.withdrawConfig != null ? state.withdrawConfig.withdrawAppWidgetScene : "";
    }

    public static UnlockNewsConfig getUnlockNewsConfig() {
        return state.antivirusConfig;
    }

    public static boolean isOnlineEarnEnabled() {
        return state != null
                && state.featureFlagC;
    }

    public static boolean isShortVideoTabEnabled() {
        return state != null
                && state.featureFlagL;
    }

    public static WithdrawConfig getWithdrawConfig() {
        return state.withdrawConfig;
    }

    public static boolean isCleanFunctionsShown() {
        return state != null
                && state.featureFlagO;
    }

    public static NewsNativeAdConfig getNewsNativeAdConfig() {
        return state.bannerConfig;
    }

    public static boolean isMainInduceAdEnabled() {
        return state != null
                && state.featureFlagA;
    }

    public static boolean isConfigLoaded() {
        return state.featureFlagD;
    }

    /**
     * Falls back to 3 minutes when no interstitial config was parsed.
     */
    public static int getInterstitialIntervalMinutes() {
        if (state != null
                && state.alternateConfig != null) {
            return state.alternateConfig.showInterval;
        }
        return 3;
    }

    public static NativeAdConfig getNativeAdConfig() {
        return state.rewardConfig;
    }

    public static boolean isFlowInfoSwitchOn() {
        return state != null
                && state.featureFlagG;
    }

    public static GameConfig getGameConfig() {
        return state.gameConfig;
    }

    public static boolean isDoubleSplashEnabled() {
        return state != null
                && state.featureFlagI;
    }

    /**
     * Shape of pendingCallback. onSuccess receives the "ad_chance" string, which is null if
     * parsing failed before that value was read.
     */
    public interface ConfigRequestCallback {
        void onSuccess(String adChance);

        void onFailure(int status, String msg);
    }

    /**
     * Per-request callback; onLoadSuccess receives the live shared state object, not a copy.
     */
    public interface ConfigLoadCallback {
        void onLoadSuccess(SdkConfig config);

        void onLoadFailed();
    }

    private static void onConfigApplied() {
    }

    /**
     * Sends a dot event whose value is the code: -1 for a parse failure, or the server code for a
     * request failure.
     */
    private static void reportChannelRequest(int code) {
        ServerApi.reportDotAction(
                "",
                new ExtraParams.Builder()
                        .setEventId("9000000093")
                        .setValue(String.valueOf(code))
                        .build(), null);
    }

    /**
     * A match marks the channel as matched in AdCacheManager; otherwise a bounded delayed retry is
     * scheduled.
     */
    private static void handleChannelMatch(boolean isMatched) {
        CloseTestLogger.logEvent("ToSdk", "getPayOldClientConfig", "dealChannelMatch", isMatched);
        if (isMatched) {
            AdCacheManager.getInstance().setChannelMatched(true);
        } else {
            AdConfigManager.retryGetOldConfig();
        }
    }

    /**
     * Starts two independent asynchronous requests, so neither waits for the other and they can
     * finish in either order.
     */
    public static void loadConfig(String param, ConfigLoadCallback callback) {
        requestParam = param;
        fetchConfig(callback);
        fetchRemoteConfig();
    }

    public static void fetchConfig(final ConfigLoadCallback callback) {
        // Set before the request is sent; each completion path clears it before running
        // pendingCallback.
        loading = true;
        ServerApi.fetchPayOldClientConfig(requestParam, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                String adChance = null;
                try {
                    // The outer response holds channel fields, and the actual settings arrive as a
                    // JSON string under "config", which is parsed a second time.
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isMatched = jsonObject.optBoolean("isMatched");
                    String channel = jsonObject.optString("channel");
                    String adChannel = jsonObject.optString("adChannel");
                    String marketId =
                            jsonObject.optString("adPlatform");
                    String unionSite = jsonObject.optString("unionSite");
                    // Channel data is updated before the nested config is parsed, so it changes
                    // even when that parse later fails.
                    ChannelHelper.update(isMatched, channel, adChannel,
                            marketId, unionSite);
                    // If "config" is missing, optString yields an empty string, new JSONObject
                    // throws, and the catch path runs.
                    data = jsonObject.optString("config");
                    jsonObject = new JSONObject(data);
                    // Each setting is written to preferences first and read back by applyConfig,
                    // so memory and storage agree and the next init restores the same values. Most
                    // server keys come from StringDecoder.decode.
                    AdConfigManager.prefs.putString("config_external_ad",
                            jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_reward_video_hook", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_withdraw_config", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_super_external_guide",
                            jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_config_ad_guoshen", jsonObject.optString(StringDecoder.decode("")));
                    // Server ints are turned into booleans here. With a fallback of 1, a missing
                    // entry turns the switch on.
                    AdConfigManager.prefs.putBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH", jsonObject.optInt(StringDecoder.decode(""),
                            1) == 1);
                    AdConfigManager.prefs.putString("sp_key_config_external_reward_guide", jsonObject.optString(StringDecoder.decode(
                            "")));
                    // A missing entry stores -1, the same value getLockerFeedsInterval uses when
                    // state is null.
                    AdConfigManager.prefs.putInt("SP_KEY_LOCKER_FEEDS_INTERVAL", jsonObject.optInt(StringDecoder.decode("")
                            , -1));
                    // Stored as raw ints; applyConfig treats only 1 as on, and optInt gives 0 for
                    // a missing entry.
                    AdConfigManager.prefs.putInt("sp_key_is_wifi_show_clean_functions", jsonObject.optInt(StringDecoder.decode("")));
                    AdConfigManager.prefs.putInt("sp_key_is_show_clean_functions", jsonObject.optInt(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_download_speed_test_url",
                            jsonObject.optString(StringDecoder.decode("")));
                    // With no fallback here, a missing entry stores 0, so the flag reads false
                    // after a fetch even though applyConfig's own fallback is 1.
                    AdConfigManager.prefs.putInt("sp_key_online_earn_switch",
                            jsonObject.optInt(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_config_native_ad", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putBoolean("sp_key_switch_try_dialog", jsonObject.optInt(StringDecoder.decode(""),
                            1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_dynamic_wallpaper_switch", jsonObject.optInt(StringDecoder.decode(""), 1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_switch_play_silent_audio",
                            jsonObject.optInt(StringDecoder.decode(""),
                                    1) == 1);
                    AdConfigManager.prefs.putString("sp_key_cfg_interstitial_ad", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_func_guide_cfg", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_config_advertiser_info_capture", jsonObject.optString(StringDecoder
                            .decode("")));
                    AdConfigManager.prefs.putInt("sp_key_splash_timeout_millis",
                            jsonObject.optInt(StringDecoder.decode("")));
                    AdConfigManager.prefs.putBoolean("sp_key_switch_news_feeds_tab",
                            jsonObject.optInt(StringDecoder.decode(""),
                                    1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_switch_short_video_tab",
                            jsonObject.optInt(StringDecoder.decode(""),
                                    1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_switch_calendar_tab", jsonObject.optInt(StringDecoder.decode(
                            ""),
                            1) == 1);
                    // Unlike the other switches there is no fallback, so a missing entry stores 0
                    // and double splash stays off.
                    AdConfigManager.prefs.putBoolean("sp_key_switch_double_splash",
                            jsonObject.optInt(StringDecoder.decode(""))
                                    == 1);
                    AdConfigManager.prefs.putString("sp_key_double_splash_cfg", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_app_uninstall_config", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putString("sp_key_game_cfg", jsonObject.optString(StringDecoder.decode("")));
                    AdConfigManager.prefs.putBoolean("sp_key_switch_mine_tab", jsonObject.optInt(StringDecoder.decode("")
                            , 1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_wifi_detail_page_ad_switch",
                            jsonObject.optInt(StringDecoder.decode(""), 1) == 1);
                    AdConfigManager.prefs.putBoolean("sp_key_main_induce_ad_switch",
                            jsonObject.optInt(StringDecoder.decode(""),
                                    1) == 1);
                    AdConfigManager.prefs.putString("sp_key_exit_ad_cfg", jsonObject.optString(StringDecoder.decode("")));
                    // These entries are read by plain names rather than through StringDecoder.
                    AdConfigManager.prefs.putString("sp_key_unlock_news_cfg", jsonObject.optString("unlock_news_cfg"));
                    AdConfigManager.prefs.putString("sp_key_news_native_ad_cfg",
                            jsonObject.optString("config_news_native_ad"));
                    // Kept in a local variable so pendingCallback can receive it after the try
                    // block ends.
                    adChance = jsonObject.optString("ad_chance");
                    AdConfigManager.prefs.putString("sp_key_ad_chance", adChance);
                    AdConfigManager.prefs.putString("sp_key_apps_node_config", jsonObject.optString("nodes_config"));
                    AdConfigManager.prefs.putString("sp_key_apps_ad_config", jsonObject.optString("app_ad_config"));
                    AdConfigManager.prefs.putInt("sp_key_process_upload_interval_minutes",
                            jsonObject.optInt("process_upload_interval_minutes"));
                    AdConfigManager.prefs.putString("sp_key_ad_installopen_dialog_cfg",
                            jsonObject.optString("ad_installopen_dialog_cfg"));
                    AdConfigManager.prefs.putString("sp_key_splash_hook_cfg",
                            jsonObject.optString(StringDecoder.decode("")));
                    // Reloads state from what was just written, before any listener is told.
                    applyConfig();
                    // The load callback runs before the channel-match handling and the broadcast,
                    // so it sees the new state first.
                    if (callback != null) {
                        callback.onLoadSuccess(state);
                    }
                    handleChannelMatch(isMatched);
                    sendConfigLoadedBroadcast();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                    reportChannelRequest(-1);
                }
                // pendingCallback.onSuccess runs even when parsing failed, because the request
                // itself succeeded.
                loading = false;
                if (pendingCallback != null) {
                    pendingCallback.onSuccess(adChance);
                    pendingCallback = null;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A request failure reports the server code but schedules no retry, since retries
                // come only from an unmatched channel.
                if (callback != null) {
                    callback.onLoadFailed();
                }
                reportChannelRequest(code);
                loading = false;
                if (pendingCallback != null) {
                    pendingCallback.onFailure(code, msg);
                    pendingCallback = null;
                }
            }
        });
    }
}
