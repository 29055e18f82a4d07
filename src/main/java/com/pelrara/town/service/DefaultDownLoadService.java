/*
 * Started service that downloads an APK from the "url" extra into the root of external storage
 * and, when the transfer completes, opens the system package installer on that file.
 * onStartCommand checks the intent and hands the URL to startDownload, which configures the
 * downloader and registers callbacks. Only the completion and error callbacks act, and both stop
 * the service. The file name is fixed, so the completion handler rebuilds the same path the
 * download call wrote to.
 */
package com.pelrara.town.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.sdk.AppSdk;

import java.io.File;

public final class DefaultDownLoadService extends Service {

    private int counter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent, or a missing or empty url, ends the call without downloading. Every path
        // returns START_NOT_STICKY, so a killed service is not recreated to retry.
        if (intent == null) return START_NOT_STICKY;
        String url = intent.getStringExtra("url");
        boolean isForceInstall = intent.getBooleanExtra("auto_install", false);
        if (TextUtils.isEmpty(url)) return START_NOT_STICKY;
        startDownload(url, isForceInstall);
        return START_NOT_STICKY;
    }

    private void startDownload(String url, final boolean isForceInstall) {
        // Both timeouts are in milliseconds, 30 seconds each. The downloader is initialized again
        // on every start command, before the request is built.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        // The target directory and fixed file name must match the File built in
        // onDownloadComplete; changing one without the other points the installer at a missing
        // file.
        PRDownloader
                .download(url, String.valueOf(Environment.getExternalStorageDirectory()), "招财蛙.apk")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // FLAG_ACTIVITY_NEW_TASK is required because the installer is started from
                        // a non-activity context.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setAction(Intent.ACTION_VIEW);
                        File apk = new File(Environment.getExternalStorageDirectory() + "/招财蛙.apk");
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(AppSdk.getContext(), getPackageName() + ".fileprovider", apk)
                                        : Uri.fromFile(apk),
                                "application/vnd.android.package-archive");
                        AppSdk.getContext().startActivity(install);
                        // Stopping here and in onError are the only places the service ends
                        // itself.
                        stopSelf();
                    }

                    @Override
                    public void onError(Error error) {
                        stopSelf();
                    }
                });
    }
}
