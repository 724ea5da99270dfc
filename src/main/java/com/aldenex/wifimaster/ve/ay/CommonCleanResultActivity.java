/*
 * Shows the result after a clean. On first creation it builds the title from the cleaned size and
 * the ad scene from its description, then places CommonCleanResultFragment. On recreation it
 * leaves the restored fragment alone. Every way out goes through finish, which first opens the
 * full-screen native ad page with the launch source and the calling function.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.lib.common.base.DisposableHost;
import com.lib.common.utils.FileSizeUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

/**
 * 清理完成后的结果页，承载CommonCleanResultFragment；离开时打开全屏原生广告页
 */
public class CommonCleanResultActivity extends DisposableHost {
    private static final String EXTRA_CLEAN_SIZE = "extra_clean_size";
    private static final String EXTRA_AD_SCENE = "extra_ad_scene";
    private static final String EXTRA_FROM_FUNC = "extra_from_func";

    private int fromFunc;

    /**
     * @param fromFunc CommonCleanResultFragment的FROM_*
     */
    public static void start(Activity activity, long size, String adSceneDesc, int fromFunc) {
        Intent intent = new Intent(activity, CommonCleanResultActivity.class);
        intent.putExtra(EXTRA_CLEAN_SIZE, size);
        intent.putExtra(EXTRA_AD_SCENE, adSceneDesc);
        intent.putExtra(EXTRA_FROM_FUNC, fromFunc);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_clean_result;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Read before the savedInstanceState check, so finish has the value after recreation too;
        // it is 0 when no extra was given.
        fromFunc = getIntent().getIntExtra(EXTRA_FROM_FUNC, 0);
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.clean_result_header));
        headerView.setOnIconClickListener(new CommonHeaderView.HeaderIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        // 重建时由FragmentManager恢复结果页
        if (savedInstanceState != null) {
            return;
        }
        long size = getIntent().getLongExtra(EXTRA_CLEAN_SIZE, 0L);
        // A size above 0 is formatted by FileSizeUtils into the HTML title; 0 or a negative size
        // shows the nothing-cleaned text instead.
        CharSequence title = size > 0
                ? Html.fromHtml(getString(R.string.clean_result_title, FileSizeUtils.formatSize(size)))
                : getString(R.string.clean_result_title_nothing);
        // Only the description string travels in the intent, and the scene object is rebuilt from
        // it here.
        AdScene adScene = AdScene.createAdScene(getIntent().getStringExtra(EXTRA_AD_SCENE));
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(title,
                getString(R.string.clean_result_subtitle), adScene, fromFunc);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_result, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // Runs on every finish call, the header icon included, so the ad page is started before
        // this screen closes.
        NativeAdWithFullScreenActivity.start(this, ActionIntentBuilder.getSource(getIntent()), fromFunc);
        super.finish();
    }
}
