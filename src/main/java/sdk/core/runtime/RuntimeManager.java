/*
 * Single entry point for runtime refreshes: init triggers AdConfigManager's remote config fetch,
 * and update asks UserStateManager to refresh the risk status.
 */
package sdk.core.runtime;

import app.adconfig.AdConfigManager;
import sdk.core.base.config.UserStateManager;

/**
 * 运行期状态：进入首页时刷新异常用户标记（决定能否请求广告）和用户风控状态
 */
public class RuntimeManager {

    private static final RuntimeManager INSTANCE = new RuntimeManager();

    public static RuntimeManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        AdConfigManager.fetchRemoteConfig();
    }

    public void update() {
        UserStateManager.getInstance().update();
    }
}
