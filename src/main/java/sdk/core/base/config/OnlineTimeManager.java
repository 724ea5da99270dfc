/*
 * Single running total of online seconds, shared by all callers: set replaces the total, and add
 * increases it and returns the new sum.
 */
package sdk.core.base.config;

/**
 * 用户累计在线时长（秒），初始值来自 getInitInfo 的 userOnlineTime，每次前台会话结束后累加
 */
public class OnlineTimeManager {

    private static final OnlineTimeManager INSTANCE = new OnlineTimeManager();
    private int onlineTime;

    public static OnlineTimeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnlineTime(int seconds) {
        onlineTime = seconds;
    }

    /**
     * Synchronized so concurrent additions aren't lost; e.g. a total of 120 plus 30 returns 150.
     */
    public synchronized int addOnlineTime(int seconds) {
        onlineTime += seconds;
        return onlineTime;
    }
}
