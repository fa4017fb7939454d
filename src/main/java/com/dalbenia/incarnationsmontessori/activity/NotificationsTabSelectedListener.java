package com.dalbenia.incarnationsmontessori.activity;

import android.support.design.widget.cl;
import android.support.design.widget.cq;

final class NotificationsTabSelectedListener implements cl {
    NotificationsTabSelectedListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    final NotificationsActivity activity;

    @Override
    public void a(cq tab) {
        activity.viewPager.setCurrentItem(tab.e);
    }
}
