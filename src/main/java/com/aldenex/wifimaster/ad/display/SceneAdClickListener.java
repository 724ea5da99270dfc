/*
 * Interstitial callback whose click handler builds an ad request from the scene, source and page
 * title given at construction. It passes that request to AdManager.clear with the application
 * context. The class is abstract and must be subclassed to be used.
 */
package com.aldenex.wifimaster.ad.display;

import android.view.View;

import com.lib.common.base.BaseApplication;
import com.aldenex.wifimaster.constant.AdScene;

import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import app.ads.api.nativead.InterstitialCallback;

public abstract class SceneAdClickListener extends InterstitialCallback {

    private AdScene scene;
    private String source;
    private String pageTitle;

    public SceneAdClickListener(AdScene scene, String source, String pageTitle) {
        this.scene = scene;
        this.source = source;
        this.pageTitle = pageTitle;
    }

    @Override
    public void onClick(View view) {
        loadAd();
    }

    private void loadAd() {
        // With no scene there is no id or description to build from, so a click does nothing.
        if (scene == null) {
            return;
        }
        // The source becomes the label and the page title the subtitle.
        AdParams adParams = new AdParams.Builder()
                .setTitle(scene.getAdSceneId())
                .setTag(scene.getAdSceneDesc())
                .setLabel(source)
                .setSubtitle(pageTitle)
                .build();
        AdManager.getInstance().clear(BaseApplication.getInstance(), adParams);
    }
}
