/*
 * Drives the launcher's tab bar under Robolectric: setUp resets TestSupport and launches a fresh
 * activity for each test, and the helpers reach into each tab to read its title colour and icon
 * resource. One test checks that tab clicks and pager moves both carry the highlight. The others
 * build TabContainerView directly from DefaultTabDataSource to check red dots, a source with fewer
 * titles than pages, and a second setAdapter call.
 */
package com.sylelin.tabview.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrara.town.TestSupport;
import com.sylelin.tabview.R;
import com.sylelin.tabview.adapter.DefaultTabDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** TabContainerView, TabBar and TabItemView as the launcher uses them. */
@RunWith(RobolectricTestRunner.class)
public class TabContainerViewTest {
    private FragmentActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = (FragmentActivity) TestSupport.launch().get();
    }

    /**
     * Each child of the tab row wraps one ViewGroup holding the icon at 0, the title at 1 and,
     * when a red dot shows, a third child, so the child counts below tell dotted tabs apart.
     */
    private static ViewGroup cell(LinearLayout tabs, int i) {
        return (ViewGroup) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
    }

    private static int color(LinearLayout tabs, int i) {
        return ((TextView) cell(tabs, i).getChildAt(1)).getCurrentTextColor();
    }

    private static int icon(LinearLayout tabs, int i) {
        // Robolectric records the resource each drawable was loaded from, so icons are compared by
        // resource id rather than by pixels.
        return shadowOf(((ImageView) cell(tabs, i).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabClicksSwitchThePagerAndTheHighlightFollowsIt() {
        LinearLayout tabs = main.findViewById(R.id.linearlayout_tab);
        ViewPager pager = main.findViewById(R.id.viewpager_tab);
        // Tab 0 starts selected, so its title colour stands for selected and tab 1's for normal;
        // assertNotEquals makes sure the later colour checks can tell them apart.
        int selected = color(tabs, 0), normal = color(tabs, 1);
        assertNotEquals(selected, normal);
        // 每日好运 shows the luck icon, 每日打卡 the card icon
        assertEquals(R.mipmap.ic_luck_unselect, icon(tabs, 1));
        assertEquals(R.mipmap.ic_card_unselect, icon(tabs, 2));

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, color(tabs, 2));
        assertEquals(normal, color(tabs, 0));

        // Changing the page directly, with no tab click, must still move the highlight.
        pager.setCurrentItem(1);
        assertEquals(selected, color(tabs, 1));
        assertEquals(normal, color(tabs, 2));
    }

    @Test
    public void tabsComeOnlyFromCompleteDataWithRedDotsFromTheSelectedIndex() {
        Fragment[] pages = {new Fragment(), new Fragment(), new Fragment()};
        TabContainerView dotted = new TabContainerView(main, Robolectric.buildAttributeSet().build());
        DefaultTabDataSource source = new DefaultTabDataSource(main.getSupportFragmentManager(), pages);
        source.setSelectedIndex(2);
        dotted.setAdapter(source);
        LinearLayout tabs = dotted.findViewById(R.id.linearlayout_tab);
        // icon and title, plus the red dot from tab 1 (index 2 - 1) on
        assertEquals(2, cell(tabs, 0).getChildCount());
        assertEquals(3, cell(tabs, 1).getChildCount());
        assertEquals(3, cell(tabs, 2).getChildCount());

        TabContainerView empty = new TabContainerView(main, Robolectric.buildAttributeSet().build());
        // Two titles for three pages: such a source builds no tab at all rather than two.
        empty.setAdapter(new DefaultTabDataSource(main.getSupportFragmentManager(), pages) {
            @Override
            public String[] getTitles() {
                return new String[]{"每日走路", "每日好运"};
            }
        });
        assertEquals(0, ((LinearLayout) empty.findViewById(R.id.linearlayout_tab)).getChildCount());
    }

    @Test
    public void aContainerMadeInCodeTakesSourcesAndANewSourceReplacesTheTabs() {
        Fragment[] pages = {new Fragment(), new Fragment(), new Fragment()};
        TabContainerView plain = new TabContainerView(main);
        plain.setAdapter(new DefaultTabDataSource(main.getSupportFragmentManager(), pages));
        // A second setAdapter leaves three tabs, not six, so the old tabs do not stay alongside
        // the new ones.
        plain.setAdapter(new DefaultTabDataSource(main.getSupportFragmentManager(), pages));
        assertEquals(3, ((LinearLayout) plain.findViewById(R.id.linearlayout_tab)).getChildCount());
    }
}
