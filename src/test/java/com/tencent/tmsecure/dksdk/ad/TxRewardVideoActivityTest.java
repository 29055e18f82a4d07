/*
 * Runs TxRewardVideoActivity under Robolectric after a TestSupport reset. Without an ad extra, the
 * only callback the global download listener hears is onLoadFail, and the screen finishes during
 * create. With an app ad, each of two DownLoadRunnable runs enqueues a DownloadManager request and
 * returns once the test marks it successful. It then starts an install through the TxFileProvider
 * authority, and each run leaves a row in the TaskLists table.
 */
package com.tencent.tmsecure.dksdk.ad;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.pelrara.town.TestSupport;
import com.sdk.LocalServer;
import com.tencent.tmsecure.dksdk.Bean.MyStyleAdEntity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.tencent.tmsecure.dksdk.util.TaskDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxRewardVideoActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Started without a MyStyleAdEntity, the screen reports onLoadFail and finishes. */
    @Test
    public void withoutAnAdItReportsLoadFailAndFinishes() {
        List<String> heard = new ArrayList<>();
        // The proxy records every method called on the listener, so any callback besides
        // onLoadFail would fail the list check.
        DownloadListenerManage.getInstance().setDownStateListener((DkAppDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{DkAppDownloadListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));

        // Only create() runs, so the failure is reported and finish() called within onCreate.
        TxRewardVideoActivity activity = Robolectric.buildActivity(TxRewardVideoActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("onLoadFail"), heard);
    }

    /** An app ad's download is stored, then installed; a second one is too, with a row already stored. */
    @Test
    public void everyAppDownloadIsStoredAndInstalled() throws Exception {
        MyStyleAdEntity ad = new MyStyleAdEntity();
        ad.mAdType = MyStyleAdEntity.AdType.APP;
        ad.mPkgName = "com.example.game";
        ad.mDownloadUrl = "http://app.backend.example/files/game.apk";
        TxRewardVideoActivity activity = Robolectric.buildActivity(TxRewardVideoActivity.class,
                new Intent().putExtra("MyAdEntity", ad)).setup().get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 2; i++) {
            // Run on its own thread so the test can mark the request done while the runnable is
            // still going; join then shows it ended.
            Thread download = new Thread(activity.new DownLoadRunnable(activity, ad));
            download.start();
            int request = i;
            // Wait until request i is enqueued: count above 0 on the first pass, above 1 on the
            // second.
            LocalServer.await(() -> downloads.getRequestCount() > request);
            shadowOf(downloads.getRequest(i)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            download.join(5000);
            assertFalse(download.isAlive());
            assertEquals("com.pelrara.town.TxFileProvider", shadowOf(activity).getNextStartedActivity().getData().getAuthority());
        }
        // Two rows for two downloads of one package: the row from the first run does not stop the
        // second from being stored.
        try (Cursor rows = new TaskDatabaseHelper(activity, "TaskLists.db", null, 1).getReadableDatabase()
                .rawQuery("select mPkgName from TaskLists", null)) {
            assertEquals(2, rows.getCount());
        }
    }
}
