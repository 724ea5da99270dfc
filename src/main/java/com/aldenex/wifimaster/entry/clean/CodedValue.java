/*
 * Immutable pairing of an integer code with a value of any type.
 */
package com.aldenex.wifimaster.entry.clean;

public class CodedValue<T> {

    private int code;
    private T value;

    public CodedValue(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
