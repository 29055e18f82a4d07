/*
 * Builds and owns the horizontal strip of tab items pinned to the bottom of a RelativeLayout
 * parent. setData rebuilds the items from a TabDataSource, each item's click moves the attached
 * ViewPager to that item's index, and setSelectedIndex recolours the items when the page changes.
 * setViewPager must be called before any tab is clicked, because the click handler reads that
 * field when the click happens.
 */
package com.sylelin.tabview.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylelin.tabview.R;
import com.sylelin.tabview.adapter.TabDataSource;
import com.sylelin.tabview.listener.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TabBar {

	private LinearLayout tabLayout;
	private List<TabItemView> items = new ArrayList<TabItemView>();
	private ViewPager viewPager;
	private Context context;

	public TabBar(Context context) {
		this.context = context;
		initLayout();
	}

	private void initLayout() {
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The divider line in TabContainerView uses this id as the anchor it places itself above.
		tabLayout.setId(R.id.linearlayout_tab);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabLayout.setLayoutParams(layoutParams);
	}

	private void addItem(TabItemView itemView) {
		if (itemView == null) {
			return;
		}
		items.add(itemView);
		tabLayout.addView(itemView.getItemLayout());
		bindListener(itemView);
	}

	public void setData(TabDataSource dataSource, int textSize, int textColor,
			int selectedTextColor, int drawablePadding, int iconWidth,
			int iconHeight) {
		// Clearing first lets setData be called again without duplicating tabs; on invalid input
		// the bar is left empty.
		items.clear();
		tabLayout.removeAllViews();
		int count = dataSource.getCount();
		int selectedIndex = dataSource.getSelectedIndex();
		String[] titles = dataSource.getTitles();
		int[] normalIcons = dataSource.getNormalIcons();
		int[] selectedIcons = dataSource.getSelectedIcons();

		if (count == 0 || titles == null || normalIcons == null || selectedIcons == null) {
			return;
		}
		if (titles.length != count || normalIcons.length != count || selectedIcons.length != count) {
			return;
		}
		// once set, the red dot stays on for the remaining tabs
		boolean showRedDot = false;
		// Red dot trace: with selectedIndex 2 and three tabs, tab 0 has no dot while tabs 1 and 2
		// show one; with selectedIndex 0, no tab shows one.
		for (int i = 0; i < count; i++) {
			if ((i + 1) == selectedIndex) {
				showRedDot = true;
			}
			addItem(new TabItemView(context, titles[i], textSize, textColor, selectedTextColor,
					drawablePadding, iconWidth, iconHeight, normalIcons[i],
					selectedIcons[i], i, showRedDot));
		}
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public LinearLayout getTabLayout() {
		return tabLayout;
	}

	private void bindListener(TabItemView itemView) {
		itemView.setOnTabSelectedListener(new OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabItemView tab) {
				// Jumps without animation; the resulting page change then drives the highlighting
				// through the container's page listener.
				viewPager.setCurrentItem(tab.getIndex(), false);
			}
		});
	}

	/**
	 * 在viewpager页面改变时调用
	 */
	public void setSelectedIndex(int selectedIndex) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			items.get(i).setSelected(selectedIndex == i);
		}
	}

	public TabItemView getItem(int index) {
		if (items.size() <= index) {
			return null;
		}
		return items.get(index);
	}
}
