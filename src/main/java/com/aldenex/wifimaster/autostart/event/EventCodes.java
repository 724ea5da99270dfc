/*
 * Declares integer message codes as constants on an interface. The fourteen values run without
 * gaps from 0x100 to 0x10D, and each value is used once, but the declarations are sorted by name
 * rather than by value.
 */
package com.aldenex.wifimaster.autostart.event;

public interface EventCodes {
    public static final int MSG_CANCEL = 0x106;
    public static final int MSG_DONE = 0x104;
    public static final int MSG_ERROR = 0x105;
    public static final int MSG_FOUND = 0x101;
    public static final int MSG_LOAD = 0x10C;
    public static final int MSG_PAUSE = 0x108;
    public static final int MSG_PROGRESS = 0x103;
    public static final int MSG_RESET = 0x10D;
    public static final int MSG_RESUME = 0x109;
    public static final int MSG_RETRY = 0x107;
    public static final int MSG_SAVE = 0x10B;
    public static final int MSG_SKIP = 0x10A;
    public static final int MSG_START = 0x100;
    public static final int MSG_STOP = 0x102;
}
