// Stand-in for the Tencent COS SDK (COSXMLTask): copies the file to the local bucket folder on a worker thread, reporting as the SDK does.
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Has no pause, resume or cancel, unlike the COS SDK's task, so a started copy always runs to its
 * end.
 */
public class COSXMLTask {
    public static final int ERROR_CREDENTIALS = 10001;
    public static final int ERROR_NO_FILE = 10002;
    public static final int ERROR_IO = 10003;

    private static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cos-transfer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final CosXmlService service;
    private final String srcPath;
    private final CosXmlRequest request;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    /** Starts after the caller's current main-looper task, so the listeners it sets right after upload are there. */
    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WORKER.execute(new Runnable() {
                    @Override
                    public void run() {
                        transfer();
                    }
                });
            }
        });
    }

    private void transfer() {
        setState(TransferState.WAITING);
        try {
            service.getCredentialProvider().getCredentials();
        } catch (QCloudClientException e) {
            fail(new CosXmlClientException(ERROR_CREDENTIALS, e.getMessage()));
            return;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            fail(new CosXmlClientException(ERROR_NO_FILE, "upload file does not exist: " + srcPath));
            return;
        }
        setState(TransferState.IN_PROGRESS);
        File dest = service.getObjectFile(request.bucket, request.cosPath);
        long target = src.length();
        long complete = 0;
        try {
            File dir = dest.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    complete += n;
                    CosXmlProgressListener progress = progressListener;
                    if (progress != null) {
                        progress.onProgress(complete, target);
                    }
                }
            }
        } catch (IOException e) {
            dest.delete();
            fail(new CosXmlClientException(ERROR_IO, e.getMessage()));
            return;
        }
        setState(TransferState.COMPLETED);
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = Uri.fromFile(dest).toString();
        CosXmlResultListener listener = resultListener;
        if (listener != null) {
            listener.onSuccess(request, result);
        }
    }

    private void fail(CosXmlClientException e) {
        setState(TransferState.FAILED);
        CosXmlResultListener listener = resultListener;
        if (listener != null) {
            listener.onFail(request, e, null);
        }
    }

    private void setState(TransferState state) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
