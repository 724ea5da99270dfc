/*
 * Integer request codes for withdrawal screens, held as mutable public static fields rather than
 * constants, plus an INIT_FAILED code.
 */
package app.sdk.withdraw.constants;

public class RequestCodes {
    public static int REQUEST_CODE_10005 = 10005;
    public static int REQUEST_CODE_10008 = 10008;
    public static int REQUEST_CODE_10002 = 10002;
    public static int REQUEST_CODE_10007 = 10007;
    public static int REQUEST_CODE_10004 = 10004;
    public static int REQUEST_CODE_10006 = 10006;
    public static int REQUEST_CODE_10001 = 10001;
    public static int REQUEST_CODE_10003 = 10003;
    /**
     * Shares the value 10001 with REQUEST_CODE_10001, so a comparison against one code also
     * matches the other.
     */
    public static int INIT_FAILED = 10001;
}
