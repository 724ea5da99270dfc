/*
 * Outcome of one POST; success false means no usable reply, and code is then the HTTP status or
 * CODE_NETWORK_ERROR.
 */
package com.to.base.network2;

/**
 * 同步请求的结果：success 表示收到了服务器应答，code 为业务码，body 为 data 部分
 */
public class CosSign {

    public int code;
    public String body;
    private boolean success;

    public CosSign(boolean success, int code, String body) {
        this.success = success;
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }
}
