/*
 * Holds the remote red-packet config and the rules that decide whether a red packet or withdrawal
 * tip may appear. init starts the config and lottery fetches and the ad preload, all
 * asynchronously, so config stays null until the first fetch succeeds. checkIntervalElapsed
 * enforces a minimum gap since the last red packet and shows a countdown toast when it has not
 * passed; shouldShowWithdrawTip picks a switch by configured priority or falls back to a random
 * threshold.
 */
package app.withdraw;

import android.content.Context;

import com.to.base.common.SpUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.ToastUtil;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.AdsRedPacketConfig;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import java.util.Random;

public class WithdrawManager {

    /**
     * Shared by all callers and replaced on every successful fetch; readers must handle null.
     */
    public static AdsRedPacketConfig config;

    /**
     * 检查是否达到时间间隔
     */
    public static boolean checkIntervalElapsed(Context context) {
        long lastTime = SpUtils.getInstance("sp_name_withdraw")
                .getLong("sp_key_last_red_packet_time");
        long currentTime = -1;
        // A stored -1 means no red packet has been recorded yet, which always passes.
        if (lastTime == -1) {
            currentTime = 0;
        } else {
            currentTime = (System.currentTimeMillis() - lastTime) / 1000l;
        }
        // Without a config the interval is 0, so any elapsed time passes.
        long intervalTime = 0;
        if (config != null) {
            intervalTime = config.getIntervalSeconds();
        }
        // Example: an interval of 30 seconds and 12 elapsed gives false, and the toast shows 18
        // remaining seconds.
        if (lastTime == -1 || currentTime >= intervalTime) {
            return true;
        } else {
            long lastSeconds = 0;
            if (currentTime < intervalTime) {
                lastSeconds = intervalTime - currentTime;
            }
            String toast = "";
            if (config != null) {
                // The config toast is a format string whose placeholder receives the remaining
                // seconds as text.
                toast = String.format(config.getIntervalToast(), String.valueOf(lastSeconds));
            } else {
                toast = context.getString(R.string.to_wd_red_packet_interval_toast, String.valueOf(lastSeconds));
            }
            ToastUtil.show(toast);
            return false;
        }
    }

    /**
     * 初始化方法
     */
    public static void init() {
        fetchWithdrawConfig();
        fetchLotteryConfig();
        // Runs alongside the two fetches, so the preload does not wait for either config.
        RedPacketPreloader.preload();
    }

    private static void fetchLotteryConfig() {
        ServerApi.fetchDrawConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String body) {
                LotteryActivityConfig config = LotteryActivityConfig.fromJson(body);
                if (config != null) {
                    ImageLoader imageLoader = new ImageLoader();
                    // Only the header image is warmed up; the lottery config itself is not kept.
                    imageLoader.preload(config.getHeaderPicUrl(), 0, 0);
                }
            }
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 远程获取配置
     */
    private static void fetchWithdrawConfig() {
        ServerApi.fetchAdsRedpacketConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String body) {
                config = AdsRedPacketConfig.fromJson(body);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 根据远程配置判断是否满足条件，配置未拉取时重新拉取并返回true
     */
    public static boolean shouldShowWithdrawTip() {
        // Treats a missing config as permission to show and starts a new fetch for next time.
        if (config == null) {
            fetchWithdrawConfig();
            return true;
        }
        // Priority is zero-based in the config; for example priority 2 selects case 3 and the
        // third switch.
        int priority = config.getPriority() + 1;
        switch (priority) {
            case 1:
                if (config.getFirstSwitch() == 1) {
                    return true;
                }
                // A switch that is off returns false without falling through to the random check.
                break;
            case 2:
                if (config.getSecondSwitch() == 1) {
                    return true;
                }
                break;
            case 3:
                if (config.getThirdSwitch() == 1) {
                    return true;
                }
                break;
            case 4:
                if (config.getFourthSwitch() == 1) {
                    return true;
                }
                break;
            case 5:
                if (config.getFifthSwitch() == 1) {
                    return true;
                }
                break;
            default:
                // Gives 1 to 100, so a threshold of 30 passes about 30 percent of the time, 0
                // never passes and 100 always passes.
                int random = new Random().nextInt(100) + 1;
                int lottery = config.getRandomThreshold();
                CloseTestLogger.log("ToSdk", "ToWithdrawManager", "random = " + random, "interval = " + lottery);
                // 按配置的概率随机判断
                if (random <= lottery) {
                    return true;
                }
        }
        return false;
    }

}
