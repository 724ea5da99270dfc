/*
 * Plain mutable holder of three integer counters, which are zero until assigned.
 */
package sdk.withdraw.manager;

/**
 * 桌面小组件展示的提现信息
 */
public class WithdrawInfo {
    public int totalWithdrawCount;
    public int withdrawGold;
    public int redPacketLeftGold;
}
