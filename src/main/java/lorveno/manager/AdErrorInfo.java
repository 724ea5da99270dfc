/*
 * Holds an ad-load error as a code, a message and a state, plus the ad SDK's own platform code and
 * message when the error came from an SDK object. The three-argument constructor sets state, code
 * and message directly, while the AdError and TAAdError constructors copy values from the SDK
 * error and fix the state at 2. Getters expose the fields, and toString joins them into one line
 * for logging.
 */
package lorveno.manager;

import androidx.annotation.NonNull;

import com.anythink.core.api.AdError;
import com.tasdk.api.TAAdError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdErrorInfo {


    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {}

    public static final int STATE_1 = 1;
    public static final int STATE_2= 2;
    public static final int STATE_3 = 3;

    private String platformMessage;
    private String code;
    private int state;
    private String message;
    private String platformCode;


    /**
     * This constructor leaves platformCode and platformMessage null, so toString prints "null" for
     * them.
     */
    public AdErrorInfo(int state, String code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }

    public AdErrorInfo(AdError adError){
        // 2 is the value of STATE_2; both SDK-based constructors give this state.
        state = 2;
        code = adError.getCode();
        message = adError.getDesc();
        platformCode = adError.getPlatformCode();
        platformMessage = adError.getPlatformMSG();
    }

    public AdErrorInfo(TAAdError tAAdError) {
        state = 2;
        code = tAAdError.getAdPlacementErrorCode();
        message = tAAdError.getAdSourceErrorMsg();
        platformCode = tAAdError.getAdSourceErrorCode();
        platformMessage = tAAdError.getAdSourceErrorMsg();
    }

    public int getState() {
        return state;
    }

    public String getPlatformMessage() {
        return this.platformMessage;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPlatformCode() {
        return this.platformCode;
    }

    public String getCode() {
        return this.code;
    }

    @NonNull
    @Override
    public String toString() {
        return  "errorCode: " + this.code + " errorMsg: " + this.message + "platformCode: " + this.platformCode + "platformMsg: " + this.platformMessage;
    }

}
