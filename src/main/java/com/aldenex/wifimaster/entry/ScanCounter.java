/*
 * Mutable tally of a scan: items scanned, total expected and failures, plus a finished flag that
 * the constructor leaves false.
 */
package com.aldenex.wifimaster.entry;

public class ScanCounter {

    public int scanned;

    public int total;

    public int failed;

    public boolean finished = false;

    public ScanCounter(int scanned, int total, int failed) {
        this.scanned = scanned;
        this.total = total;
        this.failed = failed;
    }
}
