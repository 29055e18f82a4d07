package com.sdk.cloud;

import android.app.Dialog;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.widget.CustomDialog;
import com.sdk.AppSdk;
import com.sdk.LocalServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static final String NOTES = "1. 步数兑换更快\n2. 修复已知问题";

    private UpdatePrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.ensure();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        prefs = UpdatePrefs.getInstance(RuntimeEnvironment.getApplication());
        // the Application's start asked the server (data.json: version 2 for com.pelrara.town/official)
        LocalServer.await(() -> prefs.getNewVersion() == 2 && !prefs.getUploadTitle().isEmpty());
    }

    @Test
    public void appStartStoresTheNewVersionAndTheWalkTabPromptsForIt() {
        assertEquals("http://app.update-server.example/files/town-2.apk", prefs.getUploadUrl());
        assertEquals(NOTES, prefs.getUploadTitle());
        assertFalse(prefs.isForce());

        TestSupport.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals(NOTES, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void serverErrorOrBadJsonKeepsTheStoredUpdate() throws Exception {
        // another server: a 500 whose body would parse, then a 200 with broken JSON
        AtomicInteger hits = new AtomicInteger();
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            boolean first = hits.getAndIncrement() == 0;
            byte[] body = (first ? "{\"code\":200,\"data\":{\"newVersion\":9,\"force\":true}}" : "{\"data\":")
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(first ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
        try {
            AppSdk.getCloudManager().checkUpdate();
            AppSdk.getCloudManager().checkUpdate();
            TestSupport.awaitHttp();
        } finally {
            System.setProperty("http.proxyPort", port);
            bad.stop(0);
        }
        assertEquals(3, hits.get());
        assertEquals(2, prefs.getNewVersion());
        assertEquals(NOTES, prefs.getUploadTitle());
        assertFalse(prefs.isForce());
    }
}
