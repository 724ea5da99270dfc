// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

/** Play options; the code passes none (null). */
public class KsVideoPlayConfig {
}
