/*
 * Single instance that asks ServerApi for the user's risk status and writes the reply's userStatus
 * number into the shared ServerApi.userStatus field.
 */
package sdk.core.base.config;

import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;

import org.json.JSONObject;

/**
 * 用户风控状态，从 getUserRiskStatus 刷新到 ServerApi.userStatus
 */
public class UserStateManager {

    private static final UserStateManager INSTANCE = new UserStateManager();

    public static UserStateManager getInstance() {
        return INSTANCE;
    }

    public void update() {
        ServerApi.fetchUserRiskStatus(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    // optInt gives 0 when the key is missing; malformed JSON is caught and leaves
                    // the previous value.
                    ServerApi.userStatus = new JSONObject(data).optInt("userStatus");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the previous status in place.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
