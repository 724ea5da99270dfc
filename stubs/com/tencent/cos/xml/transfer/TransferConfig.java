// Stand-in for the Tencent COS SDK (TransferConfig): no settings are used by the local copy.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
