/*
 * Wraps the ad identifiers read from a NetworkResponse and picks one of them for use. The
 * constructor copies three ids from the response, and a null response leaves all three null.
 * getSelectedId chooses between secondaryId and fallbackId by whether each is empty, and uses
 * FeatureFlags as the tie-break.
 */
package lorveno.manager;

import android.text.TextUtils;

import com.to.base.network2.NetworkResponse;

import app.flags.FeatureFlags;

public class AdSourceInfo {

    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";

    public static final String CODE_7 = "7";

    private String secondaryId;
    private String primaryId;
    private String fallbackId;

    public AdSourceInfo(NetworkResponse response){

        if(response!=null){
            primaryId = response.getAdCode();
            secondaryId = response.getAlternateKey();
            fallbackId = response.getPrimaryKey();
        }

    }

    public String getPrimaryId(){
        return primaryId;
    }

    // Uses whichever id is set; when both are, the flag decides.
    public String getSelectedId(){

        // If both ids are empty, this branch returns fallbackId as it is, which may be null.
        if(TextUtils.isEmpty(secondaryId)){
            return fallbackId;
        }

        if(TextUtils.isEmpty(fallbackId)){
            return secondaryId;
        }

        // This point is reached only when both ids are non-empty.
        if(FeatureFlags.isEnabled()){
            return secondaryId;
        }

        return fallbackId;
    }

}
