package app.adconfig;

import com.to.base.network2.NetworkClient;

public class SdkConfig {
    // SDK配置相关信息
    public GlobalRuleConfig ruleConfig;
    public SceneConfig sceneConfig;
    public AlternateConfig alternateConfig;

    public AdSourceConfig adSourceConfig;                // 广告源配置
    public BannerConfig bannerConfig;
    public AntivirusConfig antivirusConfig;
    public SwitchConfig switchConfig;
    public ExtraConfig extraConfig;


    public PluginConfig pluginConfig;

    public WithdrawConfig withdrawConfig;

    public RewardConfig rewardConfig;
    public PageConfig pageConfig;

    public String configSource;
    public String configVersion;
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
    public NetworkClient networkClient;

    public RewardVideoHookConfig rewardVideoHookConfig; // 激励视频Hook配置
    static final String CONFIG_ENCRYPT_LABEL = "SdkConfigEncrypt";
}
