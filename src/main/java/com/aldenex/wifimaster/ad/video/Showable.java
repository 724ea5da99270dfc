/*
 * Single-method handle that plays a loaded ad on an activity.
 */
package com.aldenex.wifimaster.ad.video;

import android.app.Activity;

public interface Showable {
    void show(Activity activity);
}
