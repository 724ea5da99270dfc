/*
 * Shows a lottery result in a dialog fragment, built from a LotteryPrizeConfigBean passed through
 * the fragment arguments. showLotteryPrizeDialog packs the bean into a Bundle. onViewCreated reads
 * the bean back, picks a background, and shows either a miss message or the prize picture and
 * text. A tap on the root or on the receive button closes the dialog.
 */
package com.to.withdraw.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DensityUtil;
import com.to.base.common.ImageLoader;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import sdk.core.base.dialog.BaseDialogFragment;

public class LotteryPrizeDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_PRIZE_CONFIG_BEAN = "args_prize_config_bean";
    private LotteryPrizeConfigBean prizeConfig;
    ViewGroup rootLayout;
    ImageView prizeImage;
    TextView prizeContent;

    /**
     * The bean is stored as a Parcelable in the arguments, so onViewCreated reads the content from
     * the Bundle and the dialog holds no constructor state.
     */
    public static void showLotteryPrizeDialog(FragmentManager fragmentManager, LotteryPrizeConfigBean prizeConfigBean) {
        LotteryPrizeDialog lotteryPrizeDialog = new LotteryPrizeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PRIZE_CONFIG_BEAN, prizeConfigBean);
        lotteryPrizeDialog.setArguments(bundle);
        lotteryPrizeDialog.showDialog(fragmentManager);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_lottery_prize;
    }

    @Override
    protected int getWidth() {
        return DensityUtil.dialogWidth;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The root layout and the receive button both route here, so any tap closes the dialog.
        // The click is then passed to the tracking helper.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing bean leave nothing to show, so the dialog closes itself
        // before it touches any view.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        prizeConfig = getArguments().getParcelable(ARG_PRIZE_CONFIG_BEAN);
        if (prizeConfig == null) {
            dismiss();
            return;
        }
        rootLayout = view.findViewById(R.id.rl_root);
        prizeImage = view.findViewById(R.id.iv_prize_pic);
        prizeContent = view.findViewById(R.id.tv_prize_content);
        int background;
        // targetType is checked first, so a bean with targetType 2 gets the to_lt_img_pupup_2
        // background even when type is also 2. Otherwise type 2 selects popup_3, and anything else
        // selects popup_1.
        if (prizeConfig.getTargetType() == 2) {
            background = R.drawable.to_lt_img_pupup_2;
        } else if (prizeConfig.getType() == 2) {
            background = R.drawable.to_lt_img_popup_3;
        } else {
            background = R.drawable.to_lt_img_popup_1;
        }
        rootLayout.setBackgroundResource(background);
        rootLayout.setOnClickListener(this);
        // Type 2 shows the fixed miss image and text. Other types load picUrl into the image and
        // fill the prize string with the name and the value as text, so a value of 5 is inserted
        // as "5".
        if (prizeConfig.getType() == 2) {
            prizeImage.setImageResource(R.drawable.to_lt_img_popup_miss);
            prizeContent.setText(R.string.to_wd_lottery_miss);
        } else {
            new ImageLoader().load(prizeImage, prizeConfig.getPicUrl());
            prizeContent.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfig.getName(), String.valueOf(prizeConfig.getValue())));
        }
        view.findViewById(R.id.btn_receive).setOnClickListener(this);
    }
}
