/*
 * Toggles a fee group's selection when its checkbox image is tapped. It reads the group position
 * from the view's tag, flips expanded, and swaps in the check or uncheck image when the group has
 * an icon. It then recomputes the totals and asks the list to rebind so every row reflects the
 * change.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;

final class FeeDueCheckListener implements View.OnClickListener {
    final FeeDueAdapter adapter;

    FeeDueCheckListener(FeeDueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int pos1 = (Integer) v.getTag();
        if (this.adapter.feeTypes.get(pos1).expanded) {
            this.adapter.feeTypes.get(pos1).expanded = false;
            if (this.adapter.feeTypes.get(pos1).icon != null) {
                this.adapter.feeTypes.get(pos1).icon.setImageDrawable(this.adapter.context.getResources().getDrawable(R.drawable.uncheck));
            }
        } else {
            this.adapter.feeTypes.get(pos1).expanded = true;
            if (this.adapter.feeTypes.get(pos1).icon != null) {
                this.adapter.feeTypes.get(pos1).icon.setImageDrawable(this.adapter.context.getResources().getDrawable(R.drawable.check));
            }
        }
        this.adapter.updateTotals();
        this.adapter.notifyDataSetChanged();
    }
}
