/*
 * Keeps only the application context of what is passed in, so a passed Activity isn't held by the
 * static field.
 */
package sdk.core.base.config;

import android.content.Context;
import android.os.Bundle;

/**
 * 保存 SDK 使用的应用 Context
 */
public class ContextService {

    private static Context context;

    public static void init(Context ctx, Bundle options) {
        context = ctx.getApplicationContext();
    }
}
