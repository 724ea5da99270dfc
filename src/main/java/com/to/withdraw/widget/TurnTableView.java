/*
 * A six-sector prize wheel that inflates its own layout, fans six sector views around the wheel
 * 60° apart, and fills them from a six-item prize list. startRotate animates the container's
 * rotation from the stored cumulative angle to a new one that ends on the requested sector. It
 * reports each animation frame and the end of the spin to the registered RotateCallback. It also
 * records the reached angle and index, so the next spin continues from there rather than from
 * zero. cancelAnimation detaches the listeners before cancelling, so a cancelled spin never
 * reports rotateEnd.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.common.ImageLoader;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class TurnTableView extends FrameLayout {
    View turntable;
    private int varTime; /// 转盘转一格时间，决定速度，默认120ms，用户可以通过属性设置
    ImageView bgImage;
    ImageView wheelImage;
    ViewGroup sectorOne;
    ViewGroup sectorTwo;
    ViewGroup sectorThree;
    ViewGroup sectorFour;
    ViewGroup sectorFive;
    ViewGroup sectorSix;
    /**
     * Filled in initViews in sector order; sectors.get(i) receives prize i in setPrizeConfig and
     * sits at -60*i degrees.
     */
    private List<ViewGroup> sectors = new ArrayList<>();

    private int minTimes = 5; /// 最少旋转的整圈数
    /**
     * Index of the sector the last spin landed on; startRotate subtracts its angle so each spin is
     * measured relative to where the wheel already points.
     */
    private int lastIndex;

    private float sectorAngle = 60f;
    private float currentAngle = 0f; /// 记录当前的角度
    int turnCount = 0;


    private RotateCallback rotateListener;
    private ObjectAnimator rotateAnimator;

    public TurnTableView(Context context) {
        this(context, null);
    }

    /**
     * Removing listeners first keeps cancel() from triggering onAnimationEnd, so no rotateEnd
     * callback fires; the wheel stays at whatever angle it had reached.
     */
    public void cancelAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            turntable.clearAnimation();
        }
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    /// 设置6个分区的奖品
    public void setPrizeConfig(List<LotteryPrizeConfigBean> prizeConfigList) {
        // Anything other than exactly six prizes is ignored and the sectors keep their previous
        // content, because each list item maps one-to-one onto a sector.
        if (null == prizeConfigList || prizeConfigList.size() != 6) return;
        for (int i = 0; i < prizeConfigList.size(); i++) {
            LotteryPrizeConfigBean bean = prizeConfigList.get(i);
            ViewGroup sector = sectors.get(i);
            ImageView icon = sector.findViewById(R.id.iv_sector);
            TextView tvName = sector.findViewById(R.id.tv_name);
            TextView tvAmount = sector.findViewById(R.id.tv_amount);
            new ImageLoader().load(icon,bean.getPicUrl());
            // Type 2 shows only the name. INVISIBLE hides the icon and amount but keeps their
            // space. The icon is still loaded above.
            if(bean.getType()==2){
                tvName.setText(bean.getName());
                icon.setVisibility(View.INVISIBLE);
                tvAmount.setVisibility(View.INVISIBLE);
            }else {
                tvName.setText(bean.getName());
                tvAmount.setText("x" + bean.getValue());
            }
        }
    }

    /// 旋转回调，以获取旋转动画中的旋转角度
    public void setRotateListener(RotateCallback callback) {
        this.rotateListener = callback;
    }

    public void setVarTime(int time) {
        varTime = time;
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.to_layout_turntable, this);
        // Without attributes (the one-argument constructor), varTime stays 0 and minTimes stays 5
        // until the setters are called; a zero varTime gives a zero-length spin.
        if (null != attributeSet) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TurnTableView);
            varTime = typedArray.getInteger(R.styleable.TurnTableView_vartime, 120);
            minTimes = typedArray.getInteger(R.styleable.TurnTableView_minTimes,3);
            typedArray.recycle();
        }
        turntable = root.findViewById(R.id.cl_turntable);
        bgImage = root.findViewById(R.id.turntable_bg);
        // The sectors are looked up on this view rather than on root; both refer to the same
        // inflated hierarchy because the layout was inflated into this.
        wheelImage = findViewById(R.id.iv_turntable);
        sectorOne = findViewById(R.id.ll_sector_1);
        sectorTwo = findViewById(R.id.ll_sector_2);
        sectorThree = findViewById(R.id.ll_sector_3);
        sectorFour = findViewById(R.id.ll_sector_4);
        sectorFive = findViewById(R.id.ll_sector_5);
        sectorSix = findViewById(R.id.ll_sector_6);
        sectors.add(sectorOne);
        sectors.add(sectorTwo);
        sectors.add(sectorThree);
        sectors.add(sectorFour);
        sectors.add(sectorFive);
        sectors.add(sectorSix);
        // Posted so it runs after layout, when the sector widths and wheel height are non-zero;
        // before that every pivot would be 0.
        wheelImage.post(new Runnable() {
            @Override
            public void run() {
                sectorOne.setPivotX(sectorOne.getWidth() / 2f);
                // The pivot Y is half the wheel image's height, measured from the sector's own
                // top. Each sector therefore swings about a point that far below it, spreading the
                // six at 60° steps counter-clockwise from sector one.
                sectorOne.setPivotY(wheelImage.getHeight() / 2f);
                sectorOne.setRotation(0);
                sectorTwo.setPivotX(sectorTwo.getWidth() / 2f);
                sectorTwo.setPivotY(wheelImage.getHeight() / 2f);
                sectorTwo.setRotation(-60);
                sectorThree.setPivotX(sectorThree.getWidth() / 2f);
                sectorThree.setPivotY(wheelImage.getHeight() / 2f);
                sectorThree.setRotation(-120);
                sectorFour.setPivotX(sectorFour.getWidth() / 2f);
                sectorFour.setPivotY(wheelImage.getHeight() / 2f);
                sectorFour.setRotation(-180);
                sectorFive.setPivotX(sectorFive.getWidth() / 2f);
                sectorFive.setPivotY(wheelImage.getHeight() / 2f);
                sectorFive.setRotation(-240);
                sectorSix.setPivotX(sectorSix.getWidth() / 2f);
                sectorSix.setPivotY(wheelImage.getHeight() / 2f);
                sectorSix.setRotation(-300);
            }
        });

    }

    /**
     * All constructors funnel here, so inflation and attribute reading happen exactly once per
     * instance.
     */
    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    /// 指定旋转地哪个区域，下标从0开始，顺时针
    public void startRotate(final int index) {
        // Adds minTimes full turns plus the target sector's offset to the angle already reached.
        // Example: minTimes 3, currentAngle 0, index 2 gives 1080 + 120 = 1200.
        float targetAngle = minTimes * 360 + index * (sectorAngle) + (currentAngle);

        // Removes the previous sector's offset, so the net turn is minTimes*360 + (index -
        // lastIndex)*60. Example: after landing on 2 at 1200, index 4 gives 1080 + 240 + 1200 -
        // 120 = 2400.
        float realTargetAngle = (int) (targetAngle - (lastIndex == 0 ? 0 : lastIndex * sectorAngle));
        /// 计算需要转的次数 动画时长=转的次数*每次动画用时
        int turnCount = (int) ((realTargetAngle - (currentAngle * 1)) / (sectorAngle));
        rotateAnimator = ObjectAnimator.ofFloat(turntable, "rotation",
                currentAngle * 1, realTargetAngle);
        // The target is stored before the animation runs, so the next call starts from the end
        // angle even if this spin is still in progress.
        currentAngle = realTargetAngle; // 保存当前角度
        lastIndex = index; // 保存目标区域下标
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置加速减速插值器
        // Duration grows with the number of steps: 20 steps at the attribute default of 120 ms
        // lasts 2400 ms.
        rotateAnimator.setDuration(varTime * turnCount); // 设置动画持续时间
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) rotateListener.rotating(animation);
            }
        });
        // 旋转结束时回调
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Passes back the requested index unchanged; the description argument is always
                // empty here.
                if (rotateListener != null) rotateListener.rotateEnd(index, "");
            }
        });
        rotateAnimator.start(); // 启动动画
    }

    public boolean isRotating() {
        // False before the first spin and after a spin ends or is cancelled.
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

}
