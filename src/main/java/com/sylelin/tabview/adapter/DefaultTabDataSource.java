/*
 * Supplies a fixed three-tab setup: three built-in titles and matching unselected and selected
 * icon pairs, while the fragments and fragment manager come from the caller. The selected index
 * starts at 0 and only changes through its setter.
 */
package com.sylelin.tabview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sylelin.tabview.R;

public class DefaultTabDataSource extends TabDataSource {
	private int selectedIndex;
	private FragmentManager fragmentManager;
	private Fragment[] fragments;

	public DefaultTabDataSource(FragmentManager fragmentManager, Fragment[] fragments) {
		this.selectedIndex = 0;
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	/**
	 * TabBar.setData reads this only to place red dots, so it must be set before the source is
	 * handed to the container.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public String[] getTitles() {
		return new String[]{"每日走路", "每日好运", "每日打卡"};
	}

	@Override
	public Fragment[] getFragments() {
		return fragments;
	}

	@Override
	public int[] getNormalIcons() {
		return new int[]{R.mipmap.ic_walk_unselect, R.mipmap.ic_luck_unselect,
			R.mipmap.ic_card_unselect};
	}

	@Override
	public int[] getSelectedIcons() {
		return new int[]{R.mipmap.ic_walk_select, R.mipmap.ic_luck_select,
			R.mipmap.ic_card_select};
	}

	@Override
	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	@Override
	public int getCount() {
		return 3;
	}
}
