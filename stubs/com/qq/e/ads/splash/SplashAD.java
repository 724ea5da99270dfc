// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.splash;

/** Used by the code as a type only. */
public class SplashAD {
}
