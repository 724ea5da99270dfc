/*
 * Call once the BaseApplication instance exists, since start passes it straight to RubbishDb.init.
 */
package clean.core;

import com.lib.common.base.BaseApplication;
import com.aldenex.wifimaster.db.RubbishDb;

/**
 * Starts the cleaning engine: opens the rubbish store the junk scan writes and the cleaners read.
 */
public class CleanEngine {

    public static void start() {
        RubbishDb.init(BaseApplication.getInstance());
    }
}
