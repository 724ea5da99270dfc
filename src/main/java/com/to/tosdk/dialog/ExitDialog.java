/*
 * Exit confirmation dialog that loads a native ad into its middle container when the view is
 * created, and routes its two buttons to an ExitDialogCallback. The scene id is kept in the
 * fragment arguments, but the callback is held only in a field, so it is null if the system
 * recreates the fragment. The ad delegate and the container are released in onDestroyView.
 */
package com.to.tosdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.ads.api.nativead.InterstitialAdDelegate;
import app.ads.api.nativead.InterstitialCallback;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import sdk.core.base.dialog.BaseDialogFragment;

/**
 * 退出确认弹窗：中间展示一条原生广告，「退出」「继续浏览」两个按钮都先关闭弹窗再回调
 */
public class ExitDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_SCENE_ID = "args_scene_id";

    private ExitDialogCallback callback;
    private ViewGroup adContainer;
    private InterstitialAdDelegate adDelegate;

    /**
     * @param sceneId 原生广告的广告位 id
     */
    public static void show(FragmentManager manager, String sceneId, ExitDialogCallback callback) {
        ExitDialog dialog = new ExitDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SCENE_ID, sceneId);
        dialog.setArguments(args);
        dialog.callback = callback;
        dialog.showDialog(manager, false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_exit;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        loadAd();
    }

    private void loadAd() {
        // The scene id is passed to the ad request as the params title.
        AdParams params = new AdParams.Builder().setTitle(requireArguments().getString(ARG_SCENE_ID)).build();
        AdManager.getInstance().loadNative(requireContext(), params, new InterstitialCallback() {
            @Override
            public void onAdLoaded(InterstitialAdDelegate delegate, AdTraceInfo traceInfo, boolean isFromCache) {
                // activity comes from the base class. When it is null, the loaded delegate is
                // neither shown nor stored, so onDestroyView will not destroy it.
                if (activity == null) {
                    return;
                }
                adDelegate = delegate;
                delegate.show(activity);
            }

            @Override
            public void onAdViewCreated(View view) {
                // The container is set to null in onDestroyView, so an ad view that arrives after
                // the dialog's view is gone is dropped.
                if (adContainer != null) {
                    // Removes any earlier ad view so that only one ad is shown.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

            @Override
            public void onAdClosed() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog before calling back, so it is already closing when the host reacts,
        // for example by finishing the activity.
        dismiss();
        if (callback == null) {
            return;
        }
        // Any view other than the confirm button counts as cancel.
        if (v.getId() == R.id.btn_confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad before the container reference is cleared, so the ad is released
        // together with the dialog's view.
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        adContainer = null;
        super.onDestroyView();
    }
}
