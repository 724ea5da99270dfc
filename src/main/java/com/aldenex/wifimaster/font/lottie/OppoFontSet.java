/*
 * Font-size guide assets under lottie/font_set/oppo, with a two-step tip whose first step names a
 * different menu than HwFontSet's.
 */
package com.aldenex.wifimaster.font.lottie;

public class OppoFontSet implements FontSet {
    @Override
    public String getDataPath() {
        return "lottie/font_set/oppo/data.json";
    }

    @Override
    public String getImagesPath() {
        return "lottie/font_set/oppo/images";
    }

    @Override
    public String getTip() {
        return "一、点击[字体大小]\n二、点击[滑动条]，选择合适的字体大小";
    }
}
