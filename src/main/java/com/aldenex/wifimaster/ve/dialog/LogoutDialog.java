/*
 * Reuses AlertDialogFragment's builder, listener and button handling, but with its own layout and
 * a center animation. It is centered on screen and its width is the screen width less 60dp.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.R;

public class LogoutDialog extends AlertDialogFragment {

    @Override
    public int getWidth() {
        // The width is the screen width less 60dp, which leaves 30dp on each side when centered.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(60.0F);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_logout;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    /**
     * Hides the parent's static show. Only this method creates a LogoutDialog; Builder.show and
     * AlertDialogFragment.show create the parent class.
     */
    public static void show(final FragmentManager fragmentManager, Builder builder, DialogListener listener) {
        final LogoutDialog dialogFragment = new LogoutDialog();
        dialogFragment.setBuilder(builder);
        dialogFragment.setListener(listener);

        dialogFragment.showDialog(fragmentManager);
    }
}
