// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.splashad.api;

/** Used by the code as a type only. */
public class ATSplashAd {
}
