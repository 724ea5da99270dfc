package sdk.withdraw.manager;

/**
 * Callback giving an ad chance string on success, or an error code and message.
 */
public interface AdChanceCallback {

    void onSuccess(String adChance);

    void onError(int code, String msg);
}
