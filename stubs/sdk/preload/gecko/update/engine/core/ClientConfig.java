// Stand-in for the Pangle gecko update engine's client settings (ClientConfig).
package sdk.preload.gecko.update.engine.core;

import android.content.Context;

public class ClientConfig {
    private final Context context;

    public ClientConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
