// Stand-in for the Baidu content SDK (NativeCPUManager): serves pages of plain news items built from the request, on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public static final int ERROR_NO_APPSID = 1040001;
    public static final int ERROR_UNKNOWN_CHANNEL = 1040002;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        void onAdStatusChanged(String status);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final String appsid;
    private final CPUAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    private boolean lpDarkMode;
    private CPUAdRequest request;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setLpFontSize(CpuLpFontSize fontSize) {
        lpFontSize = fontSize;
    }

    public void setLpDarkMode(boolean dark) {
        lpDarkMode = dark;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /** Pages are built here and never time out. */
    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Answers on the main looper with page {@code page} of channel {@code channel}: pageSize news
     * items, or onAdError for an empty appsid or an unknown channel (&lt;= 0). The stand-in mixes
     * no ads into the page, whatever {@code showAd} says.
     */
    public void loadAd(final int page, final int channel, boolean showAd) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appsid)) {
                    listener.onAdError("appsid is empty", ERROR_NO_APPSID);
                    return;
                }
                if (channel <= 0) {
                    listener.onAdError("unknown channel " + channel, ERROR_UNKNOWN_CHANNEL);
                    return;
                }
                long now = System.currentTimeMillis();
                List<IBasicCPUData> items = new ArrayList<>();
                for (int i = 0; i < pageSize; i++) {
                    items.add(new CpuNewsData(channel, page, i, now - i * 60_000L, lpFontSize.textZoom, lpDarkMode));
                }
                listener.onAdLoaded(items);
            }
        });
    }
}
