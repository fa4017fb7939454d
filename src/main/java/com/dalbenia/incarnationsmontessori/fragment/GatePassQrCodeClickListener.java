/*
 * Opens GatePassQrcodeActivity for the today pickup shown at the top of
 * PreApprovedGatePassFragment, using values that TodayPickupsLoadTask stored on the fragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.GatePassQrcodeActivity;

final class GatePassQrCodeClickListener implements View.OnClickListener {
	final PreApprovedGatePassFragment fragment;

	GatePassQrCodeClickListener(PreApprovedGatePassFragment paramPreApprovedGatePassFragment) {
		this.fragment = paramPreApprovedGatePassFragment;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.fragment.getActivity(),
				GatePassQrcodeActivity.class);
		// gatePassId is the pickup's entryTokenId, sent without the @ and date suffix that the
		// pre-approved list adds.
		localIntent.putExtra("gate_pass_id", this.fragment.gatePassId);
		// TodayPickupsLoadTask fills contactNo from the visitor's fullName, so this extra carries
		// that name.
		localIntent.putExtra("name", this.fragment.contactNo);
		this.fragment.startActivity(localIntent);
	}
}
