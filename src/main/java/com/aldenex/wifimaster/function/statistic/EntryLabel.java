/*
 * Shared label strings: one English menu label and four Chinese labels.
 */
package com.aldenex.wifimaster.function.statistic;

public interface EntryLabel {

    String MENU = "menu";


    String LABEL_A = "端外";
    String LABEL_B = "通知栏";
    String LABEL_C = "端外进入";
    String LABEL_D = "主动打开";

}
