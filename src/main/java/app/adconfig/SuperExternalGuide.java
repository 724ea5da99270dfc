/*
 * Static holder of the AdSwitchConfig read by AutoOptUtils and CoolingFeatureUtils; those readers
 * treat null as all switches off.
 */
package app.adconfig;

/**
 * 超级外部引导的开关配置
 */
public class SuperExternalGuide {

    public static AdSwitchConfig config;
}
