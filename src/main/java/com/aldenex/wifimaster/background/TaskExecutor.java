/*
 * Provides one shared thread pool, reached through a lazily created singleton, that runs the
 * Runnables passed to execute.
 */
package com.aldenex.wifimaster.background;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ThreadPoolExecutor executor;

    public TaskExecutor() {
        // Example: on a 4-core device this gives 4 * 2 + 1 = 9 core threads.
        int coreThreadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;

        // The LinkedBlockingQueue has no capacity bound, so extra tasks wait in the queue instead
        // of starting the one thread allowed above the core count. AbortPolicy therefore rejects
        // tasks only after shutdown.
        executor = new ThreadPoolExecutor(
                coreThreadCount,
                coreThreadCount + 1,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private static class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }
}
