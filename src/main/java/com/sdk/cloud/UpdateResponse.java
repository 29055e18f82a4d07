/*
 * A data object that fastjson fills from the update server's body. data holds the update details
 * that UpdateChecker.saveUpdate reads, and jsonMap holds a raw string. code and msg come from the
 * HttpResponse base class.
 */
package com.sdk.cloud;

import com.sdk.http.HttpResponse;

public class UpdateResponse extends HttpResponse {
    private UpdateData data;
    private String jsonMap;

    public String getJsonMap() {
        return jsonMap;
    }

    public void setJsonMap(String jsonMap) {
        this.jsonMap = jsonMap;
    }

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }


    /**
     * Branches on data so that a missing data object prints an empty "data=" instead of calling
     * toString on null.
     */
    @Override
    public String toString() {
        if (data == null) {
            return "UpdateResponse{" +
                    "data=" +
                    ", jsonMap='" + jsonMap + '\'' +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        } else {
            return "UpdateResponse{" +
                    "data=" + data.toString() +
                    ", jsonMap='" + jsonMap + '\'' +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    '}' ;
        }

    }
}
