/*
 * Helpers around the APK that DownloadService saves. They derive the same path from the URL,
 * UrlFileNames.fileNameFor(url) + ".apk" in the app's external Downloads directory taken from the
 * AppSdk context. With that path they check whether a download finished or open the installer for
 * the file. They also check for and launch other installed packages by name.
 */
package com.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.sdk.AppSdk;
import com.sdk.util.PrefsManager;

import java.io.File;

public class DownloadUtils {

    /**
     * Returns true only when the file exists and DownloadService has set the PrefsManager flag for
     * this exact URL after a successful download. A file without the flag gives false.
     */
    public static boolean isDownloaded(String downUrl){
        final String target = UrlFileNames.fileNameFor(downUrl) + ".apk";
        File apkFile = new File(AppSdk.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), target);
        if(apkFile != null && apkFile.exists()){
            return PrefsManager.getInstance().getFlag(downUrl);
        }
        return false;
    }

    /**
     * Returns true after starting the installer and false when no file exists. Unlike
     * isDownloaded, it does not read the completion flag. It builds the same install intent as
     * DownloadService; the path comes from the AppSdk context, but FileProvider uses the context
     * passed in.
     */
    public static  boolean installApk(Context context,String downUrl){
        final String target = UrlFileNames.fileNameFor(downUrl) + ".apk";
        File apkFile = new File(AppSdk.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), target);
        if(apkFile.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判读版本是否在7.0以上

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //增加权限
                apkUri = FileProvider.getUriForFile(context,
                        AppSdk.getContext().getPackageName() + ".fileprovider", apkFile);//在AndroidManifest中的android:authorities值

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkUri);

                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkFile.getPath());
            }
          context.startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * A null or empty name returns false without querying. An unknown package makes getPackageInfo
     * throw NameNotFoundException, which is caught and leaves packageInfo null, so the result is
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        if (packageInfo == null) {
         return false;
        }

        return true;
    }
    /**
     * Does nothing when the package has no launch intent, for example when it is not installed.
     * NEW_TASK lets a non-Activity context start the activity.
     */
    public static void launchApp(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
