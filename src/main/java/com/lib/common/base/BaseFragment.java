/*
 * Base fragment with a lazy-load hook tied to each view, Disposable hand-off to the hosting
 * activity, a typed findViewById helper and Sensors Data fragment tracking. lazyLoad runs on the
 * first onResume after each view creation, because onDestroyView clears the flag that onResume
 * sets.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();

    protected abstract int getLayoutId();

    /**
     * 懒加载函数，每次创建View后在首次onResume时执行一次
     */
    public void lazyLoad() {
    }

    /**
     * 懒加载Key {@link #lazyLoad}
     */
    private boolean lazyLoaded;

    /**
     * view创建后回调给子类初始化
     *
     * @param contentView
     */
    protected void initView(View contentView) {
    }

    /**
     * 将Disposable交给Activity统一维护管理
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        // When the activity is not a DisposableHost, the disposable is neither stored nor disposed
        // here.
        if (getActivity() instanceof DisposableHost) {
            ((DisposableHost) getActivity()).addDisposable(disposable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a view created again later, e.g. when the fragment returns from the back
        // stack, gets lazyLoad once more.
        lazyLoaded = false;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Checked before the tracker call, so the subclass load runs before the resume is
        // reported.
        if (!lazyLoaded) {
            lazyLoad();
            lazyLoaded = true;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * 查找Fragment 本身持有的View
     *
     * @param id 子view#id
     * @return View
     */
    protected <T extends View> T findView(@IdRes int id) {
        // getView is null before onCreateView returns and after onDestroyView, so calls outside
        // that span throw NullPointerException; T is inferred at the call site, and a mismatched
        // type fails there with ClassCastException.
        return getView().findViewById(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
