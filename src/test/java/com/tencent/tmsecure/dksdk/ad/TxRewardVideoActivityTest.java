package com.tencent.tmsecure.dksdk.ad;

import com.pelrara.town.TestSupport;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        DownloadListenerManage.getInstance().setDownStateListener((DkAppDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{DkAppDownloadListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));

        TxRewardVideoActivity activity = Robolectric.buildActivity(TxRewardVideoActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("onLoadFail"), heard);
    }
}
