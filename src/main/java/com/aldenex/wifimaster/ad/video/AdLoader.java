/*
 * Contract for loading a video ad into a callback and releasing the loader afterwards.
 */
package com.aldenex.wifimaster.ad.video;

import android.app.Activity;

import lorveno.manager.AdParams;

public interface AdLoader {

    void loadAd(Activity activity, AdParams adParamsOne, AdParams adParamsTwo, AdLoadCallback listener);

    void releaseLoader();
}
