/*
 * Takes the cancel switch from switchA of the shared SuperExternalGuide config; a config that has
 * not been set reads as false.
 */
package app.adconfig;

/**
 * 手机降温页的远程开关
 */
public class CoolingFeatureUtils {

    /**
     * 端外打开的降温页是否显示"取消"按钮，取自超级外部引导配置；配置未下发时不显示
     */
    public static boolean isCancelEnabled() {
        return SuperExternalGuide.config != null && SuperExternalGuide.config.switchA;
    }
}
