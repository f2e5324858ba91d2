/*
 * Attaches the command's multipart entity as the body of a POST to its URL.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;
import com.ralvevan.life.command.MultipartPostRequest;

import org.apache.http.client.methods.HttpPost;

public class HttpPostMultipleEngine extends HttpEngine {

    public HttpPostMultipleEngine(BaseHttpRequest command) {
        super(command);
    }

    @Override
    protected void initName() {
        engineName = "HttpPostMutipleEngine";
    }

    @Override
    protected void createRequest() {
        request = new HttpPost(command.getUrl());
    }

    @Override
    protected void prepareRequest() {
        // The cast fails for any other command type, and that failure ends as ERROR_NET_ACCESS.
        MultipartPostRequest mCommand = (MultipartPostRequest) command;
        ((HttpPost) request).setEntity(mCommand.getMultipartEntity());
    }

}
