/*
 * Base Activity for splash screens; isAdShown reports false until a subclass overrides it.
 */
package com.to.ad.splash;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 闪屏页基类：子类在 super.onCreate 之前自己设置布局
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    /**
     * 闪屏广告是否已展示
     */
    protected boolean isAdShown() {
        return false;
    }
}
