/*
 * Activity base that sets the layout from getLayoutId and binds views with ButterKnife. It hides
 * the action bar when shouldShowTitleBar is false, and then calls onInit and initView in that
 * order. Disposables added through addDisposable are all disposed in onDestroy, before views are
 * unbound and before the superclass runs.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity基类：设置布局、绑定View，统一持有Disposable并在onDestroy时释放
 */
public abstract class DisposableHost extends AppCompatActivity {

    /**
     * Every added subscription lives here until onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Unbinder unbinder;

    /**
     * 布局id，返回0时不设置布局
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice, so it must return the same id both times. With 0 nothing is
        // inflated or bound, and unbinder stays null.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        if (!shouldShowTitleBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // onInit runs before initView, so data set up there is ready when views are initialised.
        onInit(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    protected void onInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化View控件
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 是否显示系统标题栏
     */
    protected boolean shouldShowTitleBar() {
        return true;
    }

    /**
     * 页面自带的标题栏
     */
    protected View getTitleBarView() {
        return null;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Once it is disposed, a CompositeDisposable immediately disposes anything added later.
        compositeDisposable.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
