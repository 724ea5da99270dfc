// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

public class TAAdError {

    /** What a TA load with no slot id gives. */
    static final TAAdError NO_SLOT_ID = new TAAdError("-1", "-1", "slot id is empty");
    private final String adPlacementErrorCode;
    private final String adSourceErrorCode;
    private final String adSourceErrorMsg;

    private TAAdError(String adPlacementErrorCode, String adSourceErrorCode, String adSourceErrorMsg) {
        this.adPlacementErrorCode = adPlacementErrorCode;
        this.adSourceErrorCode = adSourceErrorCode;
        this.adSourceErrorMsg = adSourceErrorMsg;
    }

    public String getAdPlacementErrorCode() {
        return adPlacementErrorCode;
    }

    public String getAdSourceErrorCode() {
        return adSourceErrorCode;
    }

    public String getAdSourceErrorMsg() {
        return adSourceErrorMsg;
    }

    @Override
    public String toString() {
        return adPlacementErrorCode + "/" + adSourceErrorCode + " " + adSourceErrorMsg;
    }
}
