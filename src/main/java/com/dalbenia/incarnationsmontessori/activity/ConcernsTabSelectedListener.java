package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.cl;
import android.support.design.widget.cq;

final class ConcernsTabSelectedListener implements cl {

	final ParentConcernRequestsActivity activity;

	ConcernsTabSelectedListener(ParentConcernRequestsActivity parentConcernRequestsActivity) {
		activity = parentConcernRequestsActivity;
	}

	@Override
	public final void a(cq tab) {
		activity.viewPager.setCurrentItem(tab.e);
	}
}
