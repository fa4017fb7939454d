/*
 * Supplies the notification screen's pages. Index 0 is the general page, 1 the attendance page,
 * and every higher index the transport page; each is a new NotificationCommonFragement that gets
 * the same model plus a type string in its arguments. The page count comes from the caller, so a
 * count above three repeats the transport page.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.NotificationCommonFragement;
import com.dalbenia.incarnationsmontessori.model.NotificationsTypeModel;

public final class NotificationPagerAdapter extends FragmentStatePagerAdapter {

	private int pageCount;
	public NotificationsTypeModel notificationModel = new NotificationsTypeModel();
	
	public NotificationPagerAdapter(
			FragmentManager supportFragmentManager,
			NotificationsTypeModel notificationModel,
			int pageCount) {
		// FragmentStatePagerAdapter may destroy off-screen pages and keep only their saved state,
		// so getItem can be called again for an index and has to build a fresh fragment each time.
		super(supportFragmentManager);
		this.pageCount = pageCount;
		this.notificationModel = notificationModel;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final Fragment getItem(int index) {
		Fragment f = null;
		Bundle bundle;
		if (index == 0) {
			bundle = new Bundle();
			bundle.putString("TYPE", "GENERAL");
			// Every page gets the same model in its bundle; only the TYPE string differs between
			// pages.
			bundle.putParcelable("NOTIFICATION_MODEL", notificationModel);
			f = new NotificationCommonFragement();
		} else if (index == 1) {
			bundle = new Bundle();
			bundle.putString("TYPE", "ATTENDANCE");
			bundle.putParcelable("NOTIFICATION_MODEL", notificationModel);
			f = new NotificationCommonFragement();
		} else {
			bundle = new Bundle();
			bundle.putString("TYPE", "TRANSPORT");
			bundle.putParcelable("NOTIFICATION_MODEL", notificationModel);
			f = new NotificationCommonFragement();
		}
		f.setArguments(bundle);
		return f;
	}
}
