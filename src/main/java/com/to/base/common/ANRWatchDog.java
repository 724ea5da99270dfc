/*
 * A daemon thread that checks the main thread every 5 seconds. It clears a flag, posts a task that
 * sets the flag, then sleeps. If the flag is still clear after the sleep, it dumps the main
 * thread's stack through CloseTestLogger, which prints only when debug logging is on. One shared
 * instance is created lazily.
 */
package com.to.base.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 调试用 ANR 监测：后台线程每 5s 向主线程投递一次标记，标记未被执行即记录主线程堆栈
 */
public class ANRWatchDog extends Thread {

    private static final String TAG = "ToANRWatchDog";
    private static final long TIMEOUT = 5000;
    private static volatile ANRWatchDog instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ticked;

    private ANRWatchDog(Application application) {
        super("to-anr-watchdog");
        setDaemon(true);
    }

    public static ANRWatchDog getInstance(Application application) {
        // Double-checked locking; instance is volatile, so other threads never see a partly
        // constructed object.
        if (instance == null) {
            synchronized (ANRWatchDog.class) {
                if (instance == null) {
                    instance = new ANRWatchDog(application);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        // Starting only from the NEW state lets start be called repeatedly without an
        // IllegalThreadStateException.
        if (getState() == State.NEW) {
            super.start();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            ticked = false;
            mainHandler.post(() -> ticked = true);
            try {
                Thread.sleep(TIMEOUT);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the loop.
                return;
            }
            if (!ticked) {
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                    sb.append("\n\tat ").append(e);
                }
                CloseTestLogger.error(TAG, "main thread blocked over " + TIMEOUT + "ms", sb);
            }
        }
    }
}
