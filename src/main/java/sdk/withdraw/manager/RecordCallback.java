package sdk.withdraw.manager;

/**
 * Callback giving a RecordInfo on success, or an error code and message.
 */
public interface RecordCallback {

    void onSuccess(RecordInfo info);

    void onError(int code, String msg);
}
