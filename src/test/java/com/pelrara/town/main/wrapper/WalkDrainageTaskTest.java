/*
 * Stores three drainage tasks in WalletPrefs and makes one package look installed with a launcher
 * activity. It then launches and restarts the activity and posts a Unit event, so the tasks load
 * several times. The test checks that each app task gets exactly one row after the watch-video row
 * and that the mini-program task gets none. Tapping the installed app's row launches that app and
 * pays its 300 coins only once. The row of the app that is not installed starts DownloadService
 * with the task's URL.
 */
package com.pelrara.town.main.wrapper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.town.DataBean.DrainageBean;
import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.event.Unit;
import com.sdk.download.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drainage task rows beside the watch-video row. */
@RunWith(RobolectricTestRunner.class)
public class WalkDrainageTaskTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The helper builds an inner DrainageData tied to bean, takes its title and URL from the
     * package name, and adds it to bean.data. For that reason bean.data must already be a list.
     */
    private static DrainageBean.DrainageData task(DrainageBean bean, String type, String pkg, int gold) {
        DrainageBean.DrainageData task = bean.new DrainageData();
        task.type = type;
        task.packageName = pkg;
        task.title = "试玩 " + pkg;
        task.gold = gold;
        task.downloadUrl = "http://127.0.0.1/" + pkg + ".apk";
        bean.data.add(task);
        return task;
    }

    /** The rows after the watch-video row, by title. */
    private static List<View> rows(View walk) {
        // The task rows are the siblings that come after the watch-video row in the same parent.
        // Every later child counts as a row.
        View video = walk.findViewById(R.id.ln_watch_video);
        ViewGroup list = (ViewGroup) video.getParent();
        List<View> rows = new ArrayList<>();
        for (int i = list.indexOfChild(video) + 1; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_drainage_title)).getText().toString();
    }

    @Test
    public void cachedTasksShowOnceAndAnOpenedAppPaysOnce() {
        DrainageBean bean = new DrainageBean();
        bean.data = new ArrayList<>();
        task(bean, DrainageBean.TYPE_APP, "com.example.installed", 300);
        task(bean, DrainageBean.TYPE_MINIPROGRAM, "com.example.mini", 50);
        task(bean, DrainageBean.TYPE_APP, "com.example.fresh", 200);
        // The tasks are saved before launch, so the tab's first load already finds them.
        WalletPrefs.getInstance(app).saveDrainageBean(bean);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Besides the installed package, the app needs an activity with a MAIN/LAUNCHER filter, so
        // that the tap's launch intent resolves to entry.
        packages.installPackage(installed);
        ComponentName entry = new ComponentName("com.example.installed", "com.example.installed.Main");
        packages.addActivityIfNotPresent(entry);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(entry, launcher);

        // onViewCreated, onStart and each Unit event all load the tasks
        ActivityController<?> controller = TestSupport.launch();
        // Stopping and starting the activity runs onStart again. The Unit event adds a further
        // load, and the idle lets all of them finish.
        controller.pause().stop().start().resume();
        EventBus.getDefault().post(new Unit());
        shadowOf(getMainLooper()).idle();
        ViewPager pager = controller.get().findViewById(com.sylelin.tabview.R.id.viewpager_tab);
        View walk = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        List<View> rows = rows(walk);
        // Despite several loads, there are two rows: one for each app task, with no repeats and no
        // row for the mini-program.
        assertEquals(2, rows.size());
        assertEquals("试玩 com.example.installed", title(rows.get(0)));
        assertEquals("+300金币", ((TextView) rows.get(0).findViewById(R.id.tv_drainage_gold)).getText().toString());
        assertEquals("试玩 com.example.fresh", title(rows.get(1)));

        // Both taps launch entry, but the coins stay at 300 and the tab shows "300", so the task
        // pays only once.
        for (int i = 0; i < 2; i++) {
            rows(walk).get(0).performClick();
            assertEquals(entry, shadowOf(app).getNextStartedActivity().getComponent());
            assertEquals(300, WalletPrefs.getInstance(app).getIconNumber());
            assertEquals("300", ((TextView) walk.findViewById(R.id.tv_tv_icon)).getText().toString());
        }
        // A task that has already paid keeps its row.
        assertEquals(2, rows(walk).size());

        // not installed, not downloaded: the download starts
        rows(walk).get(1).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1/com.example.fresh.apk", download.getDataString());
    }
}
