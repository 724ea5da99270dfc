/*
 * Holder of one page of withdraw records and the total count; both final fields are set once, and
 * the list is stored as passed.
 */
package sdk.withdraw.manager;

import com.to.base.network2.WithdrawApplyResult;

import java.util.List;

/**
 * 提现记录：一页记录和记录总数
 */
public class RecordInfo {

    public final List<WithdrawApplyResult> items;
    public final int count;

    public RecordInfo(List<WithdrawApplyResult> items, int count) {
        this.items = items;
        this.count = count;
    }
}
