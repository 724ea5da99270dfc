/*
 * Parses withdrawal settings and display texts from one flat JSON object, reading each field from
 * the snake_case key that matches its name. Apart from the interval default and the on/off switch,
 * every value is copied as text with no checks, so callers decide how to show an empty one.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现配置
 */
public class WithdrawConfig {

    /**
     * Starts at 60 so the value survives a missing key: parse passes the current value as optInt's
     * fallback.
     */
    public int internalSplashAdInterval = 60; // 内部闪屏广告展示间隔
    /**
     * True only when the key holds 1.
     */
    public boolean internalSplashAdSwitch; // 内部闪屏广告开关
    public String withdrawRulesUrl; // 提现规则
    public String withdrawTransferTips; // 提现转账提示
    public String withdrawGoneMsg; // 提现已下线提示文案
    public String withdrawSignInMsg; // 提现签到文案
    public String dailyLimitMessage; // 提现次数达到每日上限提示文案

    public String currentLevelText; // 当前等级文案
    public String targetLevelText; // 目标等级文案
    public String goPlayGameText; // 去玩游戏按钮文案

    // 等级
    public String levelNotEnoughTitle; // 等级不足弹窗标题
    public String levelNotEnoughSubTitle; // 等级不足弹窗副标题
    public String levelNotEnoughText; // 等级不足弹窗文案
    public String levelNotEnoughBtn; // 等级不足弹窗按钮

    // 通用余额
    public String balanceNotEnoughTitle; // 余额不足弹窗标题
    public String balanceNotEnoughSubTitle; // 余额不足弹窗副标题
    public String balanceNotEnoughText; // 余额不足弹窗文案
    public String balanceNotEnoughBtn; // 余额不足弹窗按钮

    // 签到
    public String signInNotEnoughTitle; // 签到不足弹窗标题
    public String signInNotEnoughSubTitle; // 签到不足弹窗副标题
    public String signInNotEnoughText; // 签到不足弹窗文案
    public String signInNotEnoughBtn; // 签到不足弹窗按钮

    public String cashRewardCarouselText; // 如何提现轮播文案
    public String cashRewardTips; // 如何提现提示

    public String currentActiveText; // 当前活跃度
    public String targetActiveText; // 目标活跃度

    // 活跃度
    public String activeNotEnoughTitle; // 活跃度不足弹窗标题
    public String activeNotEnoughSubTitle; // 活跃度不足弹窗副标题
    public String activeNotEnoughText; // 活跃度不足弹窗文案
    public String activeNotEnoughBtn; // 活跃度不足弹窗按钮

    public String withdrawAppWidgetScene; // 提现组件点击场景

    /**
     * @param json json
     * @return WithdrawConfig
     */
    public static WithdrawConfig parse(String json) {
        // Null or empty input gives null rather than a default config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Created before the try so that the return below still has an object when the JSON fails
        // to parse.
        WithdrawConfig withdrawConfig = new WithdrawConfig();
        // Only the JSONObject constructor throws JSONException in this block, because every later
        // call is an opt method. A failure therefore leaves every field at its initial value:
        // interval 60, switch off and every text null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString turns a missing key into an empty string, so after a successful parse the
            // text fields are empty rather than null; when parsing fails they stay null instead.
            withdrawConfig.withdrawRulesUrl = jsonObject.optString("withdraw_rules_url"); // 提现规则
            withdrawConfig.internalSplashAdSwitch = jsonObject.optInt("internal_splash_ad_switch") == 1; // 内部闪屏广告开关
            // With internal_splash_ad_interval absent the result is 60, with 30 it is 30, and with
            // a non-numeric value such as abc the fallback 60 is used.
            withdrawConfig.internalSplashAdInterval = jsonObject.optInt("internal_splash_ad_interval", withdrawConfig.internalSplashAdInterval); // 内部闪屏广告间隔
            withdrawConfig.withdrawTransferTips = jsonObject.optString("withdraw_transfer_tips"); // 提现转账提示
            withdrawConfig.withdrawGoneMsg = jsonObject.optString("withdraw_gone_msg"); // 提现已下线提示文案
            withdrawConfig.withdrawSignInMsg = jsonObject.optString("withdraw_sign_in_msg"); // 提现签到文案
            withdrawConfig.dailyLimitMessage = jsonObject.optString("daily_limit_message"); // 提现次数达到每日上限提示文案
            // 等级
            withdrawConfig.currentLevelText = jsonObject.optString("current_level_text"); // 当前等级文案
            withdrawConfig.targetLevelText = jsonObject.optString("target_level_text"); // 目标等级文案
            withdrawConfig.goPlayGameText = jsonObject.optString("go_play_game_text"); // 去玩游戏按钮文案
            withdrawConfig.levelNotEnoughTitle = jsonObject.optString("level_not_enough_title"); // 等级不足弹窗标题
            withdrawConfig.levelNotEnoughSubTitle = jsonObject.optString("level_not_enough_sub_title"); // 等级不足弹窗副标题
            withdrawConfig.levelNotEnoughText = jsonObject.optString("level_not_enough_text"); // 等级不足弹窗文案
            withdrawConfig.levelNotEnoughBtn = jsonObject.optString("level_not_enough_btn"); // 等级不足弹窗按钮
            // 余额
            withdrawConfig.balanceNotEnoughTitle = jsonObject.optString("balance_not_enough_title"); // 余额不足弹窗标题
            withdrawConfig.balanceNotEnoughSubTitle = jsonObject.optString("balance_not_enough_sub_title"); // 余额不足弹窗副标题
            withdrawConfig.balanceNotEnoughText = jsonObject.optString("balance_not_enough_text"); // 余额不足弹窗文案
            withdrawConfig.balanceNotEnoughBtn = jsonObject.optString("balance_not_enough_btn"); // 余额不足弹窗按钮
            // 签到
            withdrawConfig.signInNotEnoughTitle = jsonObject.optString("sign_in_not_enough_title"); // 签到不足弹窗标题
            withdrawConfig.signInNotEnoughSubTitle = jsonObject.optString("sign_in_not_enough_sub_title"); // 签到不足弹窗副标题
            withdrawConfig.signInNotEnoughText = jsonObject.optString("sign_in_not_enough_text"); // 签到不足弹窗文案
            withdrawConfig.signInNotEnoughBtn = jsonObject.optString("sign_in_not_enough_btn"); // 签到不足弹窗按钮
            // 如何提现
            withdrawConfig.cashRewardCarouselText = jsonObject.optString("cash_reward_carousel_text"); // 如何提现轮播文案
            withdrawConfig.cashRewardTips = jsonObject.optString("cash_reward_tips"); // 如何提现提示
            // 活跃度
            withdrawConfig.currentActiveText = jsonObject.optString("current_active_text"); // 当前活跃度
            withdrawConfig.targetActiveText = jsonObject.optString("target_active_text"); // 目标活跃度
            withdrawConfig.activeNotEnoughTitle = jsonObject.optString("active_not_enough_title"); // 活跃度不足弹窗标题
            withdrawConfig.activeNotEnoughSubTitle = jsonObject.optString("active_not_enough_sub_title"); // 活跃度不足弹窗副标题
            withdrawConfig.activeNotEnoughText = jsonObject.optString("active_not_enough_text"); // 活跃度不足弹窗文案
            withdrawConfig.activeNotEnoughBtn = jsonObject.optString("active_not_enough_btn"); // 活跃度不足弹窗按钮
            // 提现小组件
            withdrawConfig.withdrawAppWidgetScene = jsonObject.optString("withdraw_app_widget_scene"); // 提现小组件场景
        } catch (JSONException e) {
            // After a failure the object is still returned; its null text fields, not an
            // exception, show that parsing failed.
            e.printStackTrace();
        }
        return withdrawConfig;
    }
}
