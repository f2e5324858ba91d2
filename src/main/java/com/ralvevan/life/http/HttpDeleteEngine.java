/*
 * Supplies HttpEngine with a DELETE request for the command's URL; only the shared gzip flag and
 * header map shape what is sent.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;

import org.apache.http.client.methods.HttpDelete;

public class HttpDeleteEngine extends HttpEngine {

    public HttpDeleteEngine(BaseHttpRequest command) {
        super(command);
    }

    @Override
    protected void initName() {
        engineName = "HttpDeleteEngine";
    }

    @Override
    protected void createRequest() {
        request = new HttpDelete(command.getUrl());
    }

    /**
     * Left empty, so no entity is attached and the DELETE carries headers only.
     */
    @Override
    protected void prepareRequest() {

    }

}
