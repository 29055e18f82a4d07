/*
 * Contract for running an HttpRequest and reporting the outcome to its HttpCallback.
 */
package com.sdk.http;

public interface HttpManager {

    void execute(HttpRequest request, HttpCallback<?> callback);
}
