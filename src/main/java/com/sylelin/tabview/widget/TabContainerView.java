/*
 * Stacks a bottom tab bar, a divider line above it and a ViewPager filling the space above the
 * divider, and keeps tab highlighting in step with the page shown. Styling comes from XML
 * attributes read once at construction; the data arrives later through setAdapter or setAdapterAt,
 * which build the tab items and the pager adapter from one TabDataSource. A tab click moves the
 * pager through TabBar, and the pager's page listener then recolours the tabs and forwards the
 * chosen item to the external listener.
 */
package com.sylelin.tabview.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylelin.tabview.R;
import com.sylelin.tabview.adapter.TabDataSource;
import com.sylelin.tabview.adapter.TabViewPagerAdapter;
import com.sylelin.tabview.listener.OnTabSelectedListener;
import com.sylelin.tabview.util.DensityUtil;

/**
 * 底部tab
 * <p>
 * 头部到底部 { 由tab+分割线+ViewPager组成。
 * <p/>
 * 原理 { 当切换tab时会a.同步ViewPager内容 b.将其他tab icon、字体颜色置灰
 * <p/>
 * 自定义属性说明 { 1. tabTextColor:未选择的tab的字体颜色 2.selectedTextColor:选择的tab的字体颜色
 * 3.divideLineColor:分隔线颜色 4.iconWidth:tab
 * icon的宽度 5.iconHeight:tab icon的高度
 * 6.tabTextSize:tab字体大小
 * 7.drawablePadding:tab
 * icon与字体的间距 8.divideLineHeight:分隔线的高度 }
 * <p/>
 * 注意：必须设置一个TabDataSource
 * }
 * <p/>
 */

public class TabContainerView extends RelativeLayout {
	private int tabTextColor;
	private int selectedTextColor;
	private int divideLineColor;
	private int divideLineHeight;
	private int iconWidth;
	private int iconHeight;
	private int tabTextSize;
	private int drawablePadding;
	private TabBar tabBar;
	private ViewPager viewPager;
	private OnTabSelectedListener onTabSelectedListener;

	public TabContainerView(Context context) {
		super(context);
		init(context, null);
	}

	public TabContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TabContainerView(Context context, AttributeSet attrs, int defStyleAttar) {
		super(context, attrs, defStyleAttar);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TabContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	/**
	 * Attributes are loaded first because the divider and the tab items read these colours and
	 * sizes; the pager is handed to the tab bar last, once it exists.
	 */
	private void init(Context context, AttributeSet attrs) {
		loadAttributes(context, attrs);
		addTabBar(context);
		addDivideLine(context);
		addViewPager(context);
		tabBar.setViewPager(viewPager);
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		// Unset attributes fall back to black text, red selected text, 14dp text, 4dp icon
		// padding, a 1dp black divider and icon sizes of 0, which TabItemView turns into
		// wrap-content.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabContainerViewStyle);
		tabTextColor = array.getColor(R.styleable.TabContainerViewStyle_tabTextColor, Color.BLACK);
		selectedTextColor = array.getColor(R.styleable.TabContainerViewStyle_selectedTextColor,
			Color.RED);
		tabTextSize = array.getDimensionPixelSize(R.styleable.TabContainerViewStyle_tabTextSize,
			DensityUtil.dp2px(context, 14.0F));
		drawablePadding = array.getDimensionPixelSize(
			R.styleable.TabContainerViewStyle_drawablePadding,
			DensityUtil.dp2px(context, 4.0F));
		iconHeight = array.getDimensionPixelSize(R.styleable.TabContainerViewStyle_iconHeight, 0);
		iconWidth = array.getDimensionPixelSize(R.styleable.TabContainerViewStyle_iconWidth, 0);
		divideLineColor = array
			.getColor(R.styleable.TabContainerViewStyle_divideLineColor, Color.BLACK);
		divideLineHeight = array.getDimensionPixelSize(
			R.styleable.TabContainerViewStyle_divideLineHeight, DensityUtil.dp2px(context, 1.0F));

		// Recycling returns the TypedArray for reuse, so it must not be read after this call.
		array.recycle();
	}

	private void addTabBar(Context context) {
		tabBar = new TabBar(context);
		this.addView(tabBar.getTabLayout());
	}

	private void addDivideLine(Context context) {
		//分隔线
		View divideLine = new View(context);
		divideLine.setId(R.id.divide_tab);
		divideLine.setBackgroundColor(divideLineColor);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, divideLineHeight);
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.linearlayout_tab);
		divideLine.setLayoutParams(layoutParams);
		this.addView(divideLine);
	}

	private void addViewPager(Context context) {
		//ViewPager
		viewPager = new ViewPager(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height together with the ABOVE rule makes the pager fill everything between
		// the top and the divider.
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.divide_tab);
		viewPager.setLayoutParams(layoutParams);
		viewPager.setId(R.id.viewpager_tab);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tabBar.setSelectedIndex(position);
				TabItemView tabItemView = tabBar.getItem(position);
				if (onTabSelectedListener != null && tabItemView != null) {
					onTabSelectedListener.onTabSelected(tabItemView);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Keeps up to three pages on each side attached, so with four or fewer tabs no page is
		// removed when switching.
		viewPager.setOffscreenPageLimit(3);
		this.addView(viewPager);
	}

	public void setAdapter(TabDataSource dataSource) {
		setAdapterAt(dataSource, 0);
	}

	/**
	 * A null source is ignored. The index is only passed to setCurrentItem, which recolours the
	 * tab bar; ViewPager.setCurrentItem is not called here.
	 */
	public void setAdapterAt(TabDataSource dataSource, int index) {
		if (dataSource == null) {
			return;
		}
		tabBar.setData(dataSource, tabTextSize, tabTextColor, selectedTextColor, drawablePadding,
			iconWidth, iconHeight);
		viewPager.setAdapter(
			new TabViewPagerAdapter(dataSource.getFragmentManager(), dataSource.getFragments()));
		setCurrentItem(index);
	}

	/**
	 * Updates only the tab highlighting; the pager page and the external listener are left
	 * untouched.
	 */
	public void setCurrentItem(int position) {
		tabBar.setSelectedIndex(position);
	}

	/**
	 * Only one listener is kept. It hears about page changes, so clicking the tab that is already
	 * shown does not reach it.
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		this.onTabSelectedListener = onTabSelectedListener;
	}
}
