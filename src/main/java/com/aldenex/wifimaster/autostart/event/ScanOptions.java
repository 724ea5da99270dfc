/*
 * Declares an empty class that has no members beyond those it inherits.
 */
package com.aldenex.wifimaster.autostart.event;

public class ScanOptions {
}
