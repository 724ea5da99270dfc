/*
 * Base for AsyncTask scans that publish one HostBean, or null, per probed address. setRange must
 * run before execute so that size is known. onProgressUpdate counts each result, adds found hosts
 * to the view model and throttles percentage updates. onPostExecute ends discovery.
 */
package com.aldenex.wifimaster.autostart.discovery;

import android.os.AsyncTask;

import com.aldenex.wifimaster.function.antirub.network.HostBean;
import com.aldenex.wifimaster.viewmodel.WifiAntiRubViewModel;

/**
 * 扫描一段 IPv4 地址。子类每探测完一个地址 publishProgress 一次（找到的设备，或 null），
 * 结果和进度在主线程交给 view model；取消后不再回调。
 */
public abstract class DiscoveryTaskBase extends AsyncTask<Void, HostBean, Void> {

    protected final WifiAntiRubViewModel viewModel;

    /** 本机地址和扫描起止地址，NetworkHelper.ipToLong 的形式 */
    protected long base;
    protected long start;
    protected long end;

    private long size;
    private long done;
    private long lastProgressTime;

    public DiscoveryTaskBase(WifiAntiRubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setRange(long base, long start, long end) {
        this.base = base;
        this.start = start;
        this.end = end;
        // The range is inclusive: start 10 and end 20 give a size of 11.
        size = end - start + 1;
    }

    @Override
    protected void onProgressUpdate(HostBean... values) {
        // After cancel, results are neither counted nor added.
        if (isCancelled()) return;
        done++;
        if (values[0] != null) {
            viewModel.addHost(values[0]);
        }
        long now = System.currentTimeMillis();
        // Updates are sent at most once per PROGRESS_INTERVAL_MS, plus always on the last address
        // so that 100 is reported. For example, 150 of 254 done gives 150*100/254 = 59.
        if (done == size || now - lastProgressTime >= WifiAntiRubViewModel.PROGRESS_INTERVAL_MS) {
            lastProgressTime = now;
            viewModel.logProgress((int) (done * 100 / size));
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask skips this after a cancel and calls onCancelled instead, so finishDiscovering
        // runs only for a scan that finished.
        viewModel.finishDiscovering();
    }
}
