/*
 * Abstract splash-ad activity that adds nothing to BaseSplashActivity.
 */
package com.to.withdraw.activity;

import com.to.ad.splash.BaseSplashActivity;

public abstract class ToSplashAdActivity extends BaseSplashActivity {

}
