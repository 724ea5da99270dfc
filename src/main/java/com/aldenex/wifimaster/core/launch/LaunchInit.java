/*
 * Startup setup run before the privacy prompt; it only initialises WifiHelper with the
 * application.
 */
package com.aldenex.wifimaster.core.launch;

import android.app.Application;

import com.to.wifimanager.WifiHelper;

/**
 * 启动初始化：主进程里、隐私声明之前就要做的准备，不读取任何用户数据
 */
public class LaunchInit {

    public static void init(Application application) {
        WifiHelper.init(application);
    }
}
