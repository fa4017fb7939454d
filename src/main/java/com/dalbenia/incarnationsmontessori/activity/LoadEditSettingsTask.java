/*
 * Fetches the student's editable-field settings on a background thread. Back on the UI thread, it
 * turns the JSON array into EditSettingsEntry objects for the activity's current entry group and
 * builds the form. The progress dialog is shown in onPreExecute and dismissed first in
 * onPostExecute. The fetch stores its reply in the response field instead of returning it, so
 * doInBackground always yields null and onPostExecute reads the field. A null reply or a missing
 * result key shows the network error dialog; a parse failure shows a toast.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.EditSettingsEntry;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadEditSettingsTask
        extends AsyncTask {
    /**
     * Written by the background call and read on the UI thread; stays null if the call throws.
     */
    org.c.a.j response;
    final EditProfileDetailsActivity activity;

    public LoadEditSettingsTask(EditProfileDetailsActivity editprofiledetailsactivity) {
        super();
        activity = editprofiledetailsactivity;
    }

    private String fetchEditSettings() {
        try {
            // Both ids are parsed here; a non-numeric id throws, is logged, and leaves response
            // null, so the network error dialog appears.
            response = WebServiceClient.getStudentEditSettings(activity.context,
                    Integer.parseInt(activity.studentEnrollmentId), Integer.parseInt(activity.organizationId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchEditSettings();
    }

    protected final void onPostExecute(Object obj) {
        if (activity.sessionManager != null && activity.sessionManager.isShowing()) {
            activity.sessionManager.dismiss();
        }
        if (response != null) {
            try {
                if (response.b("Get_StudentEditSettingsResult") != null) {
                    obj = response.b("Get_StudentEditSettingsResult").toString();
                    JSONArray jsonarray = new JSONArray(((String) (obj)));
                    // Cleared before refilling so that running the task again replaces the fields
                    // instead of appending to them.
                    activity.formFields.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String entryGroup = jsonobject.getString("EntryGroupType");
                        String name = jsonobject.getString("ColumnDisplayText");
                        // The group match ignores case, so "personal" matches "Personal"; rows
                        // from other groups are skipped.
                        if (entryGroup.equalsIgnoreCase(activity.entryGroupType)) {
                            EditSettingsEntry entry = new EditSettingsEntry();
                            // getString throws on any missing key, which abandons the whole load
                            // and falls to the toast below.
                            entry.actualData = jsonobject.getString("ActualData");
                            entry.columnName = jsonobject.getString("ColumnName");
                            entry.dataType = jsonobject.getString("data_type");
                            entry.maxLength = jsonobject.getString("character_maximum_length");
                            entry.tableName = jsonobject.getString("TableName");
                            entry.displayText = name;
                            entry.entryGroupType = entryGroup;
                            activity.formFields.add(entry);
                        }
                    }
                    // With no matching fields, the save action and form are hidden and the empty
                    // view is shown.
                    if (activity.formFields.size() > 0) {
                        activity.buildFormViews();
                        activity.saveMenuItem.setVisible(true);
                        activity.container.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.saveMenuItem.setVisible(false);
                        activity.container.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    AppUtils2.showNetworkErrorDialog(activity.activity);
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Reached only when parsing or building the form throws; the dialog has already been
            // dismissed by then.
            Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AppUtils2.showNetworkErrorDialog(activity.activity);
            return;
        }
    }

    protected final void onPreExecute() {
        activity.sessionManager.show();
    }
}
