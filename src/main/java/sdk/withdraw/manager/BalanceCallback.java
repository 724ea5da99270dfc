package sdk.withdraw.manager;

/**
 * Callback giving a coin percent on success, or an error message.
 */
public interface BalanceCallback {

    void onSuccess(float coinPercent);

    void onError(String msg);
}
