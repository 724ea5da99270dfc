/*
 * One shared string constant, tag, that other classes reference by name.
 */
package sdk.core;

public class SdkTag {

    public static final String tag = "ToSdk";

}
