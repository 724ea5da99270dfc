/*
 * Holds one process-wide static key string, which is null until something assigns it.
 */
package com.lib.common.crypto;

/**
 * 运行时取得的密钥，由 Application.attachBaseContext 写入
 */
public class CipherKeys {
    public static String primaryKey;
}
