/*
 * Hosts the phone-card page and positions its two content containers below the activity's top
 * background image. After layout it works out how far this fragment's view starts below the top of
 * the screen. It sets both the card content container and the after-week container to begin 12 dp
 * past the bottom of that image. The remaining methods call the super implementation and forward
 * lifecycle and visibility events to the Sensors analytics helper.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.base.common.DensityUtil;
import com.to.tosdk.R;

public class CardFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_card, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the host activity to contain the top background view; the fragment looks it up
        // on the activity rather than in its own layout.
        View bg = getActivity().findViewById(R.id.iv_top_bg);
        // Posted so the background's height and this view's screen position are measured values
        // rather than zero.
        bg.post(new Runnable() {
            @Override
            public void run() {
                int[] position = new int[2];
                view.getLocationOnScreen(position);
                // The distance from this view's top to 12 dp below the background. Example: a 600
                // px background, 12 dp = 36 px at density 3, view at y=200 gives a margin of 436
                // px.
                int margin = bg.getHeight() + DensityUtil.dp2px(12) - position[1];
                ViewGroup content = view.findViewById(R.id.fragment_content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
                params.topMargin = margin;
                content.setLayoutParams(params);

                // The after-week container gets the same margin so both panels line up when
                // CardContentFragment swaps one for the other.
                ViewGroup weekFragment = view.findViewById(R.id.fragment_after_week);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) weekFragment.getLayoutParams();
                params2.topMargin = margin;
                weekFragment.setLayoutParams(params2);
            }
        });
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
