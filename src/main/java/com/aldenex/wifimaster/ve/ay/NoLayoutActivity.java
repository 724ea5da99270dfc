/*
 * Activity built on DisposableHost whose getLayoutId returns 0.
 */
package com.aldenex.wifimaster.ve.ay;

import com.lib.common.base.DisposableHost;

public class NoLayoutActivity extends DisposableHost {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
