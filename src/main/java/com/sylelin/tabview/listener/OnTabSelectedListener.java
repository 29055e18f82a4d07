/*
 * Callback that receives the tab item view that was chosen.
 */
package com.sylelin.tabview.listener;

import com.sylelin.tabview.widget.TabItemView;

public interface OnTabSelectedListener {
	void onTabSelected(TabItemView tab);
}
