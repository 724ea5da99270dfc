/*
 * Splash screen that holds the ad splash flow of InternalSplashActivity back until the app
 * statement is agreed. onCreate raises checking around AppStatementHelper.checkAndShow. An onAgree
 * that arrives inside that call only marks agreed, while a later onAgree starts a fresh
 * SplashActivity and finishes this one. goNext, which the base class calls, does nothing until
 * agreed, and opens MainActivity only when the base step has finished this page.
 */
package com.aldenex.wifimaster.ve.ay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.to.ad.splash.InternalSplashActivity;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

/**
 * 启动页：未同意安全声明时先弹声明，不离开本页；同意后重新打开启动页，请求开屏广告，
 * 广告结束、失败或超时后进入首页
 */
public class SplashActivity extends InternalSplashActivity {

    private static final String SPLASH_POS_ID = "splash_start_app";
    private static final String SPLASH_EXTRA = "开屏-启动应用";
    private static final String SECOND_SPLASH_POS_ID = "splash_start_app_second";
    private static final String SECOND_SPLASH_EXTRA = "开屏-启动应用-第二";

    /**
     * 打开本页时已同意过声明
     */
    private boolean agreed;
    private boolean checking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackPageExposure(AppSaPage.SPLASH);
        // Set before checkAndShow and cleared right after it, so onAgree sees true only when it
        // fires inside that call.
        checking = true;
        AppStatementHelper.checkAndShow(this, getSupportFragmentManager(), new StatementCallback() {
            @Override
            public void onAgree(boolean isNew) {
                // 已同意过的在 checkAndShow 里立即回调
                if (checking) {
                    agreed = true;
                    return;
                }
                // 本页在同意前打开，没有请求到开屏广告：重开启动页
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                finish();
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDisagree() {
            }

            @Override
            public void onDismissed() {
            }
        });
        checking = false;
    }

    @Override
    protected void goNext() {
        // 同意声明前不离开启动页；同意后被替换掉的旧页不再跳转
        if (!agreed || isFinishing()) {
            return;
        }
        // The base step may or may not finish this page; MainActivity opens only when it did, so a
        // step that keeps the splash open does not also open the main page.
        super.goNext();
        if (isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected String getFirstAdPosId() {
        return SPLASH_POS_ID;
    }

    @Override
    protected String getSecondAdPosId() {
        return SECOND_SPLASH_POS_ID;
    }

    @Override
    protected boolean shouldShowStartPage() {
        return true;
    }

    @Override
    protected String getFirstAdExtra() {
        return SPLASH_EXTRA;
    }

    @Override
    protected String getSecondAdExtra() {
        return SECOND_SPLASH_EXTRA;
    }
}
