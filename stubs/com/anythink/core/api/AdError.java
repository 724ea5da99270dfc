// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.core.api;

/** An error the SDK gives to a failed load or show. */
public class AdError {

    private String code;
    private String desc;
    private String platformCode;
    private String platformMSG;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
        // Platform fields repeat code and desc; TopOn errors carry the network's own.
        this.platformCode = code;
        this.platformMSG = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }
}
