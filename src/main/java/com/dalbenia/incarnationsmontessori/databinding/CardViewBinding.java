/*
 * Binds a MessageRecord to a card layout. The constructor locates the views through mapBindings
 * and marks the binding dirty. The base class later runs executeBindings, which copies the
 * record's createdDate, message, mobile and type into four TextViews and hides the mobile view
 * when it has no text. mDirtyFlags carries state between these steps and is only touched under a
 * lock on this binding.
 */
package com.dalbenia.incarnationsmontessori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ad;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.MessageRecord;

public final class CardViewBinding extends ViewDataBinding {

    private static final ad mIncludes;
    private static final SparseIntArray mViewsWithIds;
    public final CardView cardView;
    public final TextView detailView;
    public final TextView footerView;
    private final FrameLayout container;
    private long mDirtyFlags = -1;
    private MessageRecord item;
    public final TextView subtitleView;
    public final TextView titleView;

    static {
        mIncludes = null;
        mViewsWithIds = new SparseIntArray();
        // Only the card view is located by resource id, into slot 5 of the six-slot array;
        // mapBindings fills slots 0 to 4 without an entry here.
        mViewsWithIds.put(R.id.cv, 5);
    }

    public CardViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        Object[] bindings = mapBindings(bindingComponent, root, 6, mIncludes, mViewsWithIds);
        this.cardView = (CardView) bindings[5];
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        this.footerView = (TextView) bindings[1];
        this.footerView.setTag(null);
        setRootTag(root);
        // The constructor replaces the initial -1 with bit 2, which falls inside the mask 3 tested
        // in executeBindings, so the first pass writes every view even before any record is
        // present.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean phoneNoLength;
        String title;
        int detailViewVisibility;
        long newFlags;
        boolean phoneNoBinding;
        // Copying and zeroing the flags in one locked step means a change arriving while views are
        // being written sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String footer = null;
        boolean hasPhoneNo = false;
        String itemType = null;
        String itemMobile = null;
        MessageRecord currentItem = this.item;
        if ((dirtyFlags & 3) != 0) {
            if (currentItem != null) {
                // The locals are loosely named: title holds message and ends in subtitleView,
                // footer holds createdDate and ends in titleView, itemType ends in footerView.
                title = currentItem.message;
                itemMobile = currentItem.mobile;
                itemType = currentItem.type;
                footer = currentItem.createdDate;
            } else {
                footer = null;
                title = null;
                itemType = null;
            }
            hasPhoneNo = itemMobile != null;
            // Bits 32 and 16 record which side of the null test was taken; bit 32 then gates the
            // length check below.
            if ((dirtyFlags & 3) != 0) {
                if (hasPhoneNo) {
                    newFlags = dirtyFlags | 32;
                } else {
                    newFlags = dirtyFlags | 16;
                }
                dirtyFlags = newFlags;
            }
        } else {
            title = null;
        }
        if ((32 & dirtyFlags) != 0) {
            // Example: mobile "123" gives length 3 and true; "" gives 0 and false; a null mobile
            // never sets bit 32, so this stays false.
            phoneNoLength = (itemMobile != null ? itemMobile.length() : 0) > 0;
        } else {
            phoneNoLength = false;
        }
        if ((dirtyFlags & 3) != 0) {
            phoneNoBinding = hasPhoneNo && phoneNoLength;
            if ((dirtyFlags & 3) != 0) {
                if (phoneNoBinding) {
                    newFlags = dirtyFlags | 8;
                } else {
                    newFlags = dirtyFlags | 4;
                }
                dirtyFlags = newFlags;
            }
            if (!phoneNoBinding) {
                // 8 is View.GONE and 0 is View.VISIBLE, so the detail view shows only for a
                // non-null, non-empty mobile.
                detailViewVisibility = 8;
            } else {
                detailViewVisibility = 0;
            }
        } else {
            detailViewVisibility = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, footer);
            TextViewBindingAdapter.setText(this.subtitleView, title);
            TextViewBindingAdapter.setText(this.detailView, itemMobile);
            this.detailView.setVisibility(detailViewVisibility);
            TextViewBindingAdapter.setText(this.footerView, itemType);
        }
    }
}
