/*
 * Wraps one FeedsNodeInfo reference in an object with a public, mutable field.
 */
package com.aldenex.wifimaster.autostart.event;

import app.adconfig.feeds.FeedsNodeInfo;

public class ItemHolder {
   public FeedsNodeInfo item;

    public ItemHolder(FeedsNodeInfo nodeInfo) {
        this.item = nodeInfo;
    }
}
