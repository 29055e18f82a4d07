/*
 * A background IntentService that downloads an APK through the system DownloadManager and then
 * opens the package installer. onHandleIntent reads the URL from the intent data, a notification
 * title and an isInstall flag that defaults to true. downloadApk names the file
 * UrlFileNames.fileNameFor(url) + ".apk" in the app's external Downloads directory. If that file
 * already exists it skips the download and goes straight to installing; otherwise it enqueues a
 * request and polls its status until success, failure or an exception. On success it sets the
 * PrefsManager flag for the URL, sends a local broadcast carrying the download id, and starts the
 * installer.
 */
package com.sdk.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sdk.AppSdk;
import com.sdk.util.PrefsManager;

import java.io.File;

public class DownloadService extends IntentService {

    private String logTag = "DownloadService";
    private LocalBroadcastManager broadcastManager;
    /**
     * Set again from each intent. IntentService handles intents one at a time on its worker
     * thread, so during downloadApk this value belongs to the current intent.
     */
    private boolean installAfterDownload = true;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String downloadUrl = intent.getDataString();
        final String title = intent.getStringExtra("title");
        installAfterDownload = intent.getBooleanExtra("isInstall", true);
        downloadApk(intent, downloadUrl, title, 0);
    }

    /**
     * Called first with retries 0 and again with retries + 1 after a failure. The guard returns at
     * 2, so there are at most two attempts: 0 and 1.
     */
    private void downloadApk(Intent intent, String downloadUrl, String title, int retries) {
        //重新下载一次
        if (retries > 1) {
            return;
        }
        Log.i(logTag, downloadUrl);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Request request = new Request(Uri.parse(downloadUrl));
        final String target = UrlFileNames.fileNameFor(downloadUrl) + ".apk";
        File apkFile = new File(AppSdk.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), target);
        // An existing file with the derived name counts as complete, so no download is queued.
        // With installAfterDownload false, nothing happens at all.
        if (apkFile.exists()) {
            try {
                if (!installAfterDownload) {//不安装了
                    return;
                }

                Intent installIntent = new Intent(Intent.ACTION_VIEW);

                Uri apkUri;
                // From API 24 (N) on, the installer gets a FileProvider content URI instead of a
                // file URI. The read-permission flag lets it open that URI, and the authority,
                // package name + ".fileprovider", must match a provider the app declares.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //判读版本是否在7.0以上
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //增加权限
                    apkUri = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                    Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkUri);

                    // addFlags comes after setFlags; if the order were reversed, setFlags would
                    // wipe NEW_TASK. NEW_TASK is needed because the activity is started from a
                    // Service.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                } else {
                    Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkFile.getPath());
                    installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                startActivity(installIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("sdk_debug", this.getClass().getSimpleName() + "  " + e.getMessage());

            }
            return;
        }
        // DownloadManager writes to the same directory and name that the existence check looks at,
        // so a later call finds this file.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, target);
        request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
        // Only install mode sets a visible notification, the title and description, and the
        // roaming ban; otherwise DownloadManager defaults apply.
        if (installAfterDownload) {
            //设置通知栏可见
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
            request.setTitle(title);
            request.setDescription("应用正在下载");
            request.setAllowedOverRoaming(false);
        }

        // The returned id is used both to filter the status query and as the broadcast extra.
        long downloadId = manager.enqueue(request);

        // 创建更新意图, 并设置action,加入数据
        Intent localIntent = new Intent("com.example.android.threadsample.BROADCAST");
        // Puts the status into the Intent
        localIntent.putExtra("com.example.android.threadsample.STATUS", downloadId);

        boolean downloading = true;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Queries the status repeatedly on the worker thread. Pending, paused and running states
        // leave downloading true, so the loop continues until success, failure or an exception.
        while (downloading) {
            Cursor cursor = null;
            try {
                cursor = manager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloading = false;
                            Log.i("sdk_debug", DownloadService.class.getName() + "  STATUS_SUCCESSFUL ");
                            // The flag is keyed by the full URL. DownloadUtils.isDownloaded
                            // reports true only when both this flag and the file exist.
                            PrefsManager.getInstance().setFlag(downloadUrl);

                            //发送广播更新
                            broadcastManager = LocalBroadcastManager.getInstance(this); // 发送广播
                            // The broadcast goes out before the install check, so receivers hear
                            // of completion even when installing is disabled.
                            broadcastManager.sendBroadcast(localIntent);

                            if (!installAfterDownload) {//不安装了
                                return;
                            }
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //判读版本是否在7.0以上

                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //增加权限
                                    Uri apkUri = FileProvider.getUriForFile(this,
                                            getPackageName() + ".fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                                    Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkUri);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                                } else {
                                    // Here setFlags is the only flag call in this branch, so
                                    // calling it after setDataAndType loses nothing.
                                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.i("sdk_debug", DownloadService.class.getName() + "  -- " + apkFile.getPath());
                                }

                                startActivity(intent);
                            } catch (Exception e) {
                                Log.i("sdk_debug", this.getClass().getSimpleName() + "  " + e.getMessage());
                                e.printStackTrace();
                            }

                            //跳转安装
                            break;
                        // Retries by calling downloadApk recursively with retries + 1. That nested
                        // call runs to completion before this loop ends, and a second failure
                        // reaches retries 2 and returns.
                        case DownloadManager.STATUS_FAILED:
                        case DownloadManager.ERROR_CANNOT_RESUME:
                            downloadApk(intent, downloadUrl, title, retries + 1);
                            downloading = false;
                            break;
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from reading the cursor, ends polling without a
                // retry.
                e.printStackTrace();
                downloading = false;
            } finally {
                // The cursor is closed on every pass, including passes that threw.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }


    }
}
