/*
 * HTTP response type that adds one GmsData payload, read and written through plain accessors.
 */
package com.pelrara.town.service.gms;

import com.sdk.http.HttpResponse;

public class GmsResponse extends HttpResponse{
    private GmsData data;


    public GmsData getData() {
        return data;
    }

    public void setData(GmsData data) {
        this.data = data;
    }
}
