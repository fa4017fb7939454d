/*
 * Retrofit callback that fills the admission enquiry fragment's grade spinner from the server's
 * class list. Both outcomes first close the progress dialog if it is showing. A list with classes
 * sets gradeItems and a new dropdown adapter, an empty list shows a toast asking for another date
 * of birth, and a failure shows the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ClassList;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

final class GradesLoadCallback implements retrofit2.Callback<ClassList> {
	final AdmissionEnquiryFormFragment fragment;
	
	GradesLoadCallback(AdmissionEnquiryFormFragment fragment) {
		this.fragment = fragment;		
	}

	@Override
	public final void onResponse(retrofit2.Call<ClassList> call, retrofit2.Response<ClassList> response) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		// A null body, as Retrofit gives for an HTTP error response, leads to nothing beyond
		// closing the progress dialog.
		if (response.body() != null) {
			fragment.gradeItems = response.body().classes;
			if (fragment.gradeItems.size() > 0) {
				ArrayAdapter adapter1 = new ArrayAdapter(
						fragment.getActivity(),
						android.R.layout.simple_spinner_dropdown_item,
						fragment.gradeItems);
				fragment.gradeSpinner.setAdapter(adapter1);
			} else {
				Toast.makeText(fragment.getActivity(),
						"No grades Found,Please Choose another Dob!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onFailure(retrofit2.Call<ClassList> call, Throwable throwable) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		AppUtils.showNetworkErrorDialog(fragment.activity);
	}
}
