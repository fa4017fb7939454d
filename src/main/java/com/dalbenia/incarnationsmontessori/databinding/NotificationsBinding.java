/*
 * Holds references to a layout's list view and no-data text view, found by resource id at slots 1
 * and 2 of a three-slot mapBindings array, with the root LinearLayout at slot 0. The layout has no
 * bound expressions. executeBindings therefore only clears the dirty bit that the constructor
 * sets, after which hasPendingBindings returns false.
 */
package com.dalbenia.incarnationsmontessori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ad;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

public final class NotificationsBinding extends ViewDataBinding  {

    private static final ad mIncludes;
    private static final SparseIntArray mViewsWithIds;
    public final ListView lstNotifications;
    public final TextView txvNoData;
    private final LinearLayout container;
    private long mDirtyFlags = -1;

    static {
        mIncludes = null;
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.lst_notifications, 1);
        mViewsWithIds.put(R.id.txv_no_data, 2);
    }
    public NotificationsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, mIncludes, mViewsWithIds);
        this.lstNotifications = (ListView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        // Only the root container's tag is cleared; the list and text views were located by id.
        this.container.setTag(null);
        this.txvNoData = (TextView) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
