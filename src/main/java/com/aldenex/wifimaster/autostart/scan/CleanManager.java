/*
 * Eager singleton ChatScanner preset with the QQ folders, one or more per JunkType group, all
 * relative to the external storage root.
 */
package com.aldenex.wifimaster.autostart.scan;

import com.aldenex.wifimaster.constant.JunkType;

/**
 * The QQ folder set of the chat scanner.
 */
public class CleanManager extends ChatScanner {

    private static final CleanManager INSTANCE = new CleanManager();

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    /**
     * QQ_Images is registered twice, under IMAGE with the IMAGE filter and under VIDEO with the
     * VIDEO filter, so its pictures and videos land in separate groups. The "*" in the VOICE path
     * matches every folder directly under MobileQQ.
     */
    private CleanManager() {
        addFolder(JunkType.JUNK, CHAT, "tencent/msflogs", ANY);
        addFolder(JunkType.CACHE, CHAT, "tencent/MobileQQ/diskcache", ANY);
        addFolder(JunkType.FILE, CHAT, "tencent/QQfile_recv", ANY);
        addFolder(JunkType.IMAGE, CHAT, "tencent/MobileQQ/chatpic", ANY);
        addFolder(JunkType.IMAGE, SAVED, "tencent/QQ_Images", IMAGE);
        addFolder(JunkType.VIDEO, CHAT, "tencent/MobileQQ/shortvideo", ANY);
        addFolder(JunkType.VIDEO, SAVED, "tencent/QQ_Images", VIDEO);
        addFolder(JunkType.VOICE, CHAT, "tencent/MobileQQ/*/ptt", ANY);
        addFolder(JunkType.EMOJI, CHAT, "tencent/MobileQQ/.emotionsm", ANY);
    }
}
