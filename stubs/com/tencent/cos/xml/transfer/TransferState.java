// Stand-in for the Tencent COS SDK (TransferState): the states a stand-in transfer goes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
