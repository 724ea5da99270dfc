/*
 * Reports a named counter event to AdhocTracker and logs it; of creates a reporter for one event
 * name, report sends 1, and reportValue sends the given value.
 */
package com.lib.common.report;

import com.adhoc.adhocsdk.AdhocTracker;
import com.lib.common.utils.LogUtils;

/**
 * 数据上报类
 */
public class MetricReporter {

    private static final String TAG = "Testing";

    private String eventName;

    private MetricReporter(String eventName) {
        this.eventName = eventName;
    }

    public static MetricReporter of(String eventName) {
        return new MetricReporter(eventName);
    }

    public void report() {
        AdhocTracker.track(eventName, 1);
        LogUtils.print(TAG, "上报指标：", eventName, 1);
    }

    public void reportValue(int value) {
        AdhocTracker.track(eventName, value);
        LogUtils.print(TAG, "上报指标：", eventName, value);
    }
}
