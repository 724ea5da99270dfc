// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

/** Used by the code as a type only. */
public class KsSplashScreenAd {
}
