/*
 * Builds a ThreadFactory that takes threads from the default factory and renames each one with a
 * format and a running counter.
 */
package com.lib.common.concurrent;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带名称的线程工厂，nameFormat 中的 %d 为线程序号（从0开始）
 */
public class NamedThreadFactoryBuilder {
    private String nameFormat;

    public NamedThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        // The format is captured here, so calling setNameFormat later does not affect factories
        // already built.
        final String format = nameFormat;
        final ThreadFactory backing = Executors.defaultThreadFactory();
        // Each factory built gets its own counter starting at 0.
        final AtomicInteger count = new AtomicInteger(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = backing.newThread(r);
                // With no format set, threads keep their default names and the counter is not
                // advanced.
                if (format != null) {
                    // Example: "worker-%d" names threads "worker-0", "worker-1" and so on.
                    // Locale.ROOT keeps the digits ASCII.
                    thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
                }
                return thread;
            }
        };
    }
}
