/*
 * Picks the font-size guide for the current ROM; checks run in order, the first match wins, and
 * HwFontSet covers every other ROM.
 */
package com.aldenex.wifimaster.font.lottie;

import com.lib.common.utils.RomUtils;

public class FontSetFactory {

    public static FontSet create() {
        if (RomUtils.isXiaomi()) {
            return new XmFontSet();
        } else if (RomUtils.isVivo()) {
            return new VivoFontSet();
        } else if (RomUtils.isOppo()) {
            return new OppoFontSet();
        }
        return new HwFontSet();
    }
}
