/*
 * Decides at startup whether initialization must wait until the device user has unlocked storage.
 */
package com.lib.common.process;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/**
 * 进程启动守卫
 */
public class ProcessGuard {

    /**
     * 用户尚未解锁（直接启动模式）时加密存储不可用，此时跳过初始化
     */
    public static boolean shouldSkipInit(Context context) {
        // Returns true while the user is still locked.
        return !UserManagerCompat.isUserUnlocked(context);
    }
}
