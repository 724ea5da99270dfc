/*
 * Base Dialog that sets up a window with no title and a transparent background at onCreate, taking
 * layout, size, gravity and animation from overridable hooks. Most hooks form a chain of names
 * (getLayoutId to getLayoutRes, getWidth to getDialogWidth, getAnimStyle to getTheme to
 * getThemeResId), so a subclass may override either name in a chain. getActivity unwraps
 * ContextWrapper layers to find the hosting Activity.
 */
package sdk.core.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * SDK 普通弹窗基类：无标题、透明背景，内容与窗口参数由子类给出
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getWidth() {
        return getDialogWidth();
    }

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    /**
     * 窗口动画样式
     */
    protected int getAnimStyle() {
        return getTheme();
    }

    protected int getTheme() {
        return getThemeResId();
    }

    protected int getThemeResId() {
        return 0;
    }

    /**
     * 宿主 Activity，上下文不是 Activity 时为 null
     */
    public Activity getActivity() {
        Context context = getContext();
        // Stops at the first Activity or at a context that isn't a wrapper; e.g. a
        // ContextThemeWrapper around an Activity is unwrapped once.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            // Width, height and gravity are applied together through one setAttributes call.
            params.gravity = getDialogGravity();
            window.setAttributes(params);
            // Only positive resource ids are applied; the default 0 keeps the window's own
            // animation.
            if (getAnimStyle() > 0) {
                window.setWindowAnimations(getAnimStyle());
            }
        }
    }
}
