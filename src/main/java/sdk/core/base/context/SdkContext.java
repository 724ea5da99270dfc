/*
 * Single holder for the app id, the current UserInfo and the coin and cash figures taken from
 * server replies. setUserInfo seeds coins and coin percent from the user info; setProfitInfo later
 * replaces only the coins. updateRedPacketInfo replaces the cash, card and phone balances and the
 * day counts from a JSON reply. The cash balance is loaded lazily from shared preferences on first
 * read and written back by saveState. User id and token fall back to an empty string, so the login
 * checks never see null.
 */
package sdk.core.base.context;

import android.text.TextUtils;

import com.to.base.common.NumberUtils;
import com.to.base.common.SpUtils;
import com.to.base.network2.AwardResult;
import com.to.base.network2.ProfitInfo;
import com.to.base.network2.RequestSender;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Returns the same instance as getInstance.
     */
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
        // userInfo must not be null here; the coin fields are copied at this moment, so later
        // changes inside the UserInfo object don't reach getCoins.
        coins = userInfo.getCoins();
        coinPercent = userInfo.getCoinPercent();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserId() {
        // Empty when there is no user or no id, which isLoggedIn reads as logged out.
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

    // ---------------------------------------------------------------- 金币（提现）

    private int coins;
    private float coinPercent;

    /**
     * 金币余额（服务端单位）
     */
    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public float getCoinPercent() {
        return coinPercent;
    }

    public void setProfitInfo(ProfitInfo info) {
        // Only coins change; coinPercent keeps the value from the last setUserInfo.
        coins = info.getCoins();
    }

    /**
     * 绑定微信后可领现金、看余额
     */
    public boolean isCashEnabled() {
        return isLoggedIn();
    }

    public boolean isDialogMode() {
        return userInfo != null && userInfo.isDialogMode();
    }

    // ---------------------------------------------------------------- 现金红包、红包卡、话费

    private Float balance;
    private double cardBalance;
    private double phoneBalance;
    private int loginDays;
    private int signInDays;

    /**
     * 红包现金余额（元），首次读取时取上次 saveState 保存的值
     */
    public float getBalance() {
        if (balance == null) {
            // Loaded only while the cached value is null, so preferences are read once until
            // updateRedPacketInfo or setBalance sets a value.
            balance = NumberUtils.toFloat(SpUtils.getInstance("sp_name_withdraw").getString("sp_key_cash_balance"));
        }
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void saveState() {
        // Goes through getBalance, so a balance that was never read is first loaded from
        // preferences and then written back.
        SpUtils.getInstance("sp_name_withdraw").putString("sp_key_cash_balance", String.valueOf(getBalance()));
    }

    public double getRedPacketBalance() {
        return getBalance();
    }

    public double getCardBalance() {
        return cardBalance;
    }

    /**
     * 红包卡领取成功，金额计入红包卡余额
     */
    public void updateAward(AwardResult result) {
        // Adds to the running total; e.g. 1.50 then 0.30 gives 1.80, with the cash string parsed
        // as a float and then widened to double.
        cardBalance += NumberUtils.toFloat(result.getCash());
    }

    public double getPhoneBalance() {
        return phoneBalance;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public int getSignInDays() {
        return signInDays;
    }

    /**
     * 用户红包信息 (getUserRedPacketInfo 的应答)：各项余额（元）、登录天数、签到天数
     */
    public void updateRedPacketInfo(String json) {
        try {
            JSONObject info = new JSONObject(json);
            // optDouble gives NaN for a missing key, so an absent balance becomes NaN; missing day
            // counts become 0.
            balance = (float) info.optDouble("redPacketBalance");
            cardBalance = info.optDouble("cardBalance");
            phoneBalance = info.optDouble("phoneBalance");
            loginDays = info.optInt("loginDays");
            signInDays = info.optInt("signInDays");
        } catch (JSONException e) {
            // Only the constructor can throw here, so a malformed reply leaves every field
            // unchanged.
            e.printStackTrace();
        }
    }
}
