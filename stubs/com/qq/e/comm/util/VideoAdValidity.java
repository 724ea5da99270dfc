// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.comm.util;

/** A stand-in ad is VALID until shown; it never expires, so OVERDUE is not given. */
public enum VideoAdValidity {
    VALID, SHOWED, OVERDUE
}
