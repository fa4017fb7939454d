/*
 * Toggles an installment's selection when its check view is clicked. The choice is stored in the
 * expanded flag of the static FeeDueDetailsFragment.feeDues entries, the checked entries stay a
 * run starting at the first one, and the pay label is refreshed after each change.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

import com.dalbenia.incarnationsmontessori.R;

final class InstallmentCheckClickListener implements View.OnClickListener {
    final FeeDueDetailsFragment fragment;

    InstallmentCheckClickListener(FeeDueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be its Integer index in feeDues; a null tag throws on unboxing.
        int position = (Integer) view.getTag();
        int i;
        // Example with four entries and the first three checked: clicking index 1 clears 1 to 3
        // and leaves only 0 checked, while clicking index 3 instead would check 0 to 3.
        if (FeeDueDetailsFragment.feeDues.get(position).expanded) {
            // unchecking an installment also unchecks every later one
            for (i = position; i < FeeDueDetailsFragment.feeDues.size(); i++) {
                FeeDueDetailsFragment.feeDues.get(i).expanded = false;
                // Entries whose icon is null only have their flag changed.
                if (FeeDueDetailsFragment.feeDues.get(i).icon != null) {
                    FeeDueDetailsFragment.feeDues.get(i).icon.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.uncheck));
                }
            }
        } else {
            // checking an installment also checks every earlier one
            for (i = position; i >= 0; i--) {
                FeeDueDetailsFragment.feeDues.get(i).expanded = true;
                if (FeeDueDetailsFragment.feeDues.get(i).icon != null) {
                    FeeDueDetailsFragment.feeDues.get(i).icon.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.check));
                }
            }
        }
        FeeDueDetailsFragment.refreshPayLabel();
    }
}
