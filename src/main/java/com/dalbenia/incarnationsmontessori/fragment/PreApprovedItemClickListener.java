package com.dalbenia.incarnationsmontessori.fragment;

import android.content.Intent;

import com.dalbenia.incarnationsmontessori.activity.GatePassQrcodeActivity;
import com.dalbenia.incarnationsmontessori.utils.ItemClickCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the QR screen for the tapped pre-approved pass, of those the search leaves shown. Any
 * failure, such as a bad index or an unparseable date, is printed and the tap is ignored.
 */
final class PreApprovedItemClickListener implements ItemClickCallback {
	final PreApprovedGatePassFragment fragment;

	PreApprovedItemClickListener(PreApprovedGatePassFragment paramPreApprovedGatePassFragment) {
		this.fragment = paramPreApprovedGatePassFragment;
	}

	@Override
	public final void onItemClick(int paramInt) {
		try {
			String str1 = this.fragment.adapter.gatePasses.get(paramInt).createdDate;
			Date localDate = new SimpleDateFormat("dd MMM yyyy hh:mm a",
					Locale.US).parse(str1);
			// The date is converted from "dd MMM yyyy hh:mm a" to MM/dd/yyyy. This format uses the
			// default locale.
			String str2 = new SimpleDateFormat("MM/dd/yyyy").format(localDate);
			Intent localIntent = new Intent(this.fragment.getActivity(),
					GatePassQrcodeActivity.class);
			// The extra is the id and date joined by "@". For example, id 42 created 05 Mar 2021
			// 10:15 AM gives "42@03/05/2021".
			localIntent.putExtra("gate_pass_id",
					this.fragment.adapter.gatePasses.get(paramInt).gatePassId + "@"
					+ str2);
			localIntent.putExtra("name",
					this.fragment.adapter.gatePasses.get(paramInt).fullName);
			this.fragment.startActivity(localIntent);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
