/*
 * Fetches the students that can be linked as siblings of the main enrolment and lists them on
 * AddSiblingsActivity. The request runs in the background, and onPostExecute rebuilds the
 * activity's siblings list, resets the chosen sibling and sets a new adapter. Whether the list is
 * empty decides whether the user sees the add button or the no-siblings text.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.SiblingsToAddAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;

/**
 * Loads the siblings that can be linked to the logged-in child: a JSON array of student profiles.
 */
public final class SiblingsToAddLoadTask extends AsyncTask {
    /**
     * Set on the background thread and read on the UI thread in onPostExecute; it stays null if
     * the request threw.
     */
    org.c.a.j result;
    final AddSiblingsActivity activity;

    public SiblingsToAddLoadTask(AddSiblingsActivity activity) {
        this.activity = activity;
    }

    private String loadSiblings() {
        try {
            result = WebServiceClient.getStudentSiblingsToAdd(activity.getApplicationContext(), activity.orgId, activity.branchId, activity.academicYearId, activity.mainEnrollmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Always returns null; the outcome travels through the result field instead.
        return loadSiblings();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // No response shows the network error dialog and returns, so the previous list and buttons
        // stay as they were.
        if (result == null || result.b("Get_Student_SiblingsToAddResult") == null) {
            AppUtils.showNetworkErrorDialog(activity);
            return;
        }
        try {
            JSONArray profiles = new JSONArray(result.b("Get_Student_SiblingsToAddResult").toString());
            // The list is cleared only after the array has parsed, so unparsable text keeps the
            // earlier entries. A bad element partway through leaves only the profiles read before
            // it.
            activity.siblings.clear();
            for (int i = 0; i < profiles.length(); i++) {
                // Each profile is read by the same code that reads the account profiles, so
                // siblings have the same shape as accounts.
                activity.siblings.add(LoadProfilesTask.readAccount(profiles.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No sibling is chosen after a reload, which keeps the choice from pointing at a row that
        // may no longer exist.
        activity.siblingId = 0;
        activity.siblingsListView.setAdapter(new SiblingsToAddAdapter(activity, activity.siblings, activity));
        // An empty list hides the add button, so the user cannot add with nothing chosen.
        boolean none = activity.siblings.isEmpty();
        activity.noSiblingsText.setVisibility(none ? View.VISIBLE : View.GONE);
        activity.addButton.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    @Override
    protected final void onPreExecute() {
        activity.loadingDialog.show();
    }
}
