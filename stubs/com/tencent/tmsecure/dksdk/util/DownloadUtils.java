// Stand-in for the DK ad SDK's DownloadUtils: opens the system installer for a downloaded apk
// (given as a file path), through the app's TxFileProvider on Android 7 and later.
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadUtils {

    public static void installApk(Uri uri, Context context) {
        File file = new File(uri.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".TxFileProvider", file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
