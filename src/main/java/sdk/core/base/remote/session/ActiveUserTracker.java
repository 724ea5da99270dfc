/*
 * Listens to ActivityTracker to time foreground sessions. A session begins when an activity starts
 * while none is open, and it ends when an activity stops and no started activity remains. At the
 * end, the elapsed whole seconds are added to OnlineTimeManager, and the new total is sent through
 * ServerApi.reportActiveValue.
 */
package sdk.core.base.remote.session;

import android.app.Activity;
import android.os.SystemClock;

import com.to.base.network2.ServerApi;

import sdk.core.ActivityTracker;
import sdk.core.base.config.OnlineTimeManager;

/**
 * 前台会话：第一个页面可见时开始计时，全部页面不可见时结束，累加在线时长并上报活跃值（秒）
 */
public class ActiveUserTracker implements ActivityTracker.ActivityListener {

    private static final ActiveUserTracker INSTANCE = new ActiveUserTracker();
    private long sessionStart;

    public static ActiveUserTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        ActivityTracker.getInstance().addListener(this);
        if (ActivityTracker.getInstance().hasStartedActivities()) {
            // Covers activities already started before the listener was added.
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 0 marks that no session is open, so a second activity starting keeps the first start
        // time.
        if (sessionStart == 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sessionStart == 0 || ActivityTracker.getInstance().hasStartedActivities()) {
            return;
        }
        // Truncated to whole seconds; e.g. 12,700 ms gives 12.
        int seconds = (int) ((SystemClock.elapsedRealtime() - sessionStart) / 1000);
        sessionStart = 0;
        ServerApi.reportActiveValue("", OnlineTimeManager.getInstance().addOnlineTime(seconds), null);
    }
}
