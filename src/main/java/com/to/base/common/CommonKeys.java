/*
 * Holds one key in a static field set by setKey.
 */
package com.to.base.common;

/**
 * 公共密钥，由宿主启动时传入并原样保存
 */
public class CommonKeys {

    private static String key;

    public static void setKey(String k) {
        key = k;
    }
}
