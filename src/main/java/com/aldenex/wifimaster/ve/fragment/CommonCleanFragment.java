/*
 * Runs a shared cleaning screen for subclasses, which supply the feature name, ad scene, page and
 * the actual cleaning through the abstract methods. initView starts the clean animation, a 2.2 s
 * timer and the ad load together, and it also captures the back key. The result screen appears
 * only once both the timer has fired and the subclass has reported the cleaned size through
 * setCleanedSize. When the finish animation ends, a loaded ad is shown; otherwise onCleanDone runs
 * at once. The ad's close callback also leads to onCleanDone, and onCleanDone calls
 * onCleanComplete and posts a LabelHolder event.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.anim.SimpleAnimatorListener;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.utils.FileSizeUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.SpUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ad.video.AdLoadCallback;
import com.aldenex.wifimaster.ad.video.Showable;
import com.aldenex.wifimaster.ad.video.VideoAdLoader;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;

public abstract class CommonCleanFragment extends BlurImageFragment {
    /**
     * This is the minimum time the clean animation runs before the result can appear.
     */
    private static final int ANIM_DELAY_MS = 2_200;

    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvCleanDetail;
    @BindView(R.id.lottie_clean)
    LottieAnimationView mCleanAnimation;
    @BindView(R.id.lottie_finish)
    LottieAnimationView mFinishAnimation;
    @BindView(R.id.tv_all_clean)
    TextView mTvAllClean;
    @BindView(R.id.tv_all_clean_desc)
    TextView mTvAllCleanDesc;

    private VideoAdLoader mAdloader;
    private long doneCleanSize;
    private Showable mShowable;
    /**
     * The two flags form a join: readyToFinish is set by setCleanedSize and finishAd by the timer,
     * and both are reset in startClean.
     */
    private boolean readyToFinish = false;
    private boolean finishAd = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable showResultRunnable = new Runnable() {
        @Override
        public void run() {
            finishAd = true;
            checkFinishReady();
        }
    };

    /**
     * Runs whenever either flag changes, but acts only when both are set. If setCleanedSize comes
     * at 800 ms, the result waits for the timer at 2200 ms; if it comes at 3000 ms, the result
     * shows at once.
     */
    private void checkFinishReady() {
        if (finishAd && readyToFinish) {
            mTvAllCleanDesc.setVisibility(View.INVISIBLE);
            mTvAllClean.setVisibility(View.INVISIBLE);
            mCleanAnimation.setVisibility(View.INVISIBLE);
            mFinishAnimation.setVisibility(View.VISIBLE);

            mTvRubbish.setVisibility(View.INVISIBLE);
            mTvCleanDetail.setVisibility(View.INVISIBLE);

            mFinishAnimation.setProgress(0);
            mFinishAnimation.playAnimation();

            animateCleanResult();
        }
    }

    private void animateCleanResult() {
        // Both texts start at scale 0 and grow to full size over 300 ms.
        mTvAllClean.setScaleX(0);
        mTvAllClean.setScaleY(0);
        mTvAllCleanDesc.setScaleX(0);
        mTvAllCleanDesc.setScaleY(0);
        ViewCompat.animate(mTvAllClean)
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        ViewCompat.animate(mTvAllCleanDesc)
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        String cleanSize = FileSizeUtils.formatSize(doneCleanSize);
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, cleanSize)));

        // A running total is kept in the cleaner_cache preferences. With 20 MB stored and 5 MB
        // cleaned now, the description shows 25 MB and 25 MB is written back.
        long alClean = SpUtils.getInstance("cleaner_cache")
                .getLong("key_all_clean_size", 0L);
        // nextInt(30) gives 0 to 29, so the shown percentage is between 50% and 79%.
        int random = new Random().nextInt(30) + 50;

        String allCleanStr = FileSizeUtils.formatSize(doneCleanSize + alClean);
        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc, random + "%", allCleanStr));
        SpUtils.getInstance("cleaner_cache")
                .putLong("key_all_clean_size", doneCleanSize + alClean);
        // Both texts were hidden in checkFinishReady and become visible only when their amount is
        // positive.
        if (doneCleanSize > 0) {
            mTvAllClean.setVisibility(View.VISIBLE);
        }
        if (doneCleanSize + alClean > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a ready ad the flow completes directly. With an ad, completion waits for the close
     * callback.
     */
    private void showAd() {
        if (mShowable != null) {
            mShowable.show(getActivity());
        } else {
            onCleanDone();
        }
    }


    protected void showCleanResult(String garbageStr, long cleanSize) {
        mTvRubbish.setText(FileSizeUtils.formatSize(cleanSize));
        mTvCleanDetail.setText(garbageStr);
    }

    /**
     * Subclasses call this when their cleaning has finished. It supplies one of the two conditions
     * that checkFinishReady waits for.
     */
    protected void setCleanedSize(long doneCleanSize) {
        this.doneCleanSize = doneCleanSize;
        readyToFinish = true;
        checkFinishReady();
    }

    public abstract String getFuncName();

    public abstract AdScene getAdScene();

    public abstract AppSaPage getSaPage();

    private void startCleanAnimation() {
        // 清理动画
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);

        mCleanAnimation.setProgress(0f);
        mCleanAnimation.playAnimation();
    }

    public abstract void onCleanComplete();

    /**
     * onCleanComplete is skipped once the fragment has no activity, but the event and the log
     * entry are always sent.
     */
    private void onCleanDone() {
        if (getActivity() != null) {
            onCleanComplete();
        }

        EventBus.getDefault().post(new LabelHolder(getFuncName()));
        LogUtils.log("FuncGuideDialog", "功能完成", getFuncName());
    }

    /**
     * prepareClean runs before the flags are reset and the timer is posted. This assumes
     * setCleanedSize is not called synchronously inside prepareClean, because the reset would then
     * erase that report.
     */
    private void startClean() {
        prepareClean();
        finishAd = false;
        readyToFinish = false;
        handler.postDelayed(showResultRunnable, ANIM_DELAY_MS);

        startCleanAnimation();
    }

    public abstract void prepareClean();

    private void loadAds() {
        AdScene adScene = getAdScene();
        // The first parameters use the subclass's scene, the second use the internal reward-video
        // scene. The subtitle is empty when there is no page.
        AdParams params = new AdParams.Builder()
                .setTag(adScene.getAdSceneDesc())
                .setTitle(adScene.getAdSceneId())
                .setLabel("主动打开")
                .setSubtitle(getSaPage() != null ? getSaPage().getPageTitle() : "")
                .build();

        AdParams params2 = new AdParams.Builder()
                .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .setLabel("主动打开")
                .setSubtitle(getSaPage() != null ? getSaPage().getPageTitle() : "")
                .build();
        mAdloader = VideoAdLoader.create();
        // onAdClosed also calls onCleanDone, so completion can come from here as well as from
        // showAd. Errors leave mShowable null, and showAd then completes directly.
        mAdloader.loadAd(getActivity(), params, params2, new AdLoadCallback() {
            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                onCleanDone();
            }

            @Override
            public void onAdReady(Showable showable, AdTraceInfo traceInfo) {
                mShowable = showable;
            }

            @Override
            public void onAdError(AdTraceInfo traceInfo) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Loops the clean animation up to 100 extra times, so it keeps playing until the result
        // replaces it.
        mCleanAnimation.setRepeatCount(100);

        mFinishAnimation.addAnimatorListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad is shown only if the view is still usable when the finish animation ends.
                if (isViewReady()) {
                    showAd();
                    mFinishAnimation.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The clean starts before the ads load, so the 2.2 s timer is not delayed by the load
        // call.
        startClean();
        loadAds();

        // 拦截返回键
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_DOWN is consumed, which stops the user from leaving
                // during the clean. Other keys pass through.
                return (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader exists only after loadAds has run from initView.
        if (mAdloader != null) {
            mAdloader.releaseLoader();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the finish listener and the pending timer stops either from touching views
        // after they are released.
        if (mFinishAnimation != null) {
            mFinishAnimation.removeAllAnimatorListeners();
        }
        handler.removeCallbacks(showResultRunnable);
        super.onDestroyView();
    }
}
