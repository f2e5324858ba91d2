/*
 * Adds a free-form tag and a cookie string to the base request. Its execute performs only the
 * checks that come before sending and returns STATUS_OK when all of them pass.
 */
package com.ralvevan.life.command;

import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.system.NetStatusReceiver;

/**
 * 带标签的请求
 *
 */
public class TaggedHttpRequest extends BaseHttpRequest {

    private Object tag; // 标签

    private String cookie;

    public TaggedHttpRequest() {
        super();
    }

    /**
     * The checks run in a fixed order: no network, then cancellation, then an empty URL, and only
     * after those does a request needing auth get its cookie header. No URL is built and nothing
     * is sent here.
     */
    public HttpCode execute() {
        HttpCode resultCode = null;
        if (NetStatusReceiver.networkType == 0) {
            resultCode = HttpCode.ERROR_NO_CONNECT;
        } else if (isCancelled()) {
            resultCode = HttpCode.USER_CANCELLED;
        } else {
            resultCode = validateUrl();
            if (resultCode != HttpCode.STATUS_OK) {
                return resultCode;
            }
            if (isNeedAuth()) {
                addCookie();
            }
        }
        return resultCode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

}
