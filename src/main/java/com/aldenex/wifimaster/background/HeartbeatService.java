/*
 * Keeps one lazily created HeartbeatService that, once started, runs a single named background
 * thread with two repeating tasks. An hourly run sends two analytics events and then calls tick,
 * and a second task fires every five minutes.
 */
package com.aldenex.wifimaster.background;

import com.lib.common.concurrent.NamedThreadFactoryBuilder;
import com.lib.sensors.SensorsTracker;

import app.umeng.stats.UmengEventBuilder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 心跳管理器
 */

public class HeartbeatService implements Runnable {

    private Runnable idleTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    private ScheduledExecutorService scheduler;

    private HeartbeatService() {
    }

    public static HeartbeatService getInstance() {
        return HeartbeatHolder.INSTANCE;
    }

    /**
     * The method is synchronized and returns early once scheduler is set, so repeated calls create
     * only one executor. Both tasks first run immediately, with an initial delay of 0.
     */
    public synchronized void start() {
        if (scheduler != null)
            return;

        // The pool has one thread, so the hourly run and the five-minute task never execute at the
        // same time.
        scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactoryBuilder().setNameFormat("heart_beat-pool-%d").build());
        scheduler.scheduleAtFixedRate(this, 0, 1, TimeUnit.HOURS);
        scheduler.scheduleAtFixedRate(idleTask, 0, 5, TimeUnit.MINUTES);
    }

    @Override
    public void run() {
        UmengEventBuilder.create("active_background_process").send();
        SensorsTracker.getInstance().trackEvent("protectProcess", null);
        tick();
    }

    private void tick() {
    }

    private static class HeartbeatHolder {
        /**
         * The JVM initialises this holder class once, on the first getInstance call, so the
         * instance is created lazily and only once.
         */
        private static final HeartbeatService INSTANCE = new HeartbeatService();
    }
}
