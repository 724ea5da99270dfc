/*
 * Event name strings used to tag withdrawal-related actions, such as apply success, user info
 * refresh, WeChat login and exit.
 */
package app.sdk.withdraw.constants;

public interface ActionNames {
    /** 提现申请成功 */
    String ACTION_WD_APPLY_SUCCESS = "action_wd_apply_success";
    /** 刷新个人信息 */
    String ACTION_REFRESH_USER_INFO = "action_refresh_user_ino";
    /** 微信登录 */
    String ACTION_WX_LOGIN = "action_wx_login";
    /** 提现退出 */
    String ACTION_WD_EXIT = "action_wd_exit";
}
