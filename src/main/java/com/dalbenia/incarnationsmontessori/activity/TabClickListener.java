/*
 * Click listener for the tabs of a SlidingTabLayout that turns a tapped tab view into a page
 * change on the layout's viewPager.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;

final class TabClickListener
	implements android.view.View.OnClickListener
{
	final SlidingTabLayout layout;

	private TabClickListener(SlidingTabLayout slidingtablayout)
	{
		layout = slidingtablayout;
	}

	TabClickListener(SlidingTabLayout slidingtablayout, byte marker)
	{
		this(slidingtablayout);
	}

	public final void onClick(View view)
	{
		// A tab's index among the tabStrip children is its page index; a view not found there is
		// ignored.
		for (int i = 0; i < layout.tabStrip.getChildCount(); i++)
		{
			if (view == layout.tabStrip.getChildAt(i))
			{
				layout.viewPager.setCurrentItem(i);
				return;
			}
		}
	}
}
