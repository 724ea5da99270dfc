/*
 * Receives a float on success or a message on failure.
 */
package sdk.withdraw.manager;

/**
 * 金币余额回调：领取、消耗金币后收到换算后的金币余额
 */
public interface CoinsCallback {

    void onSuccess(float coins);

    void onError(String msg);
}
