/*
 * Displays a MessageRecord in a card. setItem stores the record and sets dirty bit 1, then
 * requestRebind schedules executeBindings. That pass copies createdDate, message, mobile and type
 * into the title, subtitle, detail and footer TextViews. mDirtyFlags links these calls and is
 * guarded by a lock on this object. The constructor seeds it with bit 2, so the views are written
 * once even before any record arrives.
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

public final class CardViewDataBinding extends ViewDataBinding  {

    private static final ad mIncludes;
    private static final SparseIntArray mViewsWithIds;
    public final CardView cardView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView footerView;
    private final FrameLayout container;
    private MessageRecord item;
    private long mDirtyFlags = -1;

    static {
        mIncludes = null;
        mViewsWithIds = new SparseIntArray();
        // Only the CardView is found by resource id, into slot 5; mapBindings fills the other five
        // of the six slots.
        mViewsWithIds.put(R.id.cv, 5);
    }
    public CardViewDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, mIncludes, mViewsWithIds);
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
        // rebind dirty flags
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /**
     * The record is stored before bit 1 is set, so any pass that sees the bit reads the new
     * record. A null record is accepted and clears all four texts on the next pass.
     */
    public void setItem(MessageRecord item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with field id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are taken and zeroed under the lock, a setItem call made during
            // this pass leaves bit 1 set for a later pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMessage = null;
        boolean itemMobileMobileLengthGreaterThan0 = false;
        boolean itemMobileMobileNull = false;
        boolean itemMobileMobileNullAndLengthGreaterThan0 = false;
        java.lang.String itemMobile = null;
        int itemMobileVisibility = 0;
        java.lang.String itemType = null;
        int itemMobileMobileLength0 = 0;
        com.dalbenia.incarnationsmontessori.model.MessageRecord item = this.item;
        java.lang.String itemCreatedDate = null;

        // Bits 1 and 2 share the mask 0x3, so either a new record or the construction-time bit
        // drives the reads below; with a null item every local keeps its null or zero default.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.message
                    itemMessage = item.message;
                    // read item.mobile
                    itemMobile = item.mobile;
                    // read item.type
                    itemType = item.type;
                    // read item.createdDate
                    itemCreatedDate = item.createdDate;
                }


                // read item.mobile != null
                itemMobileMobileNull = (itemMobile) != (null);
            // 0x20 and 0x10 only mark which side of the mobile null test was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemMobileMobileNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.mobile != null ? item.mobile.length() : 0
                itemMobileMobileLength0 = ((itemMobile) != (null)) ? (itemMobile.length()) : (0);
                // read (item.mobile != null ? item.mobile.length() : 0) > 0
                itemMobileMobileLengthGreaterThan0 = (itemMobileMobileLength0) > (0);
        }

        if((dirtyFlags & 0x3L) != 0) {


                // read item.mobile != null && (item.mobile.length() > 0)
                itemMobileMobileNullAndLengthGreaterThan0 = (itemMobileMobileNull) && (itemMobileMobileLengthGreaterThan0);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemMobileMobileNullAndLengthGreaterThan0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.mobile != null && (item.mobile.length() > 0) ? View.VISIBLE : View.GONE
                itemMobileVisibility = ((itemMobileMobileNullAndLengthGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemCreatedDate);
            TextViewBindingAdapter.setText(this.subtitleView, itemMessage);
            TextViewBindingAdapter.setText(this.detailView, itemMobile);
            this.detailView.setVisibility(itemMobileVisibility);
            TextViewBindingAdapter.setText(this.footerView, itemType);
        }
    }
}
