// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

/** The stand-in downloads nothing, so it reports no download events. */
public interface TTAppDownloadListener {
}
