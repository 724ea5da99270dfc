/*
 * Holds click titles that callers pass to trackElementClick, which sends them as the element_title
 * property. Interface fields are implicitly public static final, so these are compile-time string
 * constants. clickEvent26 and clickEvent30 hold the same text, so a tracked title alone cannot
 * show which of the two constants was used.
 */
package com.aldenex.wifimaster.function.statistic;

public interface ClickEventIds {
    String clickEvent01 = "点击手机加速";
    String clickEvent02 = "点击立即前往";
    String clickEvent03 = "点击一键清理";
    String clickEvent04 = "点击设置";
    String clickEvent05 = "点击软件管理";
    String clickEvent06 = "点击通知栏清理";
    String clickEvent07 = "点击测速";
    String clickEvent08 = "点击天气推荐卡片";
    String clickEvent09 = "点击放大字体";
    String clickEvent10 = "点击删除";
    String clickEvent11 = "点击退出弹窗确认退出";
    String clickEvent12 = "点击同意";
    String clickEvent13 = "点击加速";
    String clickEvent14 = "点击wifi推荐卡片";
    String clickEvent15  = "点击摄像头检测";
    String clickEvent16  = "点击相机推荐卡片";
    String clickEvent17  = "点击关闭按钮";
    String clickEvent18  = "点击wifi列表";
    String clickEvent19  = "点击深度清理";
    String clickEvent20  = "点击QQ专清";
    String clickEvent21 = "点击立即优化";
    String clickEvent22 = "点击下载APP";
    String clickEvent23 = "点击应用";
    String clickEvent24 = "点击手机降温";
    String clickEvent25 = "误点击";
    String clickEvent26 = "点击一键加速";
    String clickEvent27 = "点击退出弹窗继续浏览";
    String clickEvent28  = "点击大字版推荐卡片";
    String clickEvent29 = "点击进入";
    String clickEvent30  = "点击一键加速";
    String clickEvent31  = "点击微信专清";
    String clickEvent32  = "点击防蹭网";
    String clickEvent33 = "点击添加";
    String clickEvent34 = "点击立即清理";
    String clickEvent35 = "点击立即降温";
    String clickEvent36 = "点击卸载";
    String clickEvent37 = "点击短视频专清";
}
