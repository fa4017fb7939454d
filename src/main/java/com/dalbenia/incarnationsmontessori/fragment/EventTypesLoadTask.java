/*
 * Fetches the organization's event types in the background and loads them into the fragment's
 * spinner. onPreExecute shows loadingDialog, and doInBackground stores the reply in the response
 * field. onPostExecute rebuilds fragment.eventTypes from the JSON array, sets a new ArrayAdapter
 * over that list on eventTypeSpinner, and selects the first entry. It then shows either the events
 * list or alertText, depending on whether any type arrived. The dialog is dismissed last, after
 * every branch, including those that finish the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.SpinnerItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTypesLoadTask extends AsyncTask {

    j response;
    final EventsFragment fragment;

    public EventTypesLoadTask(EventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always returns null. A non-numeric organizationId or a failed request leaves response null,
     * and onPostExecute reports that through the network error dialog.
     */
    private String requestEventTypes() {
        try {
            response = WebServiceClient.getEventTypes(fragment.context,Integer.parseInt(fragment.organizationId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return requestEventTypes();
    }

    @Override
    protected void onPostExecute(Object o) {
        if (response != null) {
            try {
                if (response.b("get_EventTypesResult") != null) {
                    String strResult = response.b("get_EventTypesResult").toString();
                    try {
                        JSONArray jsonarray = new JSONArray(strResult);
                        // The list is cleared only after the reply parsed as an array, so a reply
                        // that is not a JSON array keeps the old types.
                        fragment.eventTypes.clear();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            SpinnerItem item = new  SpinnerItem();
                            item.eventTypeName = jsonObject.getString("EventTypeName");
                            // getInt throws JSONException for a missing or non-numeric value,
                            // which sends the load to the toast-and-finish branch with the list
                            // only partly rebuilt.
                            item.eventTypeId = jsonObject.getInt("EventTypeID");
                            item.isAcademicRelated = jsonObject.getInt("IsAcademicRelated");
                            fragment.eventTypes.add(item);
                        }
                        // ArrayAdapter shows each SpinnerItem through its toString() in the
                        // customlayout row.
                        ArrayAdapter adapter = new ArrayAdapter(fragment.context,R.layout.customlayout,fragment.eventTypes);
                        fragment.eventTypeSpinner.setAdapter(adapter);
                        fragment.eventTypeSpinner.setSelection(0);
                        // Zero types hides the events list and shows alertText instead.
                        if (fragment.eventTypes.size() > 0) {
                            fragment.alertText.setVisibility(View.GONE);
                            fragment.eventsListView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.alertText.setVisibility(View.VISIBLE);
                            fragment.eventsListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                fragment.activity.finish();
            }
        } else {
            AppUtils2.showNetworkErrorDialog(fragment.activity);
        }
        // Placed after all branches so the dialog closes on success and on every failure path.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}
