package sdk.withdraw.manager;

/**
 * Callback for a check-in, giving the reward and coins on success or an error message.
 */
public interface CheckInCallback {

    /**
     * @param reward 本次签到奖励的金币
     * @param coins  签到后换算后的金币余额
     */
    void onSuccess(int reward, float coins);

    void onError(String msg);
}
