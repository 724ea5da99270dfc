// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.comm.managers;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();
    private final PM pm = new PM();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public PM getPM() {
        return pm;
    }

    /** The plugin manager. The stand-in loads no plugin: its classes come from the app's own loader. */
    public static class PM {
        /**
         * Returns the manager itself, not a plugin factory.
         */
        public Object getPOFactory() {
            return this;
        }
    }
}
