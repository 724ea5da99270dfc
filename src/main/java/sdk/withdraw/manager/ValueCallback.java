package sdk.withdraw.manager;

/**
 * Generic callback giving a value of type T, or an error message.
 */
public interface ValueCallback<T> {

    void onSuccess(T value);

    void onError(String msg);
}
