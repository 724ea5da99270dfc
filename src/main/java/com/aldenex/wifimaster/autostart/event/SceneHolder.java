/*
 * Wraps one AdScene value in an object with a public, mutable field.
 */
package com.aldenex.wifimaster.autostart.event;

import com.aldenex.wifimaster.constant.AdScene;

public class SceneHolder {
    public AdScene scene;

    public SceneHolder(AdScene scene) {
        this.scene = scene;
    }
}
