/*
 * Click listener held against PreApprovedGatePassFragment whose onClick does nothing with the
 * tapped view.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

final class PreApprovedEmptyClickListener implements View.OnClickListener {
	final PreApprovedGatePassFragment fragment;

	PreApprovedEmptyClickListener(PreApprovedGatePassFragment paramPreApprovedGatePassFragment) {
		this.fragment = paramPreApprovedGatePassFragment;
	}

	@Override
	public final void onClick(View paramView) {
	}
}
