/*
 * Constant drawable resource ids for the splash start image and the progress bar.
 */
package com.to.tosdk;

/**
 * 闪屏启动页图片和进度条的资源，0 表示不展示
 */
public interface SplashResources {

    int START_PAGE_IMAGE_RES = R.drawable.to_splash_start_page;

    int PROGRESS_DRAWABLE_RES = R.drawable.to_splash_progress;
}
