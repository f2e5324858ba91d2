/*
 * Supplies HttpEngine with a PUT request for the command's URL; no body is attached.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpPut;

public class HttpPutEngine extends HttpEngine {

    public HttpPutEngine(BaseHttpRequest command) {
        super(command);
    }

    @Override
    protected void initName() {
        engineName = "HttpPutEngine";
    }

    @Override
    protected void createRequest() {
        request = new HttpPut(command.getUrl());
    }

    /**
     * Empty, so the PUT carries no entity even though the method allows one.
     */
    @Override
    protected void prepareRequest() {

    }

}
