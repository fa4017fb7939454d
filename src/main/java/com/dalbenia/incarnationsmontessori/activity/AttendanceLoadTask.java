/*
 * Fetches a student's attendance for the activity's enrollment, class, month and year in the
 * background, then builds a TableLayout inside attendanceContainer on the UI thread. The
 * background step stores the service response in the response field and returns null, so
 * onPostExecute reads that field. The comma-separated Columns string fixes the header cells and
 * the cell order of every row. The first column is shown as text and each later column as a status
 * icon. An empty Attendance array shows the no-data text, a null response shows the network error
 * dialog, and parse or other failures show a toast and finish the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that loads a student's monthly attendance from the service and shows it
 * as a table.
 */
public final class AttendanceLoadTask extends
		AsyncTask<Object, Void, Object> {

	/**
	 * Stays null when the request throws or when enrollmentId or classId fails to parse.
	 */
	org.c.a.j response;

	private final DetailAttendanceActivity activity;

	public AttendanceLoadTask(DetailAttendanceActivity activity) {
		this.activity = activity;
	}

	private String fetchAttendance() {

		try {
			response = SchoolWebService.getStudentAttendanceByMonth(
					activity.getApplicationContext(),
					Integer.parseInt(activity.enrollmentId), Integer.parseInt(activity.classId),
					activity.monthId, activity.yearId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return fetchAttendance();
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Used without a null check here and in onPreExecute, so progressDialog must exist before
		// the task is executed.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (response != null) {
				if (response.b("GetStudentAttendanceByMonth_NewResult") != null) {
					String jsonDetails = response
							.b("GetStudentAttendanceByMonth_NewResult")
							.toString();
					try {
						JSONObject jsonObj = new JSONObject(jsonDetails);
						JSONArray attendanceArray = jsonObj
								.getJSONArray("Attendance");
						if (attendanceArray.length() > 0) {

							activity.noDataText.setVisibility(View.GONE);
							activity.attendanceContainer.setVisibility(View.VISIBLE);
							// Old views are removed first, so a reload replaces the previous table
							// instead of stacking a second one.
							activity.attendanceContainer.removeAllViews();
							String columns = jsonObj.getString("Columns");
							// 'Date,Week1,Week2' gives three headers and three cells per row.
							// Names are not trimmed, so a space after a comma becomes part of the
							// key looked up in each row.
							String[] identifiers = columns.split(",");
							TableLayout tableLayout = new TableLayout(
									activity);
							TableRow headerRow = new TableRow(activity);
							for (int i = 0; i < identifiers.length; i++) {
								TextView headerView = new TextView(activity);
								// Width 0 with weight 1 splits the row width equally among all
								// columns.
								headerView.setLayoutParams(new TableRow.LayoutParams(
										0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
								headerView.setText(identifiers[i]);
								headerView.setTextSize(16);
								headerView.setTextColor(Color.WHITE);
								headerView.setTypeface(Typeface.SERIF);
								headerView.setGravity(Gravity.CENTER);
								headerView.setBackgroundResource(R.drawable.border);
								headerView.setPadding(5, 7, 5, 7);
								headerRow.addView(headerView);
							}
							headerRow.setBackgroundColor(activity
									.getResources().getColor(
											R.color.ColorPrimary));
							tableLayout.addView(headerRow);
							for (int i = 0; i < attendanceArray.length(); i++) {
								JSONObject attendanceObj = attendanceArray
										.getJSONObject(i);
								TableRow bodyRow = new TableRow(activity);
								for (int j = 0; j < identifiers.length; j++) {
									// Column 0 is shown as text; a key missing from a row gives an
									// empty cell.
									if (j == 0) {
										String textString = "";
										if (attendanceObj
												.has(identifiers[j])) {
											textString = attendanceObj
													.getString(identifiers[j]);
										}
										TextView bodyTextView = new TextView(activity);
										bodyTextView.setLayoutParams(new TableRow.LayoutParams(
												0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
										bodyTextView.setText(textString);
										bodyTextView.setTextSize(14);
										bodyTextView.setTextColor(Color.BLACK);
										bodyTextView.setTypeface(activity.typeface);
										bodyTextView.setGravity(Gravity.CENTER);
										bodyTextView.setPadding(5, 10, 5, 10);
										bodyTextView.setBackgroundResource(R.drawable.border);
										bodyRow.addView(bodyTextView);
									} else {
										RelativeLayout relImage = new RelativeLayout(activity);
										relImage.setLayoutParams(new TableRow.LayoutParams(
												0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
										relImage.setPadding(5, 10, 5, 10);
										relImage.setGravity(Gravity.CENTER);
										relImage.setBackgroundResource(R.drawable.border);
										String textString = "";
										if (attendanceObj
												.has(identifiers[j])) {
											textString = attendanceObj
													.getString(identifiers[j]);
										}
										// Matching is by substring and Present is tested first. A
										// value containing 'Present' gets ic_action_right, one
										// containing 'Absent' gets ic_action_wrong, and any other
										// value, including the empty string from a missing key,
										// gets ic_action_dash.
										if (textString != null
												&& textString
														.contains("Present")) {
											relImage.addView(activity
													.createStatusIcon(R.drawable.ic_action_right));
										} else if (textString != null
												&& textString
														.contains("Absent")) {
											relImage.addView(activity
													.createStatusIcon(R.drawable.ic_action_wrong));
										} else {
											relImage.addView(activity
													.createStatusIcon(R.drawable.ic_action_dash));
										}
										bodyRow.addView(relImage);
									}
								}
								tableLayout.addView(bodyRow);
							}
							activity.attendanceContainer.addView(tableLayout);
						} else {
							// An empty Attendance array hides the table container and shows the
							// no-data text instead.
							activity.noDataText.setVisibility(View.VISIBLE);
							activity.attendanceContainer.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// JSON errors, such as a missing Attendance or Columns key, close the
						// screen after a toast.
						Toast.makeText(
								activity.getApplicationContext(),
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				} else {
					AppUtils.showNetworkErrorDialog(activity);
				}
			} else {
				AppUtils.showNetworkErrorDialog(activity);
			}
		} catch (Exception e) {
			// Any other exception while displaying also shows a toast and finishes the activity.
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(),
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		}
	}
}
