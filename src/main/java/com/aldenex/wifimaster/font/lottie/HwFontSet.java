/*
 * Font-size guide assets under lottie/font_set/hw, with a two-step tip; FontSetFactory also
 * returns it for unmatched ROMs.
 */
package com.aldenex.wifimaster.font.lottie;

public class HwFontSet implements FontSet {
    @Override
    public String getDataPath() {
        return "lottie/font_set/hw/data.json";
    }

    @Override
    public String getImagesPath() {
        return "lottie/font_set/hw/images";
    }

    @Override
    public String getTip() {
        return "一、点击[字体与显示大小]\n二、点击[滑动条]，选择合适的字体大小";
    }
}
