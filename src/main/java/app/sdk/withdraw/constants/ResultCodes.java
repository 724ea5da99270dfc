/*
 * Integer result codes, as constants in an interface, for withdrawal flows.
 */
package app.sdk.withdraw.constants;

public interface  ResultCodes {
    int RESULT_CODE_10040 = 10040;
    int RESULT_CODE_100100 = 100100;
    int RESULT_CODE_100004 = 100004;
    int RESULT_CODE_10010033 = 10010033;
    int RESULT_CODE_100015 = 100015;
    int RESULT_CODE_100017 = 100017;
}
