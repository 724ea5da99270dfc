/*
 * Shows a full-width dialog with a service suspension notice taken from remote config. It falls
 * back to the layout's own text when the config or the notice is missing. No buttons are wired
 * here; the back key can cancel the dialog, but a touch outside cannot.
 */
package com.to.tosdk.statement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.base.network2.RemoteConfig;
import com.to.tosdk.R;

import sdk.core.base.config.SdkConfig;
import sdk.core.base.dialog.BaseDialogFragment;

/**
 * 服务暂停对话框
 */
public class ServiceSuspensionDialog extends BaseDialogFragment {
    public static void show(FragmentManager manager) {
        new ServiceSuspensionDialog().showDialog(manager, false);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain tv_notice, which is used without a null check.
        return R.layout.to_dialog_service_suspension;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvNotice = view.findViewById(R.id.tv_notice);

        RemoteConfig config = SdkConfig.remoteConfig;
        String notice = config != null ? config.getSuspensionNotice() : null;
        if (!TextUtils.isEmpty(notice)) {
            // Html.fromHtml renders tags in the remote notice as styling instead of showing them
            // as literal text.
            tvNotice.setText(Html.fromHtml(notice));
        }
    }
}
