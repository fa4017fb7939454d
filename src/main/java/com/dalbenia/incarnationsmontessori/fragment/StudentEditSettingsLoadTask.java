/*
 * Fetches the student's edit settings for the enrollment and organization, and uses them to decide
 * whether the father and mother detail edit icons are shown. doInBackground stores the web
 * response in a field. onPostExecute closes the progress helper, builds an EditSettingsEntry for
 * each JSON object, and sorts the entries into a father list or a mother list by EntryGroupType.
 * Each icon is visible only when its list is non-empty.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.EditSettingsEntry;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class StudentEditSettingsLoadTask extends AsyncTask<Object, Object, String> {
	final ParentFragment fragment;

	public StudentEditSettingsLoadTask(ParentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Null when the call or the id parsing failed; onPostExecute then shows the network error
	 * dialog.
	 */
	org.c.a.j response;

	@Override
	protected String doInBackground(Object... arg0) {
		try { 
			response = SchoolWebService
					.getStudentEditSettings(
							fragment.context,
							Integer.parseInt(fragment.Enrollment_id),
							Integer.parseInt(fragment.Organization_id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (fragment.progressHelper != null && fragment.progressHelper.isShowing()) {
			fragment.progressHelper.dismiss();
		}
		if (response != null) { 
			try {
				if (response.b(
						"Get_StudentEditSettingsResult") != null) {
					String str = response.b(
							"Get_StudentEditSettingsResult").toString();
					JSONArray jArray = new JSONArray(str);
					ArrayList<EditSettingsEntry> settingsListTemp1 = new ArrayList<EditSettingsEntry>();
					ArrayList<EditSettingsEntry> settingsListTemp2 = new ArrayList<EditSettingsEntry>();
					// getString throws on any missing key, so one incomplete object ends the loop
					// and reaches the toast below without changing either icon.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jData = jArray.getJSONObject(i);
						String entryGroupType = jData
								.getString("EntryGroupType");
						String columnTitle = jData
								.getString("ColumnDisplayText");
						EditSettingsEntry editSettingsEntry = new EditSettingsEntry();
						editSettingsEntry.actualData = jData
								.getString("ActualData");
						editSettingsEntry.columnName = jData
								.getString("ColumnName");
						editSettingsEntry.dataType = jData
								.getString("data_type");
						editSettingsEntry.maxLength = jData
								.getString("character_maximum_length");
						editSettingsEntry.tableName = jData
								.getString("TableName");
						editSettingsEntry.displayText = columnTitle ;
						editSettingsEntry.entryGroupType = entryGroupType;

						// Matching ignores case, so "FATHER" and "father" both go to the first
						// list; any other group type is dropped.
						if (entryGroupType.equalsIgnoreCase("Father")) {
							settingsListTemp1.add(editSettingsEntry);
						} else if (entryGroupType.equalsIgnoreCase("Mother")) {
							settingsListTemp2.add(editSettingsEntry);
						}
					}
					// With no father entries the icon is hidden: an array holding only Mother rows
					// shows just the mother icon.
					if (settingsListTemp1.size() > 0) {
						fragment.fatherDetailsEditImage.setVisibility(View.VISIBLE);
					} else {
						fragment.fatherDetailsEditImage.setVisibility(View.GONE);
					}
					if (settingsListTemp2.size() > 0) {
						fragment.motherDetailsEditImage.setVisibility(View.VISIBLE);
					} else {
						fragment.motherDetailsEditImage.setVisibility(View.GONE);
					}
				} else {
					AppUtils2.showNetworkErrorDialog(fragment.activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse failures show a toast rather than the network dialog used for a null
				// response or a missing result key.
				Toast.makeText(fragment.context,
						"Something went wrong, Try again", Toast.LENGTH_SHORT)
						.show();
			}
		}else{
			AppUtils2.showNetworkErrorDialog(fragment.activity);
		}
	}

	@Override
	protected void onPreExecute() {
		fragment.progressHelper.show();
	}
}
