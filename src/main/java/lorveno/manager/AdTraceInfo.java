/*
 * Records tracing details for one ad: its source, entry point, platform, scene, ids, eCPM and an
 * optional ATAdInfo. Instances are made through Builder, which copies every builder field into a
 * new AdTraceInfo, and nothing can change them afterwards. getTraceId and getEcpmLevel derive
 * values with fallbacks. toString renders the non-empty fields as one JSON string for logging.
 */
package lorveno.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTraceInfo {

    private String adSource;//广告来源
    private String adEntrance;//广告入口
    private String adSourceAdId;//“广告来源商”及广告ID
    private String adPlatform;//广告位平台
    private String adPlatformAdId;//“广告位平台”及广告ID
    private String adScene;//广告来源场景
    private String adUnitId;//广告单元id
    /**
     * Stays 0 when the builder never set it, and toString then treats it as absent.
     */
    private double ecpm;
    private String adTraceId;
    /**
     * When non-empty, this value takes precedence over adTraceId in getTraceId.
     */
    private String callbackAdTraceId;
    private String adPosId;
    private ATAdInfo atAdInfo;


    public double getEcpm() {
        return ecpm;
    }

    /**
     * Returns the level reported by atAdInfo, or -1 when no ATAdInfo was supplied.
     */
    public int getEcpmLevel(){
        if(atAdInfo!=null){
            return atAdInfo.getEcpmLevel();
        }
        return -1;
    }

    /**
     * Prefers callbackAdTraceId. With adTraceId "a" and callbackAdTraceId null it returns "a", and
     * with callbackAdTraceId "b" it returns "b". TextUtils.isEmpty counts both null and empty as
     * unset.
     */
    public String getTraceId(){
        if(!TextUtils.isEmpty(callbackAdTraceId)){
            return callbackAdTraceId;
        }
        return adTraceId;
    }


    @NonNull
    @Override
    public String toString() {

        // Fields that are null or empty add no key, so the JSON holds only keys with content.
        JSONObject json = new JSONObject();

        try {

            if(!TextUtils.isEmpty(adTraceId)){
                json.put("adTraceId", adTraceId);
            }
            if(!TextUtils.isEmpty(adSource)){
                json.put("adSource", adSource);
            }

            if(!TextUtils.isEmpty(adSourceAdId)){
                json.put("adSourceAdId", adSourceAdId);
            }

            if(!TextUtils.isEmpty(adPlatform)){
                json.put("adPlatform", adPlatform);
            }

            if(!TextUtils.isEmpty(adPlatformAdId)){
                json.put("adPlatformAdId", adPlatformAdId);
            }

            if(!TextUtils.isEmpty(adScene)){
                json.put("adScene", adScene);
            }

            if(!TextUtils.isEmpty(adPosId)){
                json.put("adPosId", adPosId);
            }

            if(!TextUtils.isEmpty(adEntrance)){
                json.put("adEntrance", adEntrance);
            }

            if(!TextUtils.isEmpty(callbackAdTraceId)){
                json.put("callbackAdTraceId", callbackAdTraceId);
            }

            // ecpm is written only when positive, so 0 and negative values produce no key. For
            // example, 1.5 becomes "ecpm":1.5.
            if(ecpm>0D){
                json.put("ecpm", ecpm);
            }

            if(atAdInfo!=null){
                // Stored as the string from atAdInfo.toString(), not as a nested JSON object.
                json.put("atAdInfo", atAdInfo.toString());
            }

        } catch (JSONException e) {
            // put throws JSONException for an infinite ecpm. The exception is printed, and the
            // JSON built up to that point is still returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdEntrance() {
        return adEntrance;
    }


    /**
     * Mirrors the AdTraceInfo fields. Setters return this for chaining, and a skipped setter
     * leaves its field null or 0.
     */
    public static class Builder{

        private String adSource;//广告来源
        private String adEntrance;//广告入口
        private String adSourceAdId;//“广告来源商”及广告ID
        private String adPlatform;//广告位平台
        private String adPlatformAdId;//“广告位平台”及广告ID
        private String adScene;//广告来源场景
        private String adUnitId;//广告单元id
        private String callbackAdTraceId;
        private double ecpm;
        private String adTraceId;
        private String adPosId;
        private ATAdInfo atAdInfo;

        public Builder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public Builder setAdSourceAdId(String adSourceAdId) {
            this.adSourceAdId = adSourceAdId;
            return this;
        }

        public Builder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setAtAdInfo(ATAdInfo atAdInfo) {
            this.atAdInfo = atAdInfo;
            return this;
        }

        public Builder setAdTraceId(String adTraceId) {
            this.adTraceId = adTraceId;
            return this;
        }

        public Builder setAdPlatformAdId(String adPlatformAdId) {
            this.adPlatformAdId = adPlatformAdId;
            return this;
        }

        public Builder setEcpm(double ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder setAdEntrance(String adEntrance) {
            this.adEntrance = adEntrance;
            return this;
        }

        public Builder setCallbackAdTraceId(String callbackAdTraceId) {
            this.callbackAdTraceId = callbackAdTraceId;
            return this;
        }

        /**
         * Builds a fresh AdTraceInfo on every call, while the builder keeps its values. Later
         * setter calls followed by another build give an independent instance. atAdInfo is shared
         * by reference.
         */
        public AdTraceInfo build(){
            AdTraceInfo info = new AdTraceInfo();
            info.adSource = this.adSource;
            info.adSourceAdId = this.adSourceAdId;
            info.adPlatform = this.adPlatform;
            info.adPlatformAdId = this.adPlatformAdId;
            info.adScene = this.adScene;
            info.adUnitId = this.adUnitId;
            info.atAdInfo = this.atAdInfo;
            info.adTraceId = this.adTraceId;
            info.ecpm = this.ecpm;
            info.adPosId = this.adPosId;
            info.adEntrance = this.adEntrance;
            info.callbackAdTraceId = this.callbackAdTraceId;
            return info;
        }

    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdPlatformAdId() {
        return adPlatformAdId;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSourceAdId() {
        return adSourceAdId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public ATAdInfo getAtAdInfo() {
        return atAdInfo;
    }
}
