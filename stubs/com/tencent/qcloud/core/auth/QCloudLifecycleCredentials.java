// Stand-in for the Tencent Cloud core SDK (QCloudLifecycleCredentials): credentials valid for a time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** Whether the credentials have not expired yet. */
    boolean isValid();
}
