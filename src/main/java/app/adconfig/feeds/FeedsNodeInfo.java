/*
 * Plain data for one promoted package entry; FeedsRepository.parse fills id, titles, package name
 * and download URL from one element of nodes.
 */
package app.adconfig.feeds;

/**
 * 导量包配置
 */
public class FeedsNodeInfo {

    public int id;
    public int status; // 101 已安装
    public String title;
    public String subtitle;
    public String pkgName; // 包名
    public String downloadUrl; // apk下载地址
}
