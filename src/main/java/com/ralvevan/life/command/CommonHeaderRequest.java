package com.ralvevan.life.command;

import android.text.TextUtils;

import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.utils.DeviceInfo;

import java.net.URL;

/**
 * Request that carries common HTTP headers (User-Agent and, for some hosts, Referer).
 * 
 */
public class CommonHeaderRequest extends BaseHttpRequest {
    private HttpTagDispatch.HttpTag tag;

    /**
     * Gets tag object associated with this request. A tag is used to categorize requests to
     * get notified when a certain type of request is finished.
     * 
     * @return a tag for this event request.
     */
    public HttpTagDispatch.HttpTag getTag() {
        return tag;
    }

    @Override
    public HttpCode execute() {
        HttpCode result = HttpCode.STATUS_OK;
        do {
            // A network status of 0 is treated as offline and ends the request before the cancel
            // check or URL validation runs.
            if (NetStatusReceiver.networkType == 0) {
                result = HttpCode.ERROR_NO_CONNECT;
                break;
            }
            
            if (isCancelled()) {
                result = HttpCode.USER_CANCELLED;
                break;
            }
            
            // Cookies, headers and the final URL are applied only when validation returns
            // STATUS_OK; any other code is returned unchanged.
            result = validateUrl();            
            if (result == HttpCode.STATUS_OK) {
                // Cookies are added before the common headers, so both are in place before
                // buildUrl runs.
                if (isNeedAuth()) {
                    addCookie();
                }
                
                addHeaders();
                buildUrl();                
            }
            
        } while (false);

        return result;
    }

    /**
     * Set tag value associated with this request to dispatch the request to 
     * corresponding listeners.
     * 
     * @param tag a dispatch tag.
     */
    public void setTag(HttpTagDispatch.HttpTag tag) {
        this.tag = tag;
    }

    /**
     * Adds the User-Agent header and, for hosts ending in ".qq.com", a Referer header.
     */
    private void addHeaders() {
        // An empty URL or one without a host gets no User-Agent header and no Referer.
        if ((!TextUtils.isEmpty(getUrl()))) {
            try {
                URL url = new URL(getUrl());
                if (!TextUtils.isEmpty(url.getHost())) {
                    addHeader(
                        "User-Agent",
                        String.format(
                            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.24 (KHTML, like Gecko) "
                                    + "Chrome/11.0.696.34 Safari/534.24 %1$s", DeviceInfo.getUserAgent()));
                    
                    if (url.getHost().endsWith(".qq.com")) {
                        addHeader("Referer", String.format("%s://%s", url.getProtocol(), url.getHost()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        do {
            if (this == o) {
                break;
            }
            if (!super.equals(o)) {
                result = false;
                break;
            }
            if (getClass() != o.getClass()) {
                result = false;
                break;
            }
            
            CommonHeaderRequest that = (CommonHeaderRequest) o;
            // Tags are compared by reference, which matches hashCode only while equal tags are the
            // same instance.
            if (tag != that.tag) {
                result = false;
                break;
            }
        } while (false);
        
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null tag adds 0, so two requests that both have no tag hash the same.
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

}
