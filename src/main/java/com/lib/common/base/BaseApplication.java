/*
 * Application base that publishes itself as a process-wide singleton, forwards activity start and
 * stop events to ActivityTracker, and records the current process name and start time when the
 * process starts. onCreate must run, through super.onCreate in subclasses, before getInstance is
 * called, or getInstance throws. The process name is looked up once and cached in
 * cachedProcessName, while isMainProcess repeats the lookup on each call.
 */
package com.lib.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import sdk.core.ActivityTracker;

import java.util.Objects;

/**
 * 程序入口，使用getInstance()获取
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Set only by setApplication and read by getInstance.
     */
    protected static BaseApplication instance;

    protected long startTimeMillis;

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    /**
     * Empty until onCreate runs, and also empty afterwards when no running process matches this
     * pid.
     */
    public static String cachedProcessName = "";

    public static String extraInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each call to setApplication registers another callback set, so calling it again besides
        // onCreate makes ActivityTracker receive every start and stop more than once.
        setApplication(this);
        cachedProcessName = currentProcessName();
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * 全局的获取Context
     *
     * @return
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return instance;
    }

    /**
     * 设置全局的application
     *
     * @param application
     */
    public static synchronized void setApplication(BaseApplication application) {
        instance = application;
        instance.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        ActivityTracker.getInstance().activityStarted(activity);
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        ActivityTracker.getInstance().activityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /**
     * 当前进程是否为主进程
     *
     * @return
     */
    protected boolean isMainProcess() {
        // True when the process name equals the package name, e.g. "com.example" for the main
        // process against "com.example:push" for a secondary one; an empty name from
        // currentProcessName gives false.
        return Objects.equals(getPackageName(), currentProcessName());
    }

    /**
     * 根据PID获取当前进程的名字
     *
     * @return 返回当前PID对应的进程名
     */
    protected String currentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the app's running processes and keeps the last one whose pid equals ours; if none
        // matches, the empty string set above is returned.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
