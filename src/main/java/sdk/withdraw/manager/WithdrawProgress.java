/*
 * Plain mutable holder whose fields are zero until a caller fills them.
 */
package sdk.withdraw.manager;

/**
 * 当前金币够到的提现档位，和到下一档的距离
 */
public class WithdrawProgress {
    public float currentAmount;
    public float nextAmount;
    public int goldToNext;
    public int currentIndex;
}
