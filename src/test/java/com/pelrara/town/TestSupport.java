package com.pelrara.town;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.sdk.AppSdk;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpRequest;
import com.sdk.http.HttpResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives every test a new Application, while the app's singletons live in static
 * fields: each test drops them first in its @Before, before it asks for the Application (made
 * lazily, see robolectric.properties), so that they are built again on this test's context.
 */
public final class TestSupport {

    /** Classes whose static fields of their own type hold a per-process singleton. */
    private static final String[] SINGLETONS = {
            "com.pelrara.town.WalletPrefs",
            "com.pelrara.town.db.StepDataManager",
            "com.sdk.cloud.UpdatePrefs",
            "com.sdk.util.PrefsManager",
            "org.greenrobot.eventbus.EventBus",
            "com.tencent.tmsecure.dksdk.util.DownloadListenerManage",
    };

    private TestSupport() {
    }

    public static void reset() {
        for (String name : SINGLETONS) {
            try {
                // Class.forName also runs the class's static initialisers on first use.
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, non-final fields of the class's own type are cleared: a static
                    // final field cannot be set this way, and fields of other types are left
                    // alone.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        // With the field null, the next request builds the singleton again on this
                        // test's Application.
                        field.set(null, null);
                    }
                }
            } catch (ClassNotFoundException e) {
                // a singleton that this build does not hold
            } catch (IllegalAccessException e) {
                // Failing here beats leaving a stale singleton behind.
                throw new IllegalStateException(e);
            }
        }
        try {
            // butterknife's click debounce is static: a test that ends on a click leaves it off
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Switches the shared debounce back on before every test.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the requests that com.sdk's http manager holds (the Application's update check
     * among them) are done: they run in order on one thread, so a last one's end marks theirs.
     */
    public static void awaitHttp() {
        // Released by the end of this last request.
        final CountDownLatch done = new CountDownLatch(1);
        AppSdk.getHttpManager().execute(new HttpRequest() {
            @Override
            public String buildUrl() {
                return "http://app.update-server.example/";
            }
        }, new HttpCallback<HttpResponse>() {
            @Override
            public HttpResponse parse(String rawResponse) {
                return null;
            }

            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only onFailure releases the latch; if this request ended in onSuccess the wait
                // would run the full 20 seconds and throw.
                done.countDown();
            }
        });
        try {
            // Bounded, so a stuck request fails the test instead of hanging it.
            if (!done.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("http requests hang");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Selects a tab of the launcher's tab bar the way a tap does, and runs what it posts. */
    public static void tab(Activity launcher, int index) {
        ViewGroup tabs = launcher.findViewById(com.sylelin.tabview.R.id.linearlayout_tab);
        // index must be below the tab bar's child count.
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity, found the way a phone's launcher finds it: by the manifest's MAIN/LAUNCHER intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() {
        // setPackage limits the match to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        try {
            // The first match is used; with no launcher activity in the manifest, get(0) throws
            // IndexOutOfBoundsException.
            Class<T> cls = (Class<T>) Class.forName(found.get(0).activityInfo.name);
            // The class name makes the launcher intent explicit, so the activity receives it as a
            // launcher would send it. setup() then runs create, start and resume.
            return Robolectric.buildActivity(cls, main.setClassName(
                    RuntimeEnvironment.getApplication(), cls.getName())).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
