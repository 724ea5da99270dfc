/*
 * Keeps the uninstall config string exactly as passed in, without parsing; it is null until parse
 * runs.
 */
package app.adconfig;

/**
 * 应用卸载配置
 */
public class AppUninstallConfig {

    public static String config;

    public static void parse(String jsonStr) {
        config = jsonStr;
    }
}
