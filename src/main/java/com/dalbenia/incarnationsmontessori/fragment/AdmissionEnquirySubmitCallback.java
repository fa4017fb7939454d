/*
 * Handles the Retrofit reply to an admission enquiry sent from AdmissionEnquiryFormFragment,
 * working directly on that fragment's dialog, activity and name fields. Each path first closes the
 * progress dialog if it is showing. A received response then leads to a success alert, an error
 * toast or a connection toast, and a transport failure leads to the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class AdmissionEnquirySubmitCallback implements retrofit2.Callback<String> {
	final AdmissionEnquiryFormFragment fragment;

	AdmissionEnquirySubmitCallback(AdmissionEnquiryFormFragment paramAdmissionEnquiryFormFragment) {
		this.fragment = paramAdmissionEnquiryFormFragment;
	}

	@Override
	public final void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
		// The dialog is closed before any branch, so it closes whatever the outcome; the null
		// check covers a form that never created one.
		if ((this.fragment.progressDialog != null)
				&& (this.fragment.progressDialog.isShowing()))
			this.fragment.progressDialog.dismiss();
		if (response != null) {
			// Only HTTP 200 counts as success. Any other code shows the error body as a toast and
			// keeps the entered names.
			if (response.code() == 200) {
				// Joining the body to an empty string makes a null body show as the text null
				// instead of throwing.
				AppUtils.showAlertDialog(this.fragment.activity, ""
						+ response.body());
				this.fragment.firstNameField.setText("");
				this.fragment.middleNameField.setText("");
				this.fragment.lastNameField.setText("");
				return;
			}
			// Stays empty when there is no error body or reading it throws IOException, so the
			// toast can be blank.
			String errorText = "";
			try {
				if (response.errorBody() != null)
					errorText = response.errorBody().string();
			} catch (java.io.IOException e) {
			}
			Toast.makeText(this.fragment.getActivity(), ""
					+ errorText, Toast.LENGTH_SHORT).show();
			return;
		}
		// A null response is reported as a connection problem.
		Toast.makeText(this.fragment.getActivity(),
				"check your data connection!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A transport failure closes the dialog and shows the network error.
	 */
	@Override
	public final void onFailure(retrofit2.Call<String> call, Throwable paramThrowable) {
		if ((this.fragment.progressDialog != null)
				&& (this.fragment.progressDialog.isShowing()))
			this.fragment.progressDialog.dismiss();
		AppUtils.showNetworkErrorDialog(this.fragment.activity);
	}
}
