// Stand-in for the Baidu content SDK (CpuLpFontSize): text size of the landing page, in percent.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    /**
     * Only REGULAR here; Baidu's enum offers several sizes.
     */
    REGULAR(100);

    final int textZoom;

    CpuLpFontSize(int textZoom) {
        this.textZoom = textZoom;
    }
}
