// Stand-in for the Tencent Cloud core SDK (SessionQCloudCredentials): temporary keys valid until expiredTime (seconds).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final long expiredTime;

    /** The local copy signs nothing, so only the expiry of the keys is kept. */
    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.expiredTime = expiredTime;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 < expiredTime;
    }
}
