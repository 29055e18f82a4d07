package com.sdk.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the raw answer into a response and hears the result. T is the response class the answer
 * parses into: getType() reads it from the subclass, e.g. new HttpCallback<UpdateResponse>() {..}.
 */
public abstract class HttpCallback<T extends HttpResponse> {

    public abstract HttpResponse parse(String rawResponse);

    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(Throwable throwable);

    public Type getType() {
        // Works only when a subclass gives a concrete T; a raw subclass makes this cast throw.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
