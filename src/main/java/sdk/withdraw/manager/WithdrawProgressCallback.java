package sdk.withdraw.manager;

/**
 * Callback giving a WithdrawProgress on success, or an error message.
 */
public interface WithdrawProgressCallback {

    void onSuccess(WithdrawProgress progress);

    void onError(String msg);
}
