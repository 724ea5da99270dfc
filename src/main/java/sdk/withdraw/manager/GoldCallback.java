package sdk.withdraw.manager;

/**
 * Callback giving an integer gold amount on success, or an error message.
 */
public interface GoldCallback {

    void onSuccess(int gold);

    void onError(String msg);
}
