/*
 * Opens an edit/delete menu for a tapped row. Repeat taps are dropped, and the row's tag is parsed
 * into the owner's selectedPosition. A themed popup anchored on the holder's image then hands its
 * item clicks to AddressMenuItemClickListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.Build;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.dalbenia.incarnationsmontessori.R;

final class EditDeleteClickListener implements View.OnClickListener {

    final AddressListAdapter owner;
    final SizeChartViewHolder holder;

    EditDeleteClickListener(AddressListAdapter owner, SizeChartViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        long then = SystemClock.elapsedRealtime();
        // ignore taps within 500 ms of the previous one
        if (then - owner.lastItemId < 500L) {
            return;
        }
        // Only a tap that passes stamps the time, so taps at 0, 400 and 600 ms open menus at 0 and
        // 600.
        owner.lastItemId = SystemClock.elapsedRealtime();

        String trim = view.getTag().toString().trim();
        // The view tag must be a text integer. It is stored as selectedPosition for the menu handler.
        owner.selectedPosition = Integer.parseInt(trim);

        // Above API level 10 the anchored popup is used, and older levels fall back to the
        // activity's options menu.
        if (Build.VERSION.SDK_INT > 10) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(owner.activity, R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(contextThemeWrapper, this.holder.image);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.edit_delete_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new AddressMenuItemClickListener(this));
            popup.show();
        } else {
            owner.activity.openOptionsMenu();
        }
    }
}
