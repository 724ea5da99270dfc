package sdk.withdraw.manager;

/**
 * Callback for a raw request: the response data string, or a failure code and message.
 */
public interface RequestCallback {

    void onSuccess(String data);

    void onFailure(int code, String msg);
}
