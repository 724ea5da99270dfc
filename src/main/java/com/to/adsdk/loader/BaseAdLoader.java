package com.to.adsdk.loader;

import com.to.adsdk.EventReporter;
import com.to.tosdk.AdConfig;

/**
 * 广告加载器，各广告的基类
 */
public abstract class BaseAdLoader implements AdLoader {

    public static final String TAG = "BaseAdLoader";

    /**
     * All loader-defined codes are negative, from -9990 to -9999, each paired with a message
     * constant.
     */
    public static final int ERROR_CODE_9990 = -9990;
    public static final String MSG_NO_CONFIG = "no or wrong ad config";

    public static final int ERROR_CODE_9991 = -9991;
    public static final String MSG_AD_NOT_READY = "ad not ready";

    public static final int ERROR_CODE_9992 = -9992;
    public static final String MSG_CONTEXT_NOT_ACTIVITY = "context must be Activity";

    public static final int ERROR_CODE_9993 = -9993;
    public static final String MSG_RENDER_ERROR = "ad render error";

    public static final int ERROR_CODE_9994 = -9994;
    public static final String MSG_AD_ABNORMAL = "ad abnormal";

    //请求调用不支持的方法
    public static final int ERROR_METHOD_NOT_IMPLEMENTED = -9995;
    public static final String MSG_METHOD_NOT_IMPLEMENTED = "method no implementation";

    //广告为空
    public static final int ERROR_AD_EMPTY = -9996;
    public static final String MSG_AD_EMPTY = "ad is empty";

    public static final int ERROR_CODE_9998 = -9998;
    public static final String MSG_AD_VIEW_NULL = "ad view is null";

    //加载超时
    public static final int ERROR_TIMEOUT = -9999;
    public static final String MSG_TIMEOUT = "time out";

    /**
     * Every event from the subclasses reaches EventReporter through this method.
     */
    public void reportEvent(AdConfig config) {
        EventReporter.report(config);
    }
}
