/*
 * Toggles fee-due groups as a contiguous prefix. Checking a group checks it and every group before
 * it, unchecking clears it and every group after it, and then the total is recalculated.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;

final class InstallmentCheckListener implements View.OnClickListener {
    final FeeDueAdapter2 adapter;

    InstallmentCheckListener(FeeDueAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int pos = (int) view.getTag();
        // For example, with four groups where 0 to 2 are checked, tapping group 1 unchecks 1, 2
        // and 3, leaving only 0, while tapping unchecked group 3 would check 0 to 3.
        if (adapter.feeDues.get(pos).expanded) {
            int i = pos;
            while (i < adapter.feeDues.size()) {
                adapter.feeDues.get(i).expanded = false;
                // A group that has not been bound yet has no icon, so only its flag changes.
                if (adapter.feeDues.get(i).icon != null) {
                    adapter.feeDues.get(i).icon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.uncheck));
                }
                i++;
            }
        } else {
            int j = pos;
            while (j >= 0) {
                adapter.feeDues.get(j).expanded = true;
                if (adapter.feeDues.get(j).icon != null) {
                    adapter.feeDues.get(j).icon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.check));
                }
                j--;
            }
        }
        adapter.updateTotal();
    }
}
