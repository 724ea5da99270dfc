/*
 * Base for the video tab. The subclass supplies the content fragment, which is placed once into
 * fl_video_content, and this class sends a show event on resume and the stay time on pause.
 * Fragments get no key callbacks, so the host must forward the back key to onKeyDown to pop the
 * child back stack first.
 */
package com.aldenex.wifimaster.ve.fragment.main;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.StatEventName;

import app.umeng.stats.UmengEventBuilder;

/**
 * 首页视频 tab：内嵌视频内容页，统计每次停留时长；返回键先退出内容页里打开的下一级页面
 */
public abstract class MainVideoFragment extends BlurImageFragment {

    private long resumeTime;

    /**
     * 视频内容页
     */
    protected abstract Fragment createContentFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_video;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // After recreation the child FragmentManager restores the content page, so a new one is
        // added only when the container is empty.
        if (getChildFragmentManager().findFragmentById(R.id.fl_video_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_video_content, createContentFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
        UmengEventBuilder.create(StatEventName.ToolEventName.SHOW_VIDEO).send();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stay time in whole seconds from resume to pause; for example, 65,400 ms gives 65.
        UmengEventBuilder.create(StatEventName.MAIN_VIDEO_STAY_DURATION)
                .addParam(UmengEventBuilder.KEY_DURATION, String.valueOf((SystemClock.elapsedRealtime() - resumeTime) / 1000))
                .send();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when a child page was popped; otherwise the caller handles back
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
