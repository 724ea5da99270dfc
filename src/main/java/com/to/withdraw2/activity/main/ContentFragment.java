/*
 * Base fragment for the content area of the phone-credit page. It inflates a shared layout, finds
 * the title, list and check-in button, and then hands off to subclasses. Subclasses set up the
 * views in initViews and load data in initData.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

/**
 * 话费页的内容区：标题、列表和签到按钮，子类给出数据和视图设置
 */
public abstract class ContentFragment extends Fragment {

    protected TextView mTvTitle;
    protected RecyclerView mRecyclerView;
    protected View mBtnCheckIn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.to_fragment_withdraw2_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = view.findViewById(R.id.tv_title);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mBtnCheckIn = view.findViewById(R.id.btn_check_in);
        // initViews runs before initData, so list adapters and click handlers exist before any
        // data arrives. Both can rely on the three view fields being set.
        initViews();
        initData();
    }

    public abstract void initData();

    public abstract void initViews();
}
