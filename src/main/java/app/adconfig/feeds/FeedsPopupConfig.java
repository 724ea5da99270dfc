/*
 * Plain data for the promotion popup scene, built by FeedsRepository.parse from the popup object.
 */
package app.adconfig.feeds;

/**
 * 导量弹窗场景配置
 */
public class FeedsPopupConfig {

    public boolean enabled; // 是否开启开关
    public int[] nodeIds; // 推荐的导量包id
    public int showIntervalMinutes; // 两次展示的间隔（分钟）
    public int maxShowCount; // 最多展示次数
    public int triggerInterval; // 每触发几次才展示一次
}
