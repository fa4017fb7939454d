/*
 * Checks in the background whether the server offers any Student settings to edit and shows or
 * hides PersonalFragment's editpage view to match. onPreExecute shows the progress helper,
 * doInBackground keeps the reply from WebServiceClient.getStudentEditSettings in response, and
 * onPostExecute parses the result as a JSON array on the main thread. Matching rows are turned
 * into EditSettingsEntry objects, but only their count reaches the fragment.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.EditSettingsEntry;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StudentEditSettingsTask extends AsyncTask {
	org.c.a.j response;
	final PersonalFragment fragment;

	public StudentEditSettingsTask(PersonalFragment paramPersonalFragment) {
		this.fragment = paramPersonalFragment;
	}

	private String fetchStudentEditSettings() {
		try {
			// A non-numeric Enrollment_id or Organization_id throws here, leaving response null so
			// the network error dialog is shown.
			this.response = WebServiceClient.getStudentEditSettings(
					this.fragment.context,
					Integer.parseInt(this.fragment.Enrollment_id),
					Integer.parseInt(this.fragment.Organization_id));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramVarArgs) {
		return fetchStudentEditSettings();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((this.fragment.progressHelper != null)
				&& (this.fragment.progressHelper.isShowing()))
			this.fragment.progressHelper.dismiss();
		if (this.response != null)
			try {
				// Unlike the gate pass tasks, a null result for this key shows the network error
				// dialog.
				if (this.response.b("Get_StudentEditSettingsResult") != null) {
					String str1 = this.response.b(
							"Get_StudentEditSettingsResult").toString();
					// Text that is not a JSON array throws JSONException, which leads to the retry
					// toast.
					JSONArray localJSONArray = new JSONArray(str1);
					ArrayList localArrayList = new ArrayList();
					int i = 0;
					while (i < localJSONArray.length()) {
						JSONObject localJSONObject = localJSONArray
								.getJSONObject(i);
						// getString throws when a key is absent, so every row, Student or not,
						// needs EntryGroupType and ColumnDisplayText or the whole parse ends in
						// the toast.
						String str2 = localJSONObject
								.getString("EntryGroupType");
						String str3 = localJSONObject
								.getString("ColumnDisplayText");
						// Case is ignored, so Student, student and STUDENT all match; other group
						// types are skipped.
						if (str2.equalsIgnoreCase("Student")) {
							EditSettingsEntry localEditSettingsEntry = new EditSettingsEntry();
							// Student rows must also carry all five keys read below.
							localEditSettingsEntry.actualData = localJSONObject
									.getString("ActualData");
							localEditSettingsEntry.columnName = localJSONObject
									.getString("ColumnName");
							localEditSettingsEntry.dataType = localJSONObject
									.getString("data_type");
							localEditSettingsEntry.maxLength = localJSONObject
									.getString("character_maximum_length");
							localEditSettingsEntry.tableName = localJSONObject
									.getString("TableName");
							localEditSettingsEntry.displayText = str3;
							localEditSettingsEntry.entryGroupType = str2;
							localArrayList.add(localEditSettingsEntry);
						}
						i++;
					}
					// Example: three rows with one Student among them give a list of size one, so
					// editpage becomes visible; no Student rows hide it.
					if (localArrayList.size() > 0) {
						this.fragment.editpage.setVisibility(View.VISIBLE);
						return;
					}
					this.fragment.editpage.setVisibility(View.GONE);
					return;
				}
				AppUtils2.showNetworkErrorDialog(this.fragment.activity);
				return;
			} catch (Exception localException) {
				// Any parse failure shows a retry toast instead of the network dialog.
				localException.printStackTrace();
				Toast.makeText(this.fragment.context,
						"Something went wrong, Try again", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		// Reached when response is null, that is when the request threw or returned nothing.
		AppUtils2.showNetworkErrorDialog(this.fragment.activity);
	}

	@Override
	protected final void onPreExecute() {
		this.fragment.progressHelper.show();
	}
}
