/*
 * Builds a switch configuration from JSON. Its keys come at run time from StringDecoder.decode,
 * apart from others, t_antivirus_tips and t_antivirus_risk. parse fills the top-level flags and
 * numbers, then reads thirteen rule entries, each a string that must itself hold JSON. It hands
 * each one to parseRule, which builds a RuleConfig of a flag, four string arrays, four ints and a
 * second flag. A failure stops parsing at that point but still returns the object, so fields read
 * earlier keep their values and later ones keep their defaults.
 */
package app.adconfig;

import com.to.base.common.JsonChecker;
import com.to.base.common.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关配置
 */
public class AdSwitchConfig {

    // 是否开启开关
    public boolean enabled;

    public int numberA;

    public int numberB;

    /**
     * switchA, switchB and switchC differ from enabled: a missing key counts as on, because parse
     * passes 1 as the optInt fallback.
     */
    public boolean switchA;

    public boolean switchB;

    public boolean switchC;
    /**
     * Each rule field stays null unless its JSON string passes JsonChecker.isJson and parseRule
     * completes.
     */
    public RuleConfig firstRule;
    public RuleConfig secondRule;
    public RuleConfig thirdRule;
    public RuleConfig fourthRule;

    public RuleConfig fifthRule;
    public RuleConfig sixthRule;
    public RuleConfig seventhRule;
    public RuleConfig eighthRule;

    public RuleConfig ninthRule;
    public RuleConfig tenthRule;
    public RuleConfig othersConfig; // others
    public RuleConfig antivirusTipsConfig; // 病毒提示
    public RuleConfig antivirusRiskConfig; // 病毒风险

    /**
     * 提取开关配置
     *
     * @param jsonStr jsonStr
     *
     * @return AdSwitchConfig 对象
     */
    public static AdSwitchConfig parse(String jsonStr) {
        // Created before the try, so parse returns this object in every case instead of null. When
        // the text itself fails to parse, enabled and all three switches stay false, because the
        // fallback of 1 is never reached.
        AdSwitchConfig config = new AdSwitchConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.enabled = jObj.optInt(StringDecoder.decode("")) == 1;
            config.numberA = jObj.optInt(StringDecoder.decode(""));
            config.numberB = jObj.optInt(StringDecoder.decode(""));
            // With fallback 1, an absent key reads as on, while an explicit 0 turns the switch
            // off.
            config.switchA = jObj.optInt(StringDecoder.decode(""), 1) == 1;
            config.switchB =
                jObj.optInt(StringDecoder.decode(""), 1) == 1;
            config.switchC =
                jObj.optInt(StringDecoder.decode(""), 1) == 1;

            // A rule is stored as a string rather than a nested object, so its value is first
            // checked with JsonChecker.isJson before JSONObject parses it again.
            String firstRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(firstRuleStr)) {
                config.firstRule = parseRule(new JSONObject(firstRuleStr));
            }
            String secondRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(secondRuleStr)) {
                config.secondRule = parseRule(new JSONObject(secondRuleStr));
            }
            String thirdRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(thirdRuleStr)) {
                config.thirdRule = parseRule(new JSONObject(thirdRuleStr));
            }
            String fourthRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(fourthRuleStr)) {
                config.fourthRule = parseRule(new JSONObject(fourthRuleStr));
            }

            String fifthRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(fifthRuleStr)) {
                config.fifthRule = parseRule(new JSONObject(fifthRuleStr));
            }
            String sixthRuleStr = jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(sixthRuleStr)) {
                config.sixthRule = parseRule(new JSONObject(sixthRuleStr));
            }
            String seventhRuleStr =
                jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(seventhRuleStr)) {
                config.seventhRule = parseRule(new JSONObject(seventhRuleStr));
            }
            String eighthRuleStr =
                jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(eighthRuleStr)) {
                config.eighthRule = parseRule(new JSONObject(eighthRuleStr));
            }

            String ninthRuleStr =
                jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(ninthRuleStr)) {
                config.ninthRule = parseRule(new JSONObject(ninthRuleStr));
            }
            String tenthRuleStr =
                jObj.optString(StringDecoder.decode(""));
            if (JsonChecker.isJson(tenthRuleStr)) {
                config.tenthRule = parseRule(new JSONObject(tenthRuleStr));
            }

            // The last three rule keys are literal strings instead of decoded ones.
            String othersRulesStr = jObj.optString("others");
            if (JsonChecker.isJson(othersRulesStr)) {
                config.othersConfig = parseRule(new JSONObject(othersRulesStr));
            }

            String antivirusTipsStr = jObj.optString("t_antivirus_tips");
            if (JsonChecker.isJson(antivirusTipsStr)) {
                config.antivirusTipsConfig = parseRule(new JSONObject(antivirusTipsStr));
            }

            String antivirusRiskStr = jObj.optString("t_antivirus_risk");
            if (JsonChecker.isJson(antivirusRiskStr)) {
                config.antivirusRiskConfig = parseRule(new JSONObject(antivirusRiskStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 解析规则
     *
     * @throws JSONException 解析异常
     */
    private static RuleConfig parseRule(JSONObject jObj) throws JSONException {
        // A missing array key leaves the matching array null, not empty; a present array is copied
        // into a String[] of the same length, index for index, so three elements give three slots.
        RuleConfig cfg = new RuleConfig();
        cfg.enabled = jObj.optInt(StringDecoder.decode("")) == 1;
        JSONArray array1 = jObj.optJSONArray(StringDecoder.decode(""));
        if (array1 != null) {
            cfg.listA = new String[array1.length()];
            for (int i = 0; i < array1.length(); i++) {
                // getString is the only call in parseRule declared to throw. An exception from it
                // escapes to parse, which then skips this rule and every rule after it.
                cfg.listA[i] = array1.getString(i);
            }
        }
        JSONArray array2 = jObj.optJSONArray(StringDecoder.decode(""));
        if (array2 != null) {
            cfg.listB = new String[array2.length()];
            for (int i = 0; i < array2.length(); i++) {
                cfg.listB[i] = array2.getString(i);
            }
        }
        JSONArray array3 = jObj.optJSONArray(StringDecoder.decode(""));
        if (array3 != null) {
            cfg.listC = new String[array3.length()];
            for (int i = 0; i < array3.length(); i++) {
                cfg.listC[i] = array3.getString(i);
            }
        }
        JSONArray array4 = jObj.optJSONArray(StringDecoder.decode(""));
        if (array4 != null) {
            cfg.listD = new String[array4.length()];
            for (int i = 0; i < array4.length(); i++) {
                cfg.listD[i] = array4.getString(i);
            }
        }

        // Missing or non-numeric values give 0; flag, like enabled, is true only for 1.
        cfg.valueA = jObj.optInt(StringDecoder.decode(""));
        cfg.valueB = jObj.optInt(StringDecoder.decode(""));
        cfg.valueC = jObj.optInt(StringDecoder.decode(""));
        cfg.valueD = jObj.optInt(StringDecoder.decode(""));
        cfg.flag = jObj.optInt(StringDecoder.decode("")) == 1;
        return cfg;
    }

    /**
     * Plain data holder; every field keeps its Java default when parseRule finds no value for its
     * key.
     */
    public static class RuleConfig {
        public boolean enabled;
        public String[] listA;
        public String[] listB;
        public String[] listC;
        public String[] listD;

        public int valueA;
        public int valueB;
        public int valueC;
        public int valueD;

        public boolean flag;
    }
}
