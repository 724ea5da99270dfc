package sdk.withdraw.manager;

/**
 * Callback for an operation that either succeeds with no value or fails with a message.
 */
public interface ActionCallback {

    void onSuccess();

    void onError(String msg);
}
