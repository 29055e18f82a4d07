/*
 * Drives the APK download path under Robolectric. DownloadStarter asks for DownloadService, the
 * test runs that service and then sets the status of each DownloadManager request it enqueued, and
 * the asserts look at the PrefsManager flag, the local broadcast and the installer activity opened
 * through the FileProvider. Further tests cover a file that is already present, DownloadUtils'
 * install and launch helpers, and DefaultDownLoadService fetching a file from the local server
 * into external storage. Waits go through LocalServer.await, which polls while idling the main
 * looper.
 */
package com.sdk.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.pelrara.town.TestSupport;
import com.pelrara.town.service.DefaultDownLoadService;
import com.sdk.LocalServer;
import com.sdk.util.PrefsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final String URL = "http://app.update-server.example/files/town-2.apk";
    /**
     * This is the MIME type every installer intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private Application app;
    private ShadowApplication shadowApp;
    private ShadowDownloadManager downloads;
    /**
     * It collects every intent sent to the local action registered in setUp, in order of arrival.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.ensure();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // FileProvider keeps its roots per authority for the process; each test has new directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The shadow lets the tests see enqueued requests and set their status by hand.
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.example.android.threadsample.BROADCAST"));
    }

    /** Runs the service that DownloadStarter asked for; its work goes on on the service's own thread. */
    private ServiceController<DownloadService> startedService() {
        // It takes the oldest start request still pending, which must name DownloadService, and
        // runs that same intent through create and startCommand with start id 1.
        Intent intent = shadowApp.getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private void finish(int request, int status) throws InterruptedException {
        // request is a zero-based index: the wait lasts until request + 1 requests exist, and then
        // that one is given the status.
        LocalServer.await(() -> downloads.getRequestCount() > request);
        shadowOf(downloads.getRequest(request)).setStatus(status);
    }

    private File apkFile() {
        // The expected file is in the app's external Downloads directory, named by UrlFileNames
        // for the URL plus .apk.
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), UrlFileNames.fileNameFor(URL) + ".apk");
    }

    private Intent awaitInstaller() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent once one appears, and
        // getNextStartedActivity removes each intent it returns from the queue.
        LocalServer.await(() -> (started[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(APK, started[0].getType());
        return started[0];
    }

    @Test
    public void finishedDownloadIsFlaggedBroadcastAndInstalledThroughFileProvider() throws Exception {
        DownloadStarter.startDownload(app, URL, "多宝");
        startedService();
        finish(0, DownloadManager.STATUS_SUCCESSFUL);
        // Success on the first request leads to an installer intent whose content Uri has the
        // app's FileProvider authority and ends in the APK's file name.
        Uri uri = awaitInstaller().getData();
        assertEquals("com.pelrara.town.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(apkFile().getName()));
        // The URL is flagged, exactly one broadcast went out, and request 0 fetched the given URL.
        assertTrue(PrefsManager.getInstance().getFlag(URL));
        assertEquals(1, broadcasts.size());
        assertEquals(URL, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void failedDownloadIsRetriedOnceOnly() throws Exception {
        DownloadStarter.startDownload(app, URL, "多宝");
        ServiceController<DownloadService> service = startedService();
        finish(0, DownloadManager.STATUS_FAILED);
        // After the second failure the service stops itself without a third request, so no flag is
        // set and no installer starts.
        finish(1, DownloadManager.STATUS_FAILED);
        LocalServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(2, downloads.getRequestCount());
        assertFalse(PrefsManager.getInstance().getFlag(URL));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void downloadOnlyRequestFlagsWithoutInstalling() throws Exception {
        // The fourth argument false asks for a download without install: success flags the URL and
        // broadcasts once, but no activity starts.
        DownloadStarter.startDownload(app, URL, "多宝", false);
        ServiceController<DownloadService> service = startedService();
        finish(0, DownloadManager.STATUS_SUCCESSFUL);
        LocalServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(PrefsManager.getInstance().getFlag(URL));
        assertEquals(1, broadcasts.size());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void downloadedFileInstallsAtOnce() throws Exception {
        apkFile().getParentFile().mkdirs();
        // A one-byte file at the download path makes the service install at once and enqueue
        // nothing.
        Files.write(apkFile().toPath(), new byte[]{1});
        DownloadStarter.startDownload(app, URL, "多宝");
        startedService();
        assertEquals("com.pelrara.town.fileprovider", awaitInstaller().getData().getAuthority());
        assertEquals(0, downloads.getRequestCount());

        // DownloadUtils on that file: downloaded only once the service flagged the URL
        assertFalse(DownloadUtils.isDownloaded(URL));
        PrefsManager.getInstance().setFlag(URL);
        assertTrue(DownloadUtils.isDownloaded(URL));
        assertTrue(DownloadUtils.installApk(app, URL));
        assertEquals("com.pelrara.town.fileprovider", awaitInstaller().getData().getAuthority());
        // For a URL with no downloaded file, installApk returns false.
        assertFalse(DownloadUtils.installApk(app, "http://app.backend.example/files/stephelper.apk"));
    }

    @Test
    public void drainageAppIsLaunchedOnceInstalled() {
        String pkg = "com.example.stephelper";
        assertFalse(DownloadUtils.isPackageInstalled(app, pkg));
        // Before the package is registered, launchApp starts nothing.
        DownloadUtils.launchApp(app, pkg);
        assertNull(shadowApp.getNextStartedActivity());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package plus a MAIN/LAUNCHER activity give the package manager a launch intent to
        // resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertTrue(DownloadUtils.isPackageInstalled(app, pkg));
        DownloadUtils.launchApp(app, pkg);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an application context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void defaultDownLoadServiceFetchesFromTheServerAndOpensTheInstaller() throws Exception {
        // DefaultDownLoadService saves to this fixed name in external storage.
        File target = new File(Environment.getExternalStorageDirectory(), "招财蛙.apk");
        // Without a url extra the service leaves no target file.
        Robolectric.buildService(DefaultDownLoadService.class, new Intent()).create().startCommand(0, 1);
        assertFalse(target.exists());

        Intent intent = new Intent().putExtra("url", "http://app.backend.example/files/stephelper.apk")
                .putExtra("auto_install", true);
        // With a url and auto_install, the file comes from the local server through the proxy. The
        // installer intent grants read permission on its content Uri, and the saved bytes must
        // equal the server's copy.
        Robolectric.buildService(DefaultDownLoadService.class, intent).create().startCommand(0, 1);
        Intent installer = awaitInstaller();
        assertEquals("com.pelrara.town.fileprovider", installer.getData().getAuthority());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Files.readAllBytes(LocalServer.file("stephelper.apk").toPath()),
                Files.readAllBytes(target.toPath()));

        // a file the server does not have: the service stops itself
        intent.putExtra("url", "http://app.backend.example/files/none.apk");
        ServiceController<DefaultDownLoadService> failed =
                Robolectric.buildService(DefaultDownLoadService.class, intent).create().startCommand(0, 1);
        LocalServer.await(() -> shadowOf(failed.get()).isStoppedBySelf());
    }
}
