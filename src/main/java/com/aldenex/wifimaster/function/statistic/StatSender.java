/*
 * Hands dot-action reports to ServerApi.reportDotAction inside a Runnable given to
 * ThreadUtils.execute. report(String) first wraps its argument as the from value of params that
 * carry a fixed event id.
 */
package com.aldenex.wifimaster.function.statistic;

import com.lib.common.utils.ThreadUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;

public class StatSender {

    /**
     * Eight string codes, "1" through "8".
     */
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";
    public static final String CODE_6 = "6";
    public static final String CODE_7 = "7";
    public static final String CODE_8 = "8";


    public static void report(String from) {

        report(new ExtraParams.Builder()
                .setEventId("9000000095")
                .setFrom(from)
                .build());
    }


    /**
     * extra is final so that the anonymous Runnable can capture it.
     */
    public static void report(final ExtraParams extra) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ServerApi.reportDotAction("", extra, null);
            }
        });
    }



}
