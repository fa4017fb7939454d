/*
 * Supplies the pages of a health screen: index 0 gives a new HealthDetailsFragment and every other
 * index a new HealthHistoryFragment. The page count comes from the constructor, so a count above
 * two repeats the history page.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.HealthDetailsFragment;
import com.dalbenia.incarnationsmontessori.fragment.HealthHistoryFragment;

public final class HealthPagerAdapter extends FragmentStatePagerAdapter {
		int count;

		public HealthPagerAdapter(FragmentManager paramFragmentManager, int paramInt) {
			super(paramFragmentManager);
			this.count = paramInt;
		}

		@Override
		public final int getCount() {
			return this.count;
		}

		@Override
		public final Fragment getItem(int paramInt) {
			if (paramInt == 0)
				return new HealthDetailsFragment();
			return new HealthHistoryFragment();
		}
	}
