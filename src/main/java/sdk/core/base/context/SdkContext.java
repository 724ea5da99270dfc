package sdk.core.base.context;

import android.text.TextUtils;

import com.to.base.network2.RequestSender;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserInfo;

/**
 * SDK 的应用与用户会话状态（单例）
 */
public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    private String appId;
    private UserInfo userInfo;

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public static SdkContext getConfig() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserId() {
        return userInfo != null && userInfo.getUserId() != null ? userInfo.getUserId() : "";
    }

    public String getUserKey() {
        return getUserId();
    }

    public String getToken() {
        return userInfo != null && userInfo.getToken() != null ? userInfo.getToken() : "";
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isNewUser() {
        return RequestSender.isNewUser;
    }

    public String getOaid() {
        return ServerApi.oaid;
    }
}
