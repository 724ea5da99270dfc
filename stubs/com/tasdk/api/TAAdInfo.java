// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

/** The ad that filled a TA slot: the stand-in fills it with TA's own ad, at no eCPM. */
public class TAAdInfo {

    private final String adSlotId;

    TAAdInfo(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public String getSourceType() {
        return "ta";
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public double getEcpm() {
        return 0;
    }
}
