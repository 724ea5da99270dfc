package sdk.withdraw.manager;

/**
 * Callback giving a LoginState on success, or an error message.
 */
public interface UserInfoCallback {

    void onSuccess(LoginState state);

    void onError(String msg);
}
