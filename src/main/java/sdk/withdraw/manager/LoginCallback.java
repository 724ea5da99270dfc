package sdk.withdraw.manager;

/**
 * Callback with a single success method that receives the resulting LoginState.
 */
public interface LoginCallback {

    void onSuccess(LoginState state);
}
