package com.sdk.http;

/**
 * Fields every server answer carries; subclasses add their data. The setters let fastjson fill them.
 */
public class HttpResponse {

    /**
     * There are no getters; subclasses read code and msg directly.
     */
    protected int code;
    protected String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
