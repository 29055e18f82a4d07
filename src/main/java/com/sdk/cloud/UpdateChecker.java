/*
 * Asks an update server whether a newer build exists and stores the answer in UpdatePrefs.
 * checkUpdate reads the version code and a channel value through AppInfo, then builds a request
 * whose URL embeds the package name, the channel and the version. It hands the request to the
 * shared HTTP manager with a callback. The callback parses the body into UpdateResponse with
 * fastjson and, on success, copies the data into preferences. AppSdk.setContext must have been
 * called first, because the context supplies the version, the channel, the package name and the
 * preferences.
 */
package com.sdk.cloud;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sdk.AppSdk;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpRequest;
import com.sdk.http.HttpResponse;
import com.sdk.util.AppInfo;

public class UpdateChecker implements CloudManager {

    @Override
    public void checkUpdate() {

        final int version = AppInfo.getVersionCode(AppSdk.getContext());
        final String channel = AppInfo.getMetaValue(AppSdk.getContext());
        HttpRequest request = new HttpRequest() {
            @Override
            public String buildUrl() {

                Log.i("sdk_debug"," --- https://app.update-server.example/xxqapi/app/update/"+ version + "/"+ AppSdk.getContext().getPackageName()+"/"+channel);
                return "https://app.update-server.example/xxqapi/app/update/"+ AppSdk.getContext().getPackageName()+"/"+channel+"/"+version;
            }

        };

        // parse yields null when the body cannot be read as the callback's type. onSuccess then
        // skips it through the instanceof test, since null is never an instance.
        AppSdk.getHttpManager().execute(request, new HttpCallback<UpdateResponse>() {

            @Override
            public HttpResponse parse(String rawResponse) {
                return this.parseUpdate(rawResponse);
            }

            @Override
            public void onSuccess(HttpResponse response) {
                Log.i("sdk_debug", this.getClass().getSimpleName() + "  " + response + request.toString());

                if (response instanceof UpdateResponse) {

                    // Any exception from saving is caught and dropped, so the callback itself
                    // never throws.
                    try {
                        saveUpdate((UpdateResponse) response);
                    } catch (Exception e) {
                    }


                }
            }

            // A failed request changes nothing, so values stored by an earlier successful check
            // stay in UpdatePrefs.
            @Override
            public void onFailure(Throwable throwable) {

            }

            public UpdateResponse parseUpdate(String rawResponse) {
                try {
                    return JSON.parseObject(rawResponse,getType());
                } catch (Exception e) {
                    return null;
                }
            }

        });
    }

    /**
     * Returns with nothing written when the response or its data is null, which leaves the
     * previous values in place. Otherwise it writes four fields, each through its own apply.
     */
    private void saveUpdate(UpdateResponse response) {

        if(response == null){
            return;
        }
        if(response.getData() == null){
            return;
        }
        UpdatePrefs.getInstance(AppSdk.getContext()).setNewVersion(response.getData().getNewVersion());
        UpdatePrefs.getInstance(AppSdk.getContext()).setDownloadUrl(response.getData().getDownloadUrl());
        UpdatePrefs.getInstance(AppSdk.getContext()).setUpdateVersionInfo(response.getData().getUpdateVersionInfo());
        UpdatePrefs.getInstance(AppSdk.getContext()).setForce(response.getData().isForce());


    }
}
