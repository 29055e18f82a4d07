/*
 * Starts DownloadService with the URL as the intent data and the title as an extra. The
 * three-argument form sends no isInstall extra, so the service defaults to installing, and it does
 * not test the URL for empty. The four-argument form returns without starting anything when the
 * URL is null or empty.
 */
package com.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class DownloadStarter {

    public static void startDownload(Context context,String url,String title){
        Intent intent = new Intent(context,DownloadService.class);
        intent.putExtra("title",title);
        intent.setData(Uri.parse(url));
        context.startService(intent);
    }

    public static void startDownload(Context context,String url,String title,boolean installAfterDownload){
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(context,DownloadService.class);
        intent.putExtra("title",title);
        intent.putExtra("isInstall",installAfterDownload);
        intent.setData(Uri.parse(url));
        context.startService(intent);
    }

}
