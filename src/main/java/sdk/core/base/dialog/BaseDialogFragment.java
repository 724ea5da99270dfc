/*
 * Adapts the shared com.lib.common BaseDialogFragment to the method names that SDK dialogs
 * override. Each parent hook delegates to an SDK-named method whose default is wrap-content width,
 * centered gravity, no animation, and cancelable by the back key and by an outside touch. The
 * class also keeps the hosting Activity between attach and detach. showDialog forwards to the
 * parent's show-or-queue logic and returns this for chaining.
 */
package sdk.core.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

/**
 * SDK 弹窗基类：排队显示与窗口参数沿用 com.lib.common.base.BaseDialogFragment，这里只给出 SDK 弹窗所用的方法名
 */
public abstract class BaseDialogFragment extends com.lib.common.base.BaseDialogFragment {

    /**
     * 宿主 Activity，attach 时赋值
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Set only when the context is an Activity; otherwise the field stays null.
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment no longer holds the Activity.
        activity = null;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return getDialogWidth();
    }

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return getDialogGravity();
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimationStyle() {
        return getAnimStyle();
    }

    protected int getAnimStyle() {
        return getThemeResId();
    }

    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected boolean shouldBlockBackKey() {
        // Inverted because the parent asks whether to block the key, while subclasses answer
        // whether back may cancel.
        return !isBackCancelable();
    }

    /**
     * 返回键能否关闭弹窗
     */
    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return isCancelableOutside();
    }

    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * @param queue true 时若已有弹窗在显示则排队
     */
    public BaseDialogFragment showDialog(FragmentManager manager, boolean queue) {
        showDialogOrQueue(manager, queue);
        return this;
    }
}
