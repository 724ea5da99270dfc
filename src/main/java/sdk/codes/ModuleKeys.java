/*
 * Holds nineteen twelve-character lowercase strings as public constants, each named KEY_ followed
 * by its own value in upper case.
 */
package sdk.codes;

public class ModuleKeys {
    /**
     * Match on the lowercase value, not the name: KEY_2DFC2EDA014F holds 2dfc2eda014f. As static
     * final string literals these are inlined by javac into callers, which must be recompiled
     * after a value changes.
     */
    public static final String KEY_2DFC2EDA014F = "2dfc2eda014f";
    public static final String KEY_75C14723F96C = "75c14723f96c";
    public static final String KEY_B0643B954602 = "b0643b954602";
    public static final String KEY_85F44EC852AB = "85f44ec852ab";
    public static final String KEY_5847A0ABBC05 = "5847a0abbc05";

    public static final String KEY_5D538F9AD6D1 = "5d538f9ad6d1";
    public static final String KEY_97AAC1294F07 = "97aac1294f07";

    public static final String KEY_49C8442579DF = "49c8442579df";
    public static final String KEY_72BC2114CFC3 = "72bc2114cfc3";

    public static final String KEY_6ADC94A835BB = "6adc94a835bb";
    public static final String KEY_8051E5598A43 = "8051e5598a43";

    public static final String KEY_93B481F321BE = "93b481f321be";
    public static final String KEY_159395A31551 = "159395a31551";

    public static final String KEY_318F600C142D = "318f600c142d";
    public static final String KEY_B05A96C62AD4 = "b05a96c62ad4";

    public static final String KEY_A62D11EABC7F = "a62d11eabc7f";
    public static final String KEY_A8517F0E25EA = "a8517f0e25ea";

    public static final String KEY_D904BE33234D = "d904be33234d";
}
