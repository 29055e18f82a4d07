// Stand-in for the PRDownloader library's entry point: initialize(context, config) sets the
// timeouts of the OkHttp client that does the downloads; download(url, dir, fileName) makes a
// request that writes the answer's body to dir/fileName.
package com.downloader;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PRDownloader {

    static OkHttpClient client = new OkHttpClient();

    public static void initialize(Context context, PRDownloaderConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
