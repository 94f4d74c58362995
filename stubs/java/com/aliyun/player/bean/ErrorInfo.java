// Stand-in for the Aliyun player SDK (com.aliyun.player.bean.ErrorInfo): why playback failed.
package com.aliyun.player.bean;

public class ErrorInfo {

    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
