/*
 * Abstract RewardVideoAdapter whose extra hooks for claim success, error, cancel and dismiss are
 * all no-ops, so a caller overrides only the events it needs.
 */
package sdk.withdraw.manager;

import app.rewardvideo.RewardVideoAdapter;

/**
 * 现金红包回调：激励视频的各个事件（按需重写 RewardVideoAdapter 的方法），加上领取结果
 */
public abstract class CashRewardCallback extends RewardVideoAdapter {

    /**
     * 领取成功：领取后的余额和本次金额（元）
     */
    public void onRewardSuccess(float balance, float amount) {
    }

    public void onError(String msg) {
    }

    /**
     * 用户未领取就关闭了弹窗
     */
    public void onCancel() {
    }

    /**
     * 弹窗关闭（领取后或未领取）
     */
    public void onDismiss() {
    }
}
