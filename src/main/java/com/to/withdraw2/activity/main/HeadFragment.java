/*
 * Base fragment for the header of the phone-credit page. It inflates a shared layout and binds the
 * banner, texts, withdraw button and progress bar. Then it has the subclass load its tier data and
 * draw the balance. The fragment is the button's click listener, so subclasses supply onClick. The
 * host calls updateBalance again whenever the balance changes.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

/**
 * 话费页的头部：提现档位金额、余额和进度，子类加载档位并刷新余额
 */
public abstract class HeadFragment extends Fragment implements View.OnClickListener {

    /**
     * The tier shown in the header. Subclasses set it in initData and read it when drawing the
     * balance or handling the withdraw tap.
     */
    protected WithdrawConfigBean mConfigBean;
    protected TextView mTvAmount;
    protected TextView mTvAmount2;
    protected TextView mTvFakeSuccess;
    protected TextView mTvTitle;
    protected TextView mTvType;
    protected TextView mBtnWdNow;
    protected TextView mTvBalance;
    protected ImageView mIvBanner;
    protected ProgressView mProgressView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBanner = view.findViewById(R.id.iv_banner);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvType = view.findViewById(R.id.tv_type);
        mTvAmount = view.findViewById(R.id.tv_amount);
        mTvAmount2 = view.findViewById(R.id.tv_amount2);
        mTvFakeSuccess = view.findViewById(R.id.tv_fake_success);
        mTvBalance = view.findViewById(R.id.tv_balance);
        mProgressView = view.findViewById(R.id.progress_view);
        mBtnWdNow = view.findViewById(R.id.btn_wd_now);
        // onClick is left to the subclass, as this abstract class implements the interface without
        // defining it.
        mBtnWdNow.setOnClickListener(this);
        // initData runs before updateBalance, so the balance can be drawn against the tier the
        // subclass just set.
        initData();
        updateBalance();
    }

    protected abstract void initData();

    /**
     * 余额变化后由宿主调用
     */
    public abstract void updateBalance();
}
