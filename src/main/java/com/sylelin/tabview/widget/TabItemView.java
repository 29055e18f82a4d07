/*
 * Builds one tab's views: a vertical LinearLayout holding a RelativeLayout with the icon centred,
 * the title below it and, optionally, a red dot to the icon's right. Clicking the outer layout
 * reaches the single registered listener through dispatchClick and notifyListener, and setSelected
 * swaps icon and text colour between the normal and selected values.
 */
package com.sylelin.tabview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.tabview.R;
import com.sylelin.tabview.listener.OnTabSelectedListener;

public class TabItemView {
	private String title;
	private int textSize;
	private int textColor;
	private int selectedTextColor;
	private int width;
	private int normalIcon;
	private int selectedIcon;
	private int height;
	private int padding;
	private int index;
	private boolean showRedDot;
	/**
	 * Starts false, which matches the normal icon and text colour set in createViews.
	 */
	private boolean selected;

	private LinearLayout itemLayout;
	private ImageView icon;
	private TextView titleView;
	private RelativeLayout container;
	private Context context;

	private OnTabSelectedListener listener;

	static void dispatchClick(TabItemView itemView) {
		itemView.notifyListener();
	}

	public TabItemView(Context context, String title, int textSize, int textColor,
			int selectedTextColor, int padding, int width,
			int height, int normalIcon, int selectedIcon, int index, boolean showRedDot) {
		this.context = context;
		this.title = title;
		this.textSize = textSize;
		this.textColor = textColor;
		this.selectedTextColor = selectedTextColor;
		this.padding = padding;
		this.normalIcon = normalIcon;
		this.selectedIcon = selectedIcon;
		this.index = index;
		this.height = height;
		this.width = width;
		this.showRedDot = showRedDot;
		init();
	}

	private void init() {
		createViews();
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabItemView.dispatchClick(TabItemView.this);
			}
		});
	}

	private void createViews() {
		itemLayout = new LinearLayout(context);
		container = new RelativeLayout(context);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 on every item shares the horizontal tab bar's width among the tabs.
		itemParams.weight = 1;
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		// Fixed 20px top and bottom padding, not scaled by screen density.
		itemLayout.setPadding(0, 20, 0, 20);
		itemLayout.setLayoutParams(itemParams);

		titleView = new TextView(context);
		icon = new ImageView(context);
		icon.setImageResource(normalIcon);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams
				(width == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : width,
						height == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : height);
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		icon.setLayoutParams(iconParams);
		// Offsetting by one keeps the id nonzero, which RelativeLayout would read as no anchor;
		// for index 0 the id becomes 1. Ids only need to be unique within this container.
		icon.setId(index + 1);
		container.addView(icon);

		titleView.setText(title);
		titleView.setTextColor(textColor);
		// The size is in pixels because the container passes a pixel dimension.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setPadding(0, padding, 0, 0);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Child 0 is the icon, added just above.
		titleParams.addRule(RelativeLayout.BELOW, container.getChildAt(0).getId());
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleView.setLayoutParams(titleParams);
		container.addView(titleView);

		if (showRedDot) {
			ImageView redDot = new ImageView(context);
			RelativeLayout.LayoutParams redDotParams =
					new RelativeLayout.LayoutParams(30, 30);
			redDotParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			redDot.setBackgroundResource(R.drawable.common_red_round);
			redDot.setLayoutParams(redDotParams);
			container.addView(redDot);
		}

		RelativeLayout.LayoutParams containerParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerParams);
		itemLayout.addView(container);
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onTabSelected(this);
		}
	}

	public LinearLayout getItemLayout() {
		return itemLayout;
	}

	public int getIndex() {
		return index;
	}

	public void setSelected(boolean selected) {
		// Skipping an unchanged state avoids reloading the icon on every page change, since TabBar
		// calls this for every tab.
		if (this.selected == selected) {
			return;
		}
		icon.setImageResource(selected ? selectedIcon : normalIcon);
		titleView.setTextColor(selected ? selectedTextColor :
				textColor);
		this.selected = selected;

	}

	/**
	 * Replaces any earlier listener; TabBar sets one per item to move the ViewPager.
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
