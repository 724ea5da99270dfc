/*
 * Shows a fixed row of six tool entries, each an icon over a title. Every item's width is forced
 * to one third of the screen width less a margin. The list is built once by buildTools when the
 * adapter is constructed.
 */
package com.aldenex.wifimaster.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.lib.common.utils.ScreenUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.keys.EntryConfig;

import java.util.ArrayList;

public class MineToolsAdapter extends BaseRecyclerAdapter<EntryConfig> {
  // Three items per row, minus the horizontal margins
  private int itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(24.0F)) / 3;

  public MineToolsAdapter(Context context) {
    super(context, R.layout.item_mine_tools, buildTools(context));
  }

  @Override public void onBindItem(RecyclerViewHolder viewHolder, EntryConfig tool) {
    viewHolder.setImageResource(R.id.iv_icon, tool.iconRes);
    viewHolder.setTextRes(R.id.tv_title, tool.titleRes);
    // The width is set on each bind because recycled item views keep the params from their last
    // use. itemWidth is fixed when the adapter is created: a 1080-pixel screen where 24 dp comes
    // to 72 pixels gives (1080 - 72) / 3 = 336 pixels, and integer division drops any remainder.
    ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
    params.width = itemWidth;
    viewHolder.itemView.setLayoutParams(params);
  }

  /**
   * These entries carry only an icon and a title, with no key or subtitle, and the order they are
   * added is the order they are shown.
   */
  private static ArrayList<EntryConfig> buildTools(Context context) {
    ArrayList<EntryConfig> tools = new ArrayList<>();
    EntryConfig wx = new EntryConfig();
    wx.iconRes = R.drawable.ic_home_tool_wechat;
    wx.titleRes = R.string.main_wx_cleaner_title;
    EntryConfig qq = new EntryConfig();
    qq.iconRes = R.drawable.ic_home_tool_qqclean;
    qq.titleRes = R.string.main_qq_cleaner_title;
    EntryConfig short_video = new EntryConfig();
    short_video.iconRes = R.drawable.ic_home_tool_videos;
    short_video.titleRes = R.string.main_video_cleaner_title;
    EntryConfig apps = new EntryConfig();
    apps.iconRes = R.drawable.ic_home_tool_apps;
    apps.titleRes = R.string.main_app_title;
    EntryConfig notify = new EntryConfig();
    notify.iconRes = R.drawable.ic_home_tool_notify0;
    notify.titleRes = R.string.mine_notification_clean_title;
    EntryConfig cctv = new EntryConfig();
    cctv.iconRes = R.drawable.ic_home_tool_cctv;
    cctv.titleRes = R.string.mine_cctv_title;
    tools.add(wx);
    tools.add(qq);
    tools.add(short_video);
    tools.add(apps);
    tools.add(notify);
    tools.add(cctv);
    return tools;
  }
}
