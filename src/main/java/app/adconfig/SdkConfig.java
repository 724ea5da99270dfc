/*
 * Holds one set of SDK settings as public fields with no logic, so each field stays at its Java
 * default of null, false or 0 until it is assigned.
 */
package app.adconfig;

import com.to.base.network2.ExternalRewardGuideConfig;

public class SdkConfig {
    // SDK配置相关信息
    public ToggleConfig ruleConfig;
    public ExitAdConfig sceneConfig;
    public InterstitialAdConfig alternateConfig;

    /**
     * The parse methods of AdSourceConfig, SwitchConfig, WithdrawConfig and RewardVideoHookConfig
     * can return null, so these fields may be null even after assignment.
     */
    public AdSourceConfig adSourceConfig;                // 广告源配置
    public NewsNativeAdConfig bannerConfig;
    public UnlockNewsConfig antivirusConfig;
    public SwitchConfig switchConfig;
    public SplashHookConfig splashConfig;
    public GameConfig gameConfig;

    public WithdrawConfig withdrawConfig;

    public NativeAdConfig rewardConfig;
    public DoubleSplashConfig pageConfig;

    public String configSource;
    public String configVersion;
    /**
     * sessionLimit, retryCount and timeoutSeconds start at 0; the class sets no other values.
     */
    public int sessionLimit;
    public boolean featureFlagA;
    public boolean featureFlagB;
    public boolean featureFlagC;
    public boolean featureFlagD;
    public boolean featureFlagE;
    public boolean featureFlagF;
    public boolean featureFlagG;
    public boolean featureFlagH;
    public boolean featureFlagI;
    public boolean featureFlagJ;
    public boolean featureFlagK;
    public boolean featureFlagL;
    public boolean featureFlagM;
    public boolean featureFlagN;

    public boolean featureFlagO;

    public int retryCount;
    public int timeoutSeconds;
    public ExternalRewardGuideConfig networkClient;

    public RewardVideoHookConfig rewardVideoHookConfig; // 激励视频Hook配置
    static final String CONFIG_ENCRYPT_LABEL = "SdkConfigEncrypt";
}
