/*
 * Eager singleton ChatScanner preset with the WeChat folders relative to the external storage
 * root. JUNK and CACHE each gather two folders.
 */
package com.aldenex.wifimaster.autostart.scan;

import com.aldenex.wifimaster.constant.JunkType;

/**
 * The WeChat folder set of the chat scanner.
 */
public class CleanService extends ChatScanner {

    private static final CleanService INSTANCE = new CleanService();

    public static CleanService getInstance() {
        return INSTANCE;
    }

    /**
     * Paths with "*" expand to every sub folder of MicroMsg, so each per-account folder is
     * scanned. WeiXin is added twice, and the IMAGE and VIDEO filters split its files into the two
     * groups.
     */
    private CleanService() {
        addFolder(JunkType.JUNK, CHAT, "tencent/MicroMsg/xlog", ANY);
        addFolder(JunkType.JUNK, CHAT, "tencent/MicroMsg/crash", ANY);
        addFolder(JunkType.CACHE, CHAT, "tencent/MicroMsg/*/sns", ANY);
        addFolder(JunkType.CACHE, CHAT, "tencent/MicroMsg/*/avatar", ANY);
        addFolder(JunkType.FILE, CHAT, "tencent/MicroMsg/Download", ANY);
        addFolder(JunkType.IMAGE, CHAT, "tencent/MicroMsg/*/image2", ANY);
        addFolder(JunkType.IMAGE, SAVED, "tencent/MicroMsg/WeiXin", IMAGE);
        addFolder(JunkType.VIDEO, CHAT, "tencent/MicroMsg/*/video", ANY);
        addFolder(JunkType.VIDEO, SAVED, "tencent/MicroMsg/WeiXin", VIDEO);
        addFolder(JunkType.VOICE, CHAT, "tencent/MicroMsg/*/voice2", ANY);
        addFolder(JunkType.EMOJI, CHAT, "tencent/MicroMsg/*/emoji", ANY);
    }
}
