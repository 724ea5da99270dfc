/*
 * Host-side listener that receives balance changes, withdraw success with its amounts, and error
 * messages.
 */
package sdk.withdraw.manager;

/**
 * 提现页、余额弹窗的宿主回调
 */
public interface WithdrawCallback {

    /**
     * 余额有变化（在提现页点了签到等），宿主刷新自己的余额
     */
    void onBalanceChanged();

    /**
     * 提现申请成功：本次提现金额和提现后的余额
     */
    void onWithdrawSuccess(float income, float balance);

    void onError(String msg);
}
