/*
 * Uploads a local file to a Tencent COS bucket and reports the outcome through an UploadCallback.
 * upload checks the context, callback, path, file and network in that order, then builds an object
 * key from package, day, device and time and hands the file to a TransferManager that is created
 * on first use and kept in a static field. That manager's service gets temporary credentials from
 * SessionCredentialProvider, which asks the server for a COS signature. Results arrive
 * asynchronously through SDK listeners; only the result listener reaches the callback, with the
 * access URL or ERROR_UPLOAD.
 */
package app.withdraw;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.to.base.common.RandomUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.CosSign;
import com.to.base.network2.CosSignResult;
import com.to.base.network2.ServerApi;

import sdk.core.ActivityTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CosUploadHelper {

    private static final String TAG = "TcCosHelper";

    /**
     * Codes passed to UploadCallback.onError; 0 is declared for success, but the shown success
     * path calls onSuccess instead and never uses it.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int ERROR_PATH_NULL = -1;
    public static final int ERROR_INVALID_FILE = -2;
    public static final int ERROR_UPLOAD = -3;
    public static final int ERROR_NETWORK = -4;

    /**
     * Region and bucket that every upload goes to; the region must match the bucket for the
     * service config to reach it.
     */
    private static final String REGION = "ap-guangzhou";
    private static final String BUCKET_NAME = "user-APPID_PLACEHOLDER";

    /**
     * Built once by getTransferManager and reused by all later uploads, so its credentials
     * provider and config are shared across calls.
     */
    private static TransferManager transferManager;

    private static TransferManager getTransferManager() {
        if (transferManager == null) {
            CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                    .setRegion(REGION)
                    .setDebuggable(false)
                    .builder();

            // The service calls this provider whenever it needs credentials, so each refresh is a
            // server round trip through ServerApi.getCosSign.
            SessionCredentialProvider provider = new SessionCredentialProvider();
            // Uses the application context from ActivityTracker rather than the caller's context,
            // so the cached service does not hold onto a short-lived Activity.
            CosXmlService service = new CosXmlService(ActivityTracker.getApplication(), config, provider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            transferManager = new TransferManager(service, transferConfig);
        }
        return transferManager;
    }

    public static void upload(final Context context, final String path, final UploadCallback callback) {
        // Without a callback there is nowhere to report errors, so this case only logs and returns
        // silently.
        if (context == null || callback == null) {
            CloseTestLogger.log("ToSdk", TAG, "context || callback is null!");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            callback.onError(ERROR_PATH_NULL, "path is null");
            return;
        }
        File file = new File(path);
        // A path that exists but names a directory is rejected the same way as a missing file.
        if (file.isDirectory() || !file.exists()) {
            callback.onError(ERROR_INVALID_FILE, "file is directory or no exists");
            return;
        }
        if (!MachineUtils.isNetworkAvailable(context)) {
            callback.onError(ERROR_NETWORK, "network error");
            return;
        }
        // Past this point every failure is reported asynchronously by the SDK listeners, not by
        // the synchronous returns above.
        CloseTestLogger.log("ToSdk", TAG, "file path = " + path);

        String objectKey = buildObjectKey(context);
        // Starts the transfer straight away; the listeners below are attached to the returned task
        // after the call.
        COSXMLTask task = CosUploadHelper.getTransferManager().upload(BUCKET_NAME, objectKey, path, null);
        task.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                CloseTestLogger.log("ToSdk", TAG, "onStateChanged : state = " + state);
            }
        });
        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                CloseTestLogger.log("ToSdk", TAG, "onProgress : key = " + complete + " ||| target = " + target);
            }
        });
        // Only this listener invokes the callback, so the state and progress listeners above are
        // logging only.
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                CloseTestLogger.log("ToSdk", TAG, "onSuccess", "accessUrl = " + result.accessUrl);
                // The caller receives the object's access URL; in this file the upload is used for
                // feedback images.
                callback.onSuccess(result.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                CloseTestLogger.log("ToSdk", TAG, "onFail : ", "CosXmlClientException = "
                        + (exception != null ? exception.errorCode : -1) + "||"
                        + (exception != null ? exception.getMessage() : "unknown error"));
                CloseTestLogger.log("ToSdk", TAG, "onFail : ", "CosXmlServiceException = "
                        + (serviceException != null ? serviceException.toString() : "unknown error"));
                // The message comes only from the client exception; when the failure is a service
                // exception alone, the caller gets "unknown error" and the service details appear
                // only in the log.
                callback.onError(ERROR_UPLOAD, exception == null ? "unknown error" : exception.getMessage());
            }
        });
    }

    /**
     * Builds keys like image/feedback/<package>/<yyyyMMdd>/<machine code>/<millis><8 random
     * chars>; the millisecond time and random suffix are joined without a separator and keep two
     * uploads from the same device on the same day apart.
     */
    private static String buildObjectKey(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("image")
                .append(File.separator)
                .append("feedback")
                .append(File.separator)
                .append(context.getPackageName())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
                .append(File.separator)
                .append(MachineUtils.getMachineCode(context))
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(RandomUtils.randomString(8));
        return sb.toString();
    }

    /**
     * Receives exactly one of onSuccess or onError per upload call, except when the context or
     * callback is null, in which case nothing is called.
     */
    public interface UploadCallback {

        void onSuccess(String headUrl);

        void onError(int code, String message);
    }

    /**
     * Turns a server-issued COS signature into session credentials with a start and expiry time,
     * which the base class uses to decide when to fetch again.
     */
    static class SessionCredentialProvider extends BasicLifecycleCredentialProvider {
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            CosSign cosSign = ServerApi.getCosSign();
            if (cosSign != null) {
                // Both the response's own success flag and an HTTP 200 code are required before
                // the body is parsed.
                if (cosSign.isSuccess() && cosSign.code == 200) {
                    CosSignResult result = CosSignResult.fromJson(cosSign.body);
                    if (result != null && result.getCredentials() != null) {
                        String secretId = result.getCredentials().getSecretId();
                        String secretKey = result.getCredentials().getSecretKey();
                        String token = result.getCredentials().getSessionToken();
                        long expire = result.getExpiredTime();
                        long start = result.getStartTime();

                        // Start time comes before expiry time in this constructor, the reverse of
                        // the order the two values were read above.
                        return new SessionQCloudCredentials(secretId,
                                secretKey, token, start, expire
                        );
                    }
                }
            }
            // Reached when the request, the parse or the credentials block fails; the SDK then has
            // no credentials for the upload.
            return null;
        }
    }
}
