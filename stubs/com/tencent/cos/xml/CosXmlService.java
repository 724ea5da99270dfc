// Stand-in for the Tencent COS SDK (CosXmlService): the "bucket" is a folder under the app's files dir.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    /** Where an object of a bucket is kept: files/cos/&lt;region&gt;/&lt;bucket&gt;/&lt;key&gt;. */
    public File getObjectFile(String bucket, String cosPath) {
        return new File(context.getFilesDir(), "cos/" + config.region + "/" + bucket + "/" + cosPath);
    }
}
