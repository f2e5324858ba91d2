/*
 * Supplies HttpEngine with a GET request for the command's URL; only the shared gzip flag and
 * header map shape what is sent.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpGet;

public class HttpGetEngine extends HttpEngine {

    public HttpGetEngine(BaseHttpRequest command) {
        super(command);
    }

    @Override
    protected void initName() {
        engineName = "HttpGetEngine";
    }

    @Override
    protected void createRequest() {
        request = new HttpGet(command.getUrl());
    }

    /**
     * Left empty, so the GET goes out with no entity, only the URL and headers.
     */
    @Override
    protected void prepareRequest() {

    }

}
