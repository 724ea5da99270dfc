// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads;

import android.app.Activity;

/** The SDK's own ad screen; the stand-in shows its ads over the app's activity instead. */
public class ADActivity extends Activity {
}
