/*
 * Background load of the next older page of assignments for AssignmentsFragment. doInBackground
 * calls the web service with the fragment's enrollment id and the lowest id shown, and keeps the
 * reply in response. onPostExecute then runs on the main thread: it parses the result array,
 * appends it to the fragment's static assignment list, re-sorts by descending id and rebinds the
 * list view. lastClickTime is moved to the new lowest id, so the next pull continues below it.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.AssignmentAdapter;
import com.dalbenia.incarnationsmontessori.model.Assignment;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the next page of older assignments (ids below the lowest one shown) when the list is
 * pulled up, and appends it to the list.
 */
final class AssignmentsReloadTask extends AsyncTask<Object, Void, Object> {

    /**
     * Filled on the background thread; stays null when the call fails.
     */
    org.c.a.j response;

    final AssignmentsFragment fragment;

    AssignmentsReloadTask(AssignmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Any failure, including a non-numeric enrollment id, is caught and leaves response null,
        // which onPostExecute reports as a network error.
        try {
            // lastClickTime holds the lowest assignment id shown, the upper bound of the older page.
            response = SchoolWebService.getParentAssignments(fragment.context,
                    Integer.parseInt(fragment.enrollmentId), fragment.lastClickTime, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is not used; onPostExecute reads the response field instead.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // This runs on success and failure alike, before any early return.
        fragment.refreshListView.j();
        if (response == null || response.b("Parent_get_assignmentsResult") == null) {
            AssignmentsFragment.showMessageDialog(fragment, "A network error occurred while communicating with the server. Please check your internet connection!");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(response.b("Parent_get_assignmentsResult").toString());
            // Fields missing from an item become empty strings. A missing or non-numeric
            // AssignmentID then throws in the sort or the parse below and ends in the generic
            // error toast.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Assignment assignment = new Assignment();
                assignment.assignmentId = obj.optString("AssignmentID", "");
                assignment.heading = obj.optString("Title", "");
                assignment.description = obj.optString("Description", "");
                assignment.dueDate = obj.optString("D", "");
                assignment.subject = obj.optString("SubjectName", "");
                assignment.startDate = obj.optString("A", "");
                assignment.status = obj.optString("Status1", "");
                assignment.maxMarks = obj.optString("MaxMarks", "");
                assignment.category = obj.optString("AssignmentCategoryName", "");
                assignment.fileStatus = obj.optString("FileStatus", "");
                AssignmentsFragment.allAssignments.add(assignment);
            }
            // An empty page means there is nothing older, so the list, its adapter and
            // lastClickTime stay as they were.
            if (jsonArray.length() == 0) {
                Toast.makeText(fragment.context, "No more assignments", Toast.LENGTH_SHORT).show();
                return;
            }
            // displayedAssignments becomes the same list object as allAssignments, so sorting it
            // orders both.
            AssignmentsFragment.displayedAssignments = AssignmentsFragment.allAssignments;
            Collections.sort(AssignmentsFragment.displayedAssignments, new DescendingAssignmentIdComparator(fragment));
            // The lowest id is now the last one; the next pull starts below it.
            fragment.lastClickTime = Integer.parseInt(AssignmentsFragment.displayedAssignments
                    .get(AssignmentsFragment.displayedAssignments.size() - 1).assignmentId);
            fragment.adapter = new AssignmentAdapter(fragment.context, AssignmentsFragment.displayedAssignments);
            fragment.listView.setAdapter(fragment.adapter);
            // Worked example: 20 rows shown plus 10 loaded gives 30. The new, lower ids sort to
            // indices 20 to 29, so selection 20 puts the first newly loaded row at the top.
            fragment.listView.setSelection(AssignmentsFragment.displayedAssignments.size() - jsonArray.length());
            fragment.alertMessageText.setVisibility(View.GONE);
            fragment.refreshListView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // JSON errors and number parse errors end here with a toast rather than the network
            // dialog.
            Toast.makeText(fragment.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }
}
