/*
 * Starts upload and download speed tests through a SpeedTestLauncher and forwards their readings
 * to two LiveData values, with -1 marking an error. Each start call creates a new callback and
 * records its hashCode as the current task id. A callback whose hashCode no longer matches is
 * ignored, so readings from a stopped or replaced test are dropped. stopTests stops the tester and
 * sets both ids to -1, and onCleared calls it.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.core.speedtest.SpeedTestLauncher;
import com.aldenex.wifimaster.core.speedtest.SpeedTester;

public class SpeedTestViewModel extends AndroidViewModel {

    public final MutableLiveData<Long> uploadSpeed = new MutableLiveData<>();
    public final MutableLiveData<Long> downloadSpeed = new MutableLiveData<>();
    private SpeedTester speedTester;
    /**
     * Each id holds the hashCode of the live callback for its direction. It is 0 before the first
     * start and -1 after stopTests.
     */
    private int uploadTaskId;
    private int downloadTaskId;

    public SpeedTestViewModel(@NonNull Application application) {
        super(application);
        speedTester = new SpeedTestLauncher();
    }

    public void stopTests() {
        if(speedTester != null) {
            speedTester.stop();
        }
        uploadTaskId = -1;
        downloadTaskId = -1;
    }

    public void startDownloadTest() {
        SpeedTester.Callback downloadTask = new SpeedTester.Callback() {
            @Override
            public void onSpeed(long speed) {
                // Because setValue is used, the tester must deliver onSpeed and onError on the
                // main thread.
                if (downloadTaskId == this.hashCode()) {
                    downloadSpeed.setValue(speed);
                }
            }

            @Override
            public void onError(String msg) {
                if (downloadTaskId == this.hashCode()) {
                    LogUtils.log("SpeedTestViewModel", msg);
                    downloadSpeed.setValue(-1L);
                }
            }
        };
        // Recording the id before starting means a reading that arrives right away already
        // matches.
        downloadTaskId = downloadTask.hashCode();
        speedTester.startDownload(downloadTask);
    }

    public void startUploadTest() {
        SpeedTester.Callback uploadTask = new SpeedTester.Callback() {
            @Override
            public void onSpeed(long speed) {
                if (uploadTaskId == this.hashCode()) {
                    uploadSpeed.setValue(speed);
                }
            }

            @Override
            public void onError(String msg) {
                if (uploadTaskId == this.hashCode()) {
                    LogUtils.log("SpeedTestViewModel", msg);
                    uploadSpeed.setValue(-1L);
                }
            }
        };
        uploadTaskId = uploadTask.hashCode();
        speedTester.startUpload(uploadTask);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        stopTests();
    }
}
