/*
 * Holds the parts of one outgoing HTTP request (URL, query parameters, headers and flags) and
 * prepares them for a subclass's execute(), which decides when to run validateUrl, addCookie and
 * buildUrl. Query parameters and headers go into maps that are created on first use. buildUrl
 * merges the caller's parameters with device fields and rewrites url in place, so url means a
 * different thing before and after that call. equals, hashCode and getKey compare requests by url,
 * headers, sort and query parameters, which lets a queue spot duplicate requests.
 */
package com.ralvevan.life.command;

import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.HashUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseHttpRequest {

    private final String name = "BaseHttpRequest";

    private String url;// 地址

    /**
     * Starts null and is created by addUrlParam or buildUrl. setUrlParams installs the caller's
     * map as given, so later buildUrl writes into that same map.
     */
    private Map<String, String> urlParams = null;// url上的参数

    /**
     * Starts null and is created by addHeader, so getHeadParams returns null until the first
     * header is added.
     */
    private Map<String, String> headParams = null;// 皆在头部的参数

    private boolean gzip = true;// 是否压缩

    private boolean needAuth = true;// 是否需要添加cookie

    /**
     * Has no effect on the request itself, but it takes part in equals and hashCode, so two
     * requests with different sort values never count as duplicates.
     */
    private String sort;

    private boolean retry = false; // 是否重试

    private boolean cancelled = false; // 是否取消请求

    public abstract HttpCode execute();

    public String getSort() {
        return sort;
    }

    public Map<String, String> getHeadParams() {
        return headParams;
    }

    /**
     * Does nothing when no user is logged in. If a cookie header is already present, the user's
     * cookie string is put in front of the old value with nothing between them: a user string
     * "a=1;" and an old "b=2" give "a=1;b=2".
     */
    protected void addCookie() {
        if (UserInfoDao.getInstance().getUserInfo() != null) {
            if (headParams != null && headParams.containsKey("cookie")) {
                String oldCookie = headParams.get("cookie");
                headParams.put("cookie", UserInfoDao.getInstance()
                        .getUserInfo().creatCookieStr() + oldCookie);
            } else {
                addHeader("cookie", UserInfoDao.getInstance().getUserInfo()
                        .creatCookieStr());
            }
        }
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void addUrlParam(String key, String value) {
        if (urlParams == null) {
            urlParams = new HashMap<String, String>();
        }
        urlParams.put(key, value);

    }

    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * An empty or null URL reports ERROR_NET_ACCESS instead of a separate code, so callers can't
     * tell it apart from a network failure by the code alone.
     */
    protected HttpCode validateUrl() {
        if (this.url == null || this.url.equals("")) {
            return HttpCode.ERROR_NET_ACCESS;
        }
        return HttpCode.STATUS_OK;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Requires a non-null url, because url.contains is called before any check. Run validateUrl
     * first. Each call appends to whatever url already holds.
     */
    protected void buildUrl() {
        if (this.urlParams == null) {
            this.urlParams = new HashMap<String, String>();
        }
        StringBuilder sb = new StringBuilder();
        if (this.url.contains("?")) {
            sb.append(this.url + "&");
        } else {
            sb.append(this.url + "?");
        }

        try {
            // The five device fields are put with map put, so they replace any caller parameters
            // of the same name. They are passed through URLEncoder here and then through
            // HashUtils.urlEncode again when appended.
            this.urlParams.put("appver", URLEncoder.encode(DeviceInfo.getOsVersion() + "_android_"
                    + DeviceInfo.getVersionName()));
            this.urlParams.put("devid", URLEncoder.encode(DeviceInfo.getDeviceId()));
            this.urlParams.put("apptype", URLEncoder.encode("android"));
            this.urlParams.put("store", URLEncoder.encode(DeviceInfo.getChannel()));
            this.urlParams.put("hw", URLEncoder.encode(DeviceInfo.getManufacturer() + "_" + DeviceInfo.getModel()));

            // 空值的参数不拼接到url上
            Iterator<String> keyIt = this.urlParams.keySet().iterator();
            // len and cur mark the last key in iteration order, so that only the last pair is
            // written without a trailing "&". HashMap order is not insertion order, so the
            // parameter order in the URL can vary.
            int len = this.urlParams.keySet().size();
            int cur = 0;
            while (keyIt.hasNext()) {
                cur++;
                Object key = keyIt.next();
                String value = (String) this.urlParams.get(key);
                if (cur == len) {
                    // Empty-string values are left out entirely. A parameter set to "" never
                    // appears in the URL, not even as "key=".
                    if ("".equals(value)) {
                        continue;
                    } else {
                        sb.append(key + "=" + HashUtils.urlEncode(value));
                    }
                } else {
                    if ("".equals(value)) {
                        continue;
                    } else {
                        sb.append(key + "=" + HashUtils.urlEncode(value) + "&");
                    }
                }

            }
        } catch (UnsupportedEncodingException e) {

        }

        // The built string replaces url, while urlParams keeps its entries. getKey, equals and
        // hashCode therefore give different results after this call.
        this.url = sb.toString();

    }

    /**
     * Identity of the request for spotting duplicates in a queue: the URL plus any parameters not
     * yet built into it.
     */
    public String getKey() {
        return url + (urlParams == null ? "" : urlParams.toString());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Creates the header map on first use. A repeated key replaces the earlier value, so
     * addCookie's prepend path is the only one that combines values.
     */
    public void addHeader(String key, String value) {
        if (this.headParams == null) {
            this.headParams = new HashMap<String, String>();
        }
        this.headParams.put(key, value);
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return retry;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BaseHttpRequest other = (BaseHttpRequest) obj;
        if (headParams == null) {
            if (other.headParams != null) {
                return false;
            }
        } else if (!headParams.equals(other.headParams)) {
            return false;
        }
        if (sort == null) {
            if (other.sort != null) {
                return false;
            }
        } else if (!sort.equals(other.sort)) {
            return false;
        }
        if (url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!url.equals(other.url)) {
            return false;
        }
        if (urlParams == null) {
            if (other.urlParams != null) {
                return false;
            }
        } else if (!urlParams.equals(other.urlParams)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((headParams == null) ? 0 : headParams.hashCode());
        result = prime * result + ((sort == null) ? 0 : sort.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result + ((urlParams == null) ? 0 : urlParams.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BaseHttpRequest [url=" + url + ", urlParams=" + urlParams + ", headParams="
                + headParams + ", gzip=" + gzip
                + ", needAuth=" + needAuth + ", sort=" + sort + ", retry=" + retry + "]";
    }

}
