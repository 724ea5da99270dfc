package sdk.withdraw.manager;

/**
 * Login callback giving a LoginState, or an error code and message on failure.
 */
public interface WxLoginCallback {

    void onSuccess(LoginState state);

    void onError(int code, String msg);
}
