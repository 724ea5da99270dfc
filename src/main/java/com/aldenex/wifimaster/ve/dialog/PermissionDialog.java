/*
 * Shows a centered dialog whose action button opens PermissionActivity. It sends a Umeng event
 * when its views are set up, another when the action is tapped, and an abandon event when it is
 * dismissed any other way.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import app.umeng.stats.UmengEventBuilder;

import com.lib.common.base.BaseDialogFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.PermissionActivity;

public class PermissionDialog extends BaseDialogFragment {

    /**
     * Tells dismissal by the action button apart from every other dismissal, for the abandon
     * event.
     */
    private boolean actionClicked = false;

    public static void show(AppCompatActivity activity) {
        PermissionDialog dialog = new PermissionDialog();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        supportFragmentManager.beginTransaction().add(dialog, "permission_dialog").commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Set before dismissing, because the dismiss reaches onDismiss, which must already see
        // true to skip the abandon event.
        actionClicked = true;
        PermissionActivity.startSelf(getActivity());
        dismissAllowingStateLoss();
        UmengEventBuilder.create("click_permission_detain_open").send();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!actionClicked) {
            // Any dismissal other than the action button, such as the back key or an outside touch
            // if the base class allows them, counts as abandoning.
            UmengEventBuilder.create("click_permission_detain_abandon").send();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The show event is sent on each views setup, and no guard limits how often show can be
        // called.
        UmengEventBuilder.create("permission_detain_show").send();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
