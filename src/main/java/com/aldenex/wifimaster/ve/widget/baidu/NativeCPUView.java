/*
 * One row in the Baidu feed. The constructor inflates the row layout into this view, and bind()
 * fills it from an IBasicCPUData item. It sets the title, an info line of source plus time, and an
 * image loaded by the supplied helper.
 */
package com.aldenex.wifimaster.ve.widget.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.feed.NewsFeedTracker;

import java.util.List;

import app.view.CpuViewHelper;

/**
 * 百度信息流的一条新闻或广告：标题、图片、来源和时间
 */
public class NativeCPUView extends LinearLayout {
    private final TextView mTvTitle;
    private final ImageView mIvImage;
    private final TextView mTvInfo;

    public NativeCPUView(Context context) {
        super(context);
        // Inflated with attachToRoot true, so the views in the layout become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_native_cpu, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mIvImage = findViewById(R.id.iv_image);
        mTvInfo = findViewById(R.id.tv_info);
    }

    public void bind(IBasicCPUData data, CpuViewHelper helper) {
        mTvTitle.setText(data.getTitle());
        // 广告标注"广告"，新闻标注作者，后跟更新时间
        String source = NewsFeedTracker.isAdData(data) ? getContext().getString(R.string.feeds_ad_label) : data.getAuthor();
        mTvInfo.setText(join(source, data.getUpdateTime()));
        List<String> images = data.getImageUrls();
        // The first image URL is preferred; the thumbnail is used only when the list is null or
        // empty.
        String image = images != null && !images.isEmpty() ? images.get(0) : data.getThumbUrl();
        helper.loadImage(mIvImage, image);
    }

    private static String join(String source, String time) {
        // Examples: an empty source gives just the time, an empty time gives just the source, and
        // both give source, two spaces, then time.
        if (TextUtils.isEmpty(source)) {
            return time;
        }
        return TextUtils.isEmpty(time) ? source : source + "  " + time;
    }
}
