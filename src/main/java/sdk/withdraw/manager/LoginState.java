/*
 * Pair of a logged-in flag and the user info; both final fields are set once in the constructor.
 */
package sdk.withdraw.manager;

import com.to.base.network2.UserInfo;

/**
 * 登录状态：是否已登录及当前用户信息
 */
public class LoginState {

    public final boolean loggedIn;
    public final UserInfo userInfo;

    public LoginState(boolean loggedIn, UserInfo userInfo) {
        this.loggedIn = loggedIn;
        this.userInfo = userInfo;
    }
}
