/*
 * Sends the command's encoded parameters as the whole body of a POST to its URL, with a
 * form-urlencoded content type.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;
import com.ralvevan.life.command.MultipartPostRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class HttpPostEngine extends HttpEngine {

    public HttpPostEngine(BaseHttpRequest command) {
        super(command);
    }

    @Override
    protected void initName() {
        engineName = "HttpPostEngine";
    }

    @Override
    protected void createRequest() {
        request = new HttpPost(command.getUrl());
    }

    @Override
    protected void prepareRequest() throws UnsupportedEncodingException {
        // The encoded parameters become the whole body.
        String params = ((MultipartPostRequest) command).getEncodedParams();
        // The single-argument StringEntity encodes with ISO-8859-1, so characters outside it do
        // not survive.
        StringEntity str = new StringEntity(params);
        str.setContentType("application/x-www-form-urlencoded");
        ((HttpPost) request).setEntity(str);
    }

}
