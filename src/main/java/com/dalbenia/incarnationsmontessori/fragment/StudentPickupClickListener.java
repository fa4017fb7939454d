/*
 * Opens StudentPickupGatePassActivity from PreApprovedGatePassFragment on tap, passing no extras
 * and using the fragment's activity as the launch context.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.StudentPickupGatePassActivity;

final class StudentPickupClickListener implements View.OnClickListener {
	final PreApprovedGatePassFragment fragment;

	StudentPickupClickListener(PreApprovedGatePassFragment paramPreApprovedGatePassFragment) {
		this.fragment = paramPreApprovedGatePassFragment;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.startActivity(new Intent(this.fragment.getActivity(),
				StudentPickupGatePassActivity.class));
	}
}
