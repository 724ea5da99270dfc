/*
 * Shows a feature-promotion dialog for one entry chosen by FuncGuideHelper. show checks that
 * guides may appear, asks the helper for the next unshown entry and passes it in the arguments.
 * initViews reads the entry back, and bindContent fills the title, text, banner and button from a
 * fixed table. The first onResume reports the impression. The action and background clicks report
 * a click and post the entry on the event bus under tag 267, while the close button only reports a
 * close. Neither an outside touch nor the back key dismisses it.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;
import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.FuncGuideHelper;

/**
 * 描述： 功能引导弹窗
 */
public class FuncGuideDialog extends BaseDialogFragment {

    private static final String ARG_ENTRY_TYPE = "args_entry_type";
    private String entryType;

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_action)
    TextView mTvAction;
    /**
     * Guards impression reporting, because onResume runs again each time the dialog returns to the
     * foreground.
     */
    boolean impressionLogged = false;

    public static void show(AppCompatActivity activity, String entryType) {
        if (!FuncGuideHelper.canShowGuide()) {
            return;
        }
        // The entry shown may differ from the one requested; null means there is nothing left to
        // show.
        String curEntry = FuncGuideHelper.nextUnshownEntry(entryType);
        if (curEntry == null) {
            return;
        }
        LogUtils.i("FuncGuideDialog", "展示功能引导弹窗：" + curEntry);
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ENTRY_TYPE, curEntry);
        Fragment dialog = new FuncGuideDialog();
        dialog.setArguments(arguments);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Allowing state loss lets show run after the activity saved its state without throwing.
        supportFragmentManager.beginTransaction().add(dialog, "functions_dialog").commitAllowingStateLoss();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Outside touches and the back key are both blocked, so only the dialog's own controls can
        // close it.
        return false;
    }

    @Override
    protected boolean shouldBlockBackKey() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_functions_guide;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports once per instance: recordShown, then showGuide, both for the same entry.
        if (!impressionLogged) {
            impressionLogged = true;

            FuncGuideHelper.recordShown(entryType);
            FuncGuideHelper.showGuide(entryType);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // entryType must be set before bindContent, which switches on it.
        entryType = getArguments().getString(ARG_ENTRY_TYPE);
        bindContent();
    }

    private void bindContent() {
        // A key with no matching case leaves every view with its layout defaults.
        switch (entryType) {
            case "key_main_entry_deep_clean":
                mTvTitle.setText("垃圾清理");
                mTvDesc.setText("大量垃圾文件会造成手机卡顿，请立即清理！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_clean);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_speedup":
                mTvTitle.setText("手机加速");
                mTvDesc.setText("大量应用同时运行会造成手机卡顿，请立即优化");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedup);
                mTvAction.setText("立即加速");
                break;
            case "key_main_entry_we_chat":
                mTvTitle.setText("微信专清");
                mTvDesc.setText("微信垃圾文件定时清理，聊天更顺畅！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wechat);
                mTvAction.setText("立即清理");
                break;
            case "key_main_entry_short_video":
                mTvTitle.setText("短视屏专清");
                mTvDesc.setText("视频垃圾文件定时清理，刷视频更轻松！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_videos);
                mTvAction.setText("立即清理");

                break;
            case "key_main_entry_cooling":
                mTvTitle.setText("手机降温");
                mTvDesc.setText("手机温度过高会导致耗电变快，请立即优化！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_cooldown);
                mTvAction.setText("立即优化");
                break;
            case "key_entry_speed_test":
                mTvTitle.setText("网络测速");
                mTvDesc.setText("当前网络速度不稳定，请立即测速！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_speedtest);
                mTvAction.setText("立即测速");
                break;
            case "key_entry_wifi_anti_rub":
                mTvTitle.setText("防蹭网");
                mTvDesc.setText("当前网络环境不稳定，请立即检测！");
                mIvBanner.setImageResource(R.drawable.img_popup_recommend_wifiprotection);
                mTvAction.setText("立即检测");
                break;
        }
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        LogUtils.d("FuncGuideDialog", "mEntryType = " + entryType);
        FuncGuideHelper.clickGuide(entryType, false);
        // Posts the same tagged event as onMisClick; the second argument to clickGuide is what
        // separates the two clicks.
        EventBusHelper.post(new TaggedValue<>(267, entryType));
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.root)
    public void onMisClick() {
        LogUtils.d("FuncGuideDialog", "mEntryType = " + entryType);
        FuncGuideHelper.clickGuide(entryType, true);
        EventBusHelper.post(new TaggedValue<>(267, entryType));
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.v_close)
    public void onClose() {
        // Closing reports only to the helper and posts no event.
        FuncGuideHelper.closeGuide(entryType);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
