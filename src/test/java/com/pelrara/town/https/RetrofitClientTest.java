/*
 * A Robolectric test that fetches the drainage list for a package from a local server through
 * RetrofitClient's API service, checks the app entry and the mini-program entry, and then saves
 * the bean to WalletPrefs and reads it back. The server is started once per class, and each test
 * resets the app first.
 */
package com.pelrara.town.https;

import com.pelrara.town.DataBean.DrainageBean;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.sdk.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any request is made.
        LocalServer.ensure();
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        // the app (AppSdk's context) comes up before the client is made, as on a phone
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void drainageTasksComeFromTheServerAndSurviveTheCache() {
        // blockingFirst waits on the calling thread for the first emitted bean.
        DrainageBean bean = RetrofitClient.getApiService().getDrainage("com.pelrara.town").blockingFirst();
        assertEquals(200, bean.code);
        assertEquals(2, bean.data.size());
        DrainageBean.DrainageData app = bean.data.get(0);
        assertEquals(DrainageBean.TYPE_APP, app.type);
        assertEquals("com.example.stephelper", app.packageName);
        assertEquals("http://app.backend.example/files/stephelper.apk", app.downloadUrl);
        assertEquals(300, app.gold);
        assertTrue(app.is_immediately_install);
        assertEquals(DrainageBean.TYPE_MINIPROGRAM, bean.data.get(1).type);

        WalletPrefs wallet = WalletPrefs.getInstance(RuntimeEnvironment.getApplication());
        // After reset nothing is cached yet, so the later read can only come from
        // saveDrainageBean.
        assertNull(wallet.getDrainageBean());
        wallet.saveDrainageBean(bean);
        DrainageBean cached = wallet.getDrainageBean();
        assertEquals(2, cached.data.size());
        DrainageBean.DrainageData kept = cached.data.get(0);
        // Matching toString and fields show that an entry survives the save and load, including
        // the boolean install flag and the ghId of the second entry.
        assertEquals(app.toString(), kept.toString());
        assertEquals(app.title, kept.title);
        assertEquals(app.type, kept.type);
        assertEquals(300, kept.gold);
        assertTrue(kept.is_immediately_install);
        assertEquals("gh_0000000000", cached.data.get(1).ghId);
    }
}
