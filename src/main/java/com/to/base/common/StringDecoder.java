/*
 * decode returns its argument as is, including null, doing no work.
 */
package com.to.base.common;

/**
 * 隐藏字符串的解码入口。字符串在代码中是隐藏的，这里不解码，原样返回
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
