/*
 * Video tab that fills MainVideoFragment's container with the content page KsAdSDK loads for a
 * fixed content position id.
 */
package com.aldenex.wifimaster.ve.fragment.main;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

/**
 * 短视频 tab：快手内容联盟的视频流
 */
public class KsWrapFragment extends MainVideoFragment {

    /**
     * 快手视频流的内容位 id（占位）
     */
    private static final long KS_CONTENT_POS_ID = 10001L;

    @Override
    protected Fragment createContentFragment() {
        KsScene scene = new KsScene.Builder(KS_CONTENT_POS_ID).build();
        return KsAdSDK.getLoadManager().loadContentPage(scene).getFragment();
    }
}
