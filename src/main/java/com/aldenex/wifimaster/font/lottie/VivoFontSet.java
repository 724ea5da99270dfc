/*
 * Font-size guide assets under lottie/font_set/vivo; its one-step tip text is identical to
 * XmFontSet's.
 */
package com.aldenex.wifimaster.font.lottie;

public class VivoFontSet implements FontSet{
    @Override
    public String getDataPath() {
        return "lottie/font_set/vivo/data.json";
    }

    @Override
    public String getImagesPath() {
        return "lottie/font_set/vivo/images";
    }

    @Override
    public String getTip() {
        return "一、点击[滑动条]，选择合适的字体大小";
    }
}
