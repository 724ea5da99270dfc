/*
 * Pairs a value with a caller-supplied timestamp; both fields are public and mutable.
 */
package com.to.adsdk;

public class TimedValue<T> {
    public T value;
    public long timestamp;

    public TimedValue(T value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
