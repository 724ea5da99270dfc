/*
 * Fixed set of ad placements. Each constant carries two strings set once in its constructor, and
 * createAdScene maps a description string back to its constant by a linear search over values().
 */
package com.aldenex.wifimaster.constant;

import android.text.TextUtils;

/**
 * 广告场景：广告位id（远端广告位配置 ad_chance 的 key）和场景描述
 */
public enum AdScene {

    NATIVE_INTERNAL("native_internal", "原生-内部"),
    NATIVE_OUTSIDE("native_outside", "原生-外部"),
    NATIVE_RESULT_BACK("native_result_back", "原生-结果页返回"),
    NATIVE_INTERNAL_FEEDS("native_internal_feeds", "原生-内部信息流"),
    NATIVE_EXTERNAL_FEEDS("native_external_feeds", "原生-外部信息流"),
    NATIVE_EXIT_APP("native_exit_app", "原生-退出应用"),
    INTERACTION_PICTURE_INTERNAL("interaction_picture_internal", "插屏图片-内部"),
    INTERACTION_VIDEO_INTERNAL("interaction_video_internal", "插屏视频-内部"),
    INTERACTION_VIDEO_OUTSIDE("interaction_video_outside", "插屏视频-外部"),
    REWARD_VIDEO_INTERNAL("reward_video_internal", "激励视频-内部");

    private final String adSceneId;
    private final String adSceneDesc;

    AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }

    /**
     * 按场景描述找回场景，没有对应的返回 null
     */
    public static AdScene createAdScene(String desc) {
        // Matches on the description, not the id: "激励视频-内部" gives REWARD_VIDEO_INTERNAL, while
        // "reward_video_internal" gives null. TextUtils.equals accepts a null desc, which matches
        // no scene.
        for (AdScene scene : values()) {
            if (TextUtils.equals(scene.adSceneDesc, desc)) {
                return scene;
            }
        }
        return null;
    }
}
