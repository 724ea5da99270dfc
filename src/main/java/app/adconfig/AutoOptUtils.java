/*
 * Reads the enabled flag of the shared SuperExternalGuide config and treats a config that has not
 * been set as off.
 */
package app.adconfig;

/**
 * 自动优化开关：打开后功能页（如手机降温）无需点击，自动开始优化
 */
public class AutoOptUtils {

    /**
     * 取自远程配置的超级外部引导开关；配置未下发时关闭
     */
    public static boolean isAutoOptEnabled() {
        return SuperExternalGuide.config != null && SuperExternalGuide.config.enabled;
    }
}
