/*
 * Describes a tab set for the tab container: its count, selected index, titles, two icon sets,
 * fragments and their manager.
 */
package com.sylelin.tabview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class TabDataSource {

	public abstract int getCount();

	public abstract int getSelectedIndex();

	public abstract String[] getTitles();

	public abstract int[] getNormalIcons();

	public abstract int[] getSelectedIcons();

	public abstract Fragment[] getFragments();

	public abstract FragmentManager getFragmentManager();

}
