/*
 * Font-size guide assets under lottie/font_set/xm, with the same one-step slider tip as
 * VivoFontSet.
 */
package com.aldenex.wifimaster.font.lottie;

public class XmFontSet implements FontSet {
    @Override
    public String getDataPath() {
        return "lottie/font_set/xm/data.json";
    }

    @Override
    public String getImagesPath() {
        return "lottie/font_set/xm/images";
    }

    @Override
    public String getTip() {
        return "一、点击[滑动条]，选择合适的字体大小";
    }
}
