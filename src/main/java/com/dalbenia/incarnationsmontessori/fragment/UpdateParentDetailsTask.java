/*
 * Updates the father's and mother's phone and email for the enrolled student, then mirrors them
 * locally. onPreExecute shows ParentFragment's progress helper. doInBackground copies the four
 * edit texts into the fragment's value fields and sends them, with Enrollment_id, count and
 * UserId, through WebServiceClient.updateParentDetails, keeping the reply in response.
 * onPostExecute refills the edit texts, masked or plain by the fragment's flags, and updates the
 * Profile row through the fragment's db helper.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

/**
 * Sends the parent's contact fields to the server in the background; once the server returns a
 * result, writes the same values back into the form and the local Profile row.
 */
public final class UpdateParentDetailsTask extends AsyncTask {
	/**
	 * Set by doInBackground and checked by onPostExecute; null when the request threw.
	 */
	org.c.a.j response;
	final ParentFragment fragment;

	public UpdateParentDetailsTask(ParentFragment paramParentFragment) {
		this.fragment = paramParentFragment;
	}

	private String updateParentDetails() {
		try {
			// The values are captured before the call so that onPostExecute can redisplay and
			// store them.
			this.fragment.fatherPhoneValue = this.fragment.fatherPhoneText
					.getText().toString();
			this.fragment.fatherEmailValue = this.fragment.fatherEmailIdText
					.getText().toString();
			this.fragment.motherPhoneValue = this.fragment.motherPhoneText
					.getText().toString();
			this.fragment.motherEmailValue = this.fragment.motherEmailIdText.getText()
					.toString();
			// A non-numeric Enrollment_id or UserId throws before the request, leaving response
			// null so onPostExecute shows the network error dialog.
			this.response = WebServiceClient.updateParentDetails(
					this.fragment.context,
					Integer.parseInt(this.fragment.Enrollment_id),
					this.fragment.fatherPhoneText.getText().toString(),
					this.fragment.fatherEmailIdText.getText().toString(),
					this.fragment.motherPhoneText.getText().toString(),
					this.fragment.motherEmailIdText.getText().toString(),
					this.fragment.count,
					Integer.parseInt(this.fragment.UserId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramVarArgs) {
		// Returns null on every path; the outcome is carried by response.
		return updateParentDetails();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		// Closed before the result is checked, so it closes on success and failure alike.
		if (this.fragment.progressHelper.isShowing())
			this.fragment.progressHelper.dismiss();
		// Nothing is redisplayed or stored unless the request completed and the server returned a
		// result; otherwise the user is told of the network error.
		if (this.response == null
				|| this.response.b("UpdateParentdetails_AppResult") == null) {
			AppUtils.showNetworkErrorDialog(this.fragment.activity);
			return;
		}
		// With maskEmail set, the fields show the values returned by AppUtils.maskEmailLocalPart,
		// while fatherEmailValue and motherEmailValue keep the unmasked text that is stored below.
		if (this.fragment.maskEmail) {
			this.fragment.fatherEmailIdText
					.setText(AppUtils.maskEmailLocalPart(this.fragment.fatherEmailValue));
			this.fragment.motherEmailIdText
					.setText(AppUtils.maskEmailLocalPart(this.fragment.motherEmailValue));
		} else {
			this.fragment.fatherEmailIdText
					.setText(this.fragment.fatherEmailValue);
			this.fragment.motherEmailIdText.setText(this.fragment.motherEmailValue);
		}
		// With maskMobile set, the phone fields show AppUtils.maskAllButLastThree output; the
		// stored values stay unmasked.
		if (this.fragment.maskMobile) {
			this.fragment.fatherPhoneText
					.setText(AppUtils.maskAllButLastThree(this.fragment.fatherPhoneValue));
			this.fragment.motherPhoneText
					.setText(AppUtils.maskAllButLastThree(this.fragment.motherPhoneValue));
		} else {
			this.fragment.fatherPhoneText
					.setText(this.fragment.fatherPhoneValue);
			this.fragment.motherPhoneText
					.setText(this.fragment.motherPhoneValue);
		}
		// All four sent values are written to Profile only after the server returned a result.
		SQLiteDatabase localSQLiteDatabase = this.fragment.db
				.getWritableDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("Father_phone", this.fragment.fatherPhoneValue);
		localContentValues.put("Father_email_id", this.fragment.fatherEmailValue);
		localContentValues.put("Mother_phone", this.fragment.motherPhoneValue);
		localContentValues.put("Mother_email_id", this.fragment.motherEmailValue);
		// The row is matched on User_id as text; if no row has that id, nothing changes and no row
		// is added.
		localSQLiteDatabase.update("Profile", localContentValues, "User_id=?",
				new String[] { String.valueOf(this.fragment.UserId) });
		// The handle is opened and closed within this method, so none outlives the task.
		localSQLiteDatabase.close();
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the main thread before doInBackground reads the edit texts.
		this.fragment.progressHelper.show();
	}
}
