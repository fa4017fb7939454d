/*
 * Keeps a SlidingTabLayout's tab indicator, scroll position and selected tab in step with its
 * ViewPager, and passes pager events on to the layout's pageChangeListener when one is set. While
 * the pager scrolls, onPageScrolled moves the indicator continuously. onPageSelected places it
 * directly only when the last scroll state was idle.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPageChangeListener
	implements ViewPager.OnPageChangeListener
{
	// Last scroll state reported by the pager; 0 means idle
	private int selectedPosition;
	final SlidingTabLayout layout;

	private TabPageChangeListener(SlidingTabLayout slidingtablayout)
	{
		layout = slidingtablayout;
	}

	TabPageChangeListener(SlidingTabLayout slidingtablayout, byte marker)
	{
		this(slidingtablayout);
	}

	public final void onPageScrollStateChanged(int i)
	{
		selectedPosition = i;
		if (layout.pageChangeListener != null)
		{
			layout.pageChangeListener.onPageScrollStateChanged(i);
		}
	}

	public final void onPageScrolled(int i, float f, int j)
	{
		int k = layout.tabStrip.getChildCount();
		// Calls with no tabs or with a position outside the strip are ignored, and are not passed
		// on either.
		if (k != 0 && i >= 0)
		{
			if (i >= k)
			{
				return;
			}
			else
			{
				layout.tabStrip.moveIndicator(i, f);
				View view = layout.tabStrip.getChildAt(i);
				int l;
				if (view != null)
				{
					// Scroll offset in pixels within the current tab: an offset of 0.5 on a
					// 200-pixel tab gives 100.
					l = (int) (f * (float) view.getWidth());
				}
				else
				{
					l = 0;
				}
				layout.scrollToTab(i, l);
				if (layout.pageChangeListener != null)
				{
					layout.pageChangeListener.onPageScrolled(i, f, j);
					return;
				}
			}
		}
	}

	public final void onPageSelected(int i)
	{
		// Only when the last scroll state was idle (0) is the indicator placed on the new tab
		// directly; otherwise onPageScrolled positions it.
		if (selectedPosition == 0)
		{
			layout.tabStrip.moveIndicator(i, 0.0F);
			layout.scrollToTab(i, 0);
		}
		// Exactly one tab, the one at i, is marked selected.
		for (int j = 0; j < layout.tabStrip.getChildCount(); j++)
		{
			boolean flag;
			if (i == j)
			{
				flag = true;
			}
			else
			{
				flag = false;
			}
			layout.tabStrip.getChildAt(j).setSelected(flag);
		}

		if (layout.pageChangeListener != null)
		{
			layout.pageChangeListener.onPageSelected(i);
		}
	}
}
