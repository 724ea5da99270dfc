// Stand-in for the Baidu content SDK's news item: title (with a channel-page-position id), text and content URL built from the request.
package com.baidu.mobads.sdk.api;

import android.net.Uri;
import android.view.View;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A plain news item: no images, video, download or dislike reasons; the rest keeps the defaults. */
class CpuNewsData implements IBasicCPUData {
    private final int channel;
    private final String title;
    private final String desc;
    private final long ctime;
    private final int textZoom;
    private final boolean darkMode;

    CpuNewsData(int channel, int page, int position, long ctime, int textZoom, boolean darkMode) {
        this.channel = channel;
        // A made-up title, e.g. channel 1022, page 1, position 0 gives "News 1022-1-1"; Baidu's
        // items carry their article's own title.
        this.title = "News " + channel + "-" + page + "-" + (position + 1);
        this.desc = "Channel " + channel + ", page " + page + ", item " + (position + 1);
        this.ctime = ctime;
        this.textZoom = textZoom;
        this.darkMode = darkMode;
    }

    @Override
    public String getType() {
        return "news";
    }

    @Override
    public long getCtime() {
        return ctime;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getChannelId() {
        return String.valueOf(channel);
    }

    @Override
    public String getChannelName() {
        return "Channel " + channel;
    }

    @Override
    public String getAuthor() {
        return getChannelName();
    }

    @Override
    public String getUpdateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ctime));
    }

    @Override
    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return new ArrayList<>();
    }

    /** A local page holding the item's title and text. */
    @Override
    public String getContentClickUrl() {
        return "data:text/html;charset=utf-8," + Uri.encode("<h3>" + title + "</h3><p>" + desc + "</p>");
    }

    @Override
    public boolean isCanGoLp() {
        return true;
    }

    @Override
    public JSONArray getDislikeReasons() {
        return new JSONArray();
    }

    @Override
    public void handleClick(View view) {
        AppActivity.open(view.getContext(), getContentClickUrl(), title, textZoom, darkMode);
    }

    @Override
    public void clickHotItem(View view) {
        handleClick(view);
    }
}
