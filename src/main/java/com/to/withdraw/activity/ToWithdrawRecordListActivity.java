/*
 * Lists the user's withdrawal records from a single server request for the first page. The reply
 * is parsed into records and shown through a generic adapter, one row per record with amount,
 * status name and apply time. An empty list shows the empty-state view instead of rows.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.common.ToastUtil;
import com.to.base.network2.RecordResponse;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.ui.widget.recycler.CommonAdapter;
import com.to.base.ui.widget.recycler.CommonViewHolder;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sdk.core.base.context.SdkContext;

/**
 * 提现记录：金额、状态、申请时间
 */
public class ToWithdrawRecordListActivity extends BaseWithdrawActivity {

    /**
     * Locale.US keeps digits and separators fixed, and the time zone is the device default. The
     * formatter is only used from convert, which RecyclerView calls on the UI thread.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdrawRecordListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_record_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView recyclerView = findViewById(R.id.rv_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only page 1 is requested, and no further pages are loaded.
        ServerApi.fetchWithdrawList(SdkContext.getInstance().getAppId(), SdkContext.getInstance().getUserId(), 1, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                RecordResponse response = RecordResponse.fromJson(data);
                // A parse failure, or a reply that lands while the page is closing, leaves the
                // list untouched.
                if (response == null || isFinishing()) {
                    return;
                }
                // The adapter is still set when the item list is empty; it just has no rows.
                findViewById(R.id.tv_empty).setVisibility(response.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(new CommonAdapter<WithdrawApplyResult>(ToWithdrawRecordListActivity.this,
                        R.layout.to_recycler_item_withdraw_record, response.getItems()) {
                    @Override
                    public void convert(CommonViewHolder holder, WithdrawApplyResult record, int position) {
                        // Income is formatted through the currency string resource.
                        holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, record.getIncome()));
                        holder.setText(R.id.tv_status, record.getOrderStatusName());
                        // Apply time is treated as epoch milliseconds, so 0 formats as the start
                        // of 1970 in the device time zone.
                        holder.setText(R.id.tv_time, mDateFormat.format(new Date(record.getApplyTime())));
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
