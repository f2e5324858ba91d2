package com.ralvevan.life.command;

import com.ralvevan.life.http.HttpEngine.HttpCode;

/**
 * HTTP request event notification listener.
 *
 */
public interface HttpTaskListener {

    /**
     * Called instead of the result or the failure when a request was cancelled.
     * 
     * @param tag a tag to uniquely identify a class of event request, all of requests 
     * share same tag will be notified.
     */
    public void onCancelled(HttpTagDispatch.HttpTag tag);

    /**
     * Called when a request is finished.
     * 
     * @param tag a tag to uniquely identify a class of event request, all of requests 
     * share same tag will be notified.
     * @param rspCode request execution result, HttpCode.STATUS_OK means ok.
     * @param rspMsg a message associated with this event to explain the request execution result.
     */
    public void onFinish(HttpTagDispatch.HttpTag tag, HttpCode rspCode, String rspMsg);

    /**
     * Called when a request is updated.
     * 
     * @param tag a tag to uniquely identify a class of event request, all of requests 
     * share same tag will be notified.
     * @param update optional status returned from request handler.
     */
    public void onUpdate(HttpTagDispatch.HttpTag tag, Object update);

}
