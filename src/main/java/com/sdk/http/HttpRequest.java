package com.sdk.http;

/**
 * A GET request: the caller builds the full URL.
 */
public abstract class HttpRequest {

    /**
     * Must return the full URL with any query, since it is opened as is.
     */
    public abstract String buildUrl();
}
