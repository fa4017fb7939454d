/*
 * Downloads the lunch menu for the fragment's user, student, month and year, replaces the matching
 * cached rows in the LunchMenu table and rebuilds the fragment's menu list. onPreExecute shows the
 * progress dialog and hides the alert message view. loadLunchMenu makes the call in the background
 * and stores the reply in result, and onPostExecute parses it as a JSON array on the UI thread.
 * The task works through fields it shares with the fragment (menuItems, allMenuItems, monthNames,
 * menuType, menuDate) and leaves drawing them to showMenu. A null result shows the network error
 * dialog; a parse failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LunchMenuSyncTask extends AsyncTask {

	final LunchMenuFragment				fragment;
	org.c.a.j	result;

	public LunchMenuSyncTask(LunchMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();
		fragment.alertMessageView.setVisibility(View.GONE);

	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadLunchMenu();
	}

	@Override
	protected void onPostExecute(Object param) {
		try {
			if (result != null) {

				// Both lists are emptied before the field check, so a reply without the result
				// field leaves them empty and showMenu is not called.
				fragment.menuItems.clear();
				fragment.allMenuItems.clear();

				if (result.b("GetStudentLunchDetails_AppResult") != null) {
					String rText = result
							.b("GetStudentLunchDetails_AppResult").toString();

					try {

						JSONArray commArr = new JSONArray(rText);

						fragment.menuItems = null;
						fragment.menuItems = new ArrayList<MessagesModelClass>();

						if (fragment.allMenuItems != null)
							for (int j = 0; j < fragment.allMenuItems.size(); j++) {

								MessagesModelClass currentMessage = new MessagesModelClass();

								currentMessage.id = fragment.allMenuItems.get(j).id;
								currentMessage.heading = fragment.allMenuItems
										.get(j).heading;
								currentMessage.description = fragment.allMenuItems
										.get(j).description;
								currentMessage.duration = fragment.allMenuItems
										.get(j).duration;

								fragment.menuItems.add(currentMessage);

							}

						// An empty array keeps the cached rows and monthNames as they were but
						// still reaches showMenu with the lists built above.
						if (commArr.length() > 0) {

							// Parse response data and store in SQLite
							// Database
							fragment.dbHelper.getWritableDatabase().execSQL(
									"DELETE FROM LunchMenu WHERE User_id=? and Student_enrolment_id=? and Menu_Month=? and Menu_Year=?",
									new String[] { fragment.userId,
											fragment.studentEnrollmentId,
											String.valueOf(fragment.monthNumber),
											String.valueOf(fragment.selectedYear) });
							// monthNames is rebuilt only from this reply, one entry per row, in
							// the array's order.
							fragment.monthNames.clear();

							for (int i = 0; i < commArr.length(); i++) {

								JSONObject jObj = commArr.getJSONObject(i);

								String menuContent = jObj.getString("Message");
								String menuID = jObj.getString("RNo");
								// Overwritten on every row, so after the loop it holds the last
								// row's CreatedDate.
								fragment.menuType = jObj
										.getString("CreatedDate");
								// Keeps the text after the first space; with no space, indexOf
								// gives -1, and -1 + 1 = 0 keeps the whole string.
								fragment.menuDate = fragment.menuType
										.substring(fragment.menuType
												.indexOf(" ") + 1);
								fragment.monthNames.add(fragment.menuDate);

								SQLiteDatabase db = fragment.dbHelper
										.getWritableDatabase();
								ContentValues values = new ContentValues();
								values.put("Menu_id", menuID);
								values.put("Menu_Heading", "Staff Dairy");
								values.put("Menu_Description", menuContent);
								values.put("Menu_Duration", fragment.menuType);
								values.put("User_id", fragment.userId);
								values.put("Student_enrolment_id",
										fragment.studentEnrollmentId);
								values.put("Menu_Month",
										String.valueOf(fragment.monthNumber));
								values.put("Menu_Year",
										String.valueOf(fragment.selectedYear));
								// Each row carries the same user, student, month and year keys as
								// the DELETE above, so the next sync of that month replaces these
								// rows.
								db.insert("LunchMenu", null, values);
								db.close();

								MessagesModelClass currentMessage = new MessagesModelClass();

								currentMessage.id = menuID;
								currentMessage.heading = "Staff Dairy";
								currentMessage.description = menuContent;
								currentMessage.duration = fragment.menuType;
								currentMessage.month = String
										.valueOf(fragment.monthNumber);
								currentMessage.year = String
										.valueOf(fragment.selectedIndex);

								fragment.menuItems.add(currentMessage);
							}

							if (fragment.menuItems.size() > 0) {
								// allMenuItems now refers to the same list object as menuItems, so
								// a later change to either shows in both.
								fragment.allMenuItems = fragment.menuItems;
							}

						}

						// Called for both an empty and a non-empty array.
						fragment.showMenu();

					} catch (JSONException e) {
						e.printStackTrace();

						Toast.makeText(fragment.context,
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						fragment.activity.finish();
					}
				}
			} else {
				AppUtils2.showNetworkErrorDialog(fragment.activity);
			}
			// Also reached after a JSON failure, because the inner catch does not rethrow.
			if (fragment.progressDialog.isShowing())
				fragment.progressDialog.dismiss();

		} catch (Exception e) {
			// Catches failures outside JSON parsing, such as database errors, and handles them
			// with the same toast and activity finish.
			e.printStackTrace();
			Toast.makeText(fragment.context,
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();
			fragment.activity.finish();
		}

	}

	private String loadLunchMenu() {
		try{
		// A non-numeric userId or enrollment ID throws in parseInt; the catch leaves result null,
		// which leads to the network error dialog.
		result = SchoolWebService.getStudentLunchDetails(fragment.context, Integer
				.parseInt(fragment.userId), Integer
				.parseInt(fragment.studentEnrollmentId), fragment.monthNumber,
				fragment.selectedYear);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
