package com.lib.common.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听空实现，按需重写
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
