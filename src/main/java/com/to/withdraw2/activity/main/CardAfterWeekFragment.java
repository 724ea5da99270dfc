/*
 * Shows how far the user has got toward a 15-day sign-in goal, as a "signed in N days" text and a
 * progress bar. CardContentFragment shows this fragment in place of the weekly card list once
 * every day of the week is signed. The overridden lifecycle and visibility methods call the super
 * implementation, then forward the event to the Sensors analytics helper. A click on the check-in
 * button is only tracked.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import sdk.core.base.context.SdkContext;

public class CardAfterWeekFragment extends Fragment implements View.OnClickListener {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content_after_week, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The day count comes from the shared SDK context, so this reflects whatever was stored
        // there when the view was created and is not refreshed later.
        int signInDays = SdkContext.getInstance().getSignInDays();

        TextView signIn15DaysTip = view.findViewById(R.id.tv_sign_in_day);
        signIn15DaysTip.setText(getString(R.string.to_wd2_sign_in_15_days, signInDays));
        ProgressView progressView = view.findViewById(R.id.progress_view);
        // Progress is clamped at full. Below the goal it is a fraction: for example, 6 days gives
        // 6 / 15 = 0.4.
        if (signInDays >= 15) {
            progressView.setCurrentPercent(1f);
        } else {
            progressView.setCurrentPercent(signInDays / 15f);
        }
        // The click handler does nothing beyond analytics tracking.
        view.findViewById(R.id.btn_check_in).setOnClickListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
