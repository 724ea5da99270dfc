/*
 * Keeps one action config from init and starts reporting at most once: start does nothing while no
 * config has been given, and every call after the first successful start returns early.
 */
package sdk.core.action;

import com.to.base.common.CloseTestLogger;

/**
 * 行为上报：init 保存配置，start 开始上报；未配置（actionId 无效）时 start 不做事
 */
public class ActionManager {

    private static final ActionManager INSTANCE = new ActionManager();
    private ActionConfig config;
    private boolean started;

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public void init(ActionConfig actionConfig) {
        config = actionConfig;
    }

    public void start() {
        if (config == null || started) {
            return;
        }
        // Set before logging, so any later call to start is a no-op.
        started = true;
        CloseTestLogger.i("ToSdk", "ActionManager", "start", config.actionId, config.channel);
    }
}
