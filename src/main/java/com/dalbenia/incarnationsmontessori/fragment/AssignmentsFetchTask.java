/*
 * Loads a parent's assignments from the school web service on a background thread and merges them
 * into the fragment's shared static lists, the local database and the list view. onPreExecute
 * shows the loading dialog when the fragment's isLoading flag is set, doInBackground stores the
 * service reply in the response field, and onPostExecute, on the UI thread, reads that field
 * rather than its own argument. Parsed assignments are appended after copies of
 * AssignmentsFragment.allAssignments, each new one is inserted into the Assignments table, and the
 * merged list replaces allAssignments before being sorted and bound to a fresh AssignmentAdapter.
 * The first and last sorted ids feed the fragment's lastTapTime and lastClickTime, and lastTapTime
 * is sent with the next request.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.AssignmentAdapter;
import com.dalbenia.incarnationsmontessori.model.Assignment;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to fetch Assignments.
 * To be executed in an asynchronous background thread.
 */

public final class AssignmentsFetchTask extends AsyncTask<Object, Void, Object> {

    /**
     * Response from fetch operation
     */
    org.c.a.j response;

    /**
     * The AssignmentsFragment instance
     */
    final AssignmentsFragment fragment;

    /**
     * Public constructor
     */
    public AssignmentsFetchTask(AssignmentsFragment fragment) {
        // Keeps the fragment whose views, dialog, database helper and paging fields this task
        // reads and writes; all of onPostExecute's work goes through it.
        this.fragment = fragment;
    }

    /**
     * Show progress dialog before fetching Assignments
     */
    @Override
    protected final void onPreExecute() {

        // The dialog is shown only in the isLoading case, matching the dismissal at the end of
        // onPostExecute, which runs under the same flag.
        if (fragment.isLoading) {
            fragment.loadingDialog.show();
        }
    }

    /**
     * Fetch Assignments
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        // fetchAssignments always returns null, so the real result travels through the response
        // field, which onPostExecute reads after this returns.
        return fetchAssignments();
    }

    /**
     * Processes the response from fetch operation
     */
    @Override
    protected final void onPostExecute(Object fetchResult) {
        // A null response means the fetch failed or returned nothing. The refresh animation is then
        // stopped and an error shown, and the loading dialog below is still dismissed.
        if (response != null) {
            // Any exception below that is not a JSONException, including a NumberFormatException
            // from parsing an id, ends here with a printed stack trace and a toast; the dialog
            // handling at the end of the method still runs.
            try {

                // stop the refresh animation
                fragment.refreshListView.j();

                // Get the result
                Object result = response.b("Parent_get_assignmentsResult");

                // A reply without the Parent_get_assignmentsResult value is treated the same as a
                // network failure.
                if (null == result) {
                    AssignmentsFragment.showMessageDialog(fragment, "A network error occurred while communicating with the server. Please check your internet connection!");
                } else {
                    // The same value is read a second time and turned into text, which must hold a
                    // JSON array; anything else throws JSONException and reaches the inner catch.
                    String responseText = response.b("Parent_get_assignmentsResult").toString();

                    try {
                        JSONArray jsonArray = new JSONArray(responseText);
                        // displayedAssignments is rebuilt from scratch on each fetch, so nothing
                        // from an earlier sort survives except through allAssignments.
                        AssignmentsFragment.displayedAssignments = null;
                        AssignmentsFragment.displayedAssignments = new ArrayList<Assignment>();

                        // copy the existing assignments into displayedAssignments
                        for (int i = 0; i < AssignmentsFragment.allAssignments.size(); i++) {
                            // Each stored assignment is copied field by field into a new object,
                            // so the merged list starts with the previous assignments in
                            // allAssignments order and the new ones follow them.
                            Assignment assignment = new Assignment();
                            assignment.assignmentId = AssignmentsFragment.allAssignments.get(i).assignmentId;
                            assignment.heading = AssignmentsFragment.allAssignments.get(i).heading;
                            assignment.description = AssignmentsFragment.allAssignments.get(i).description;
                            assignment.dueDate = AssignmentsFragment.allAssignments.get(i).dueDate;
                            assignment.subject = AssignmentsFragment.allAssignments.get(i).subject;
                            assignment.startDate = AssignmentsFragment.allAssignments.get(i).startDate;
                            assignment.status = AssignmentsFragment.allAssignments.get(i).status;
                            assignment.maxMarks = AssignmentsFragment.allAssignments.get(i).maxMarks;
                            assignment.category = AssignmentsFragment.allAssignments.get(i).category;
                            assignment.fileStatus = AssignmentsFragment.allAssignments.get(i).fileStatus;
                            AssignmentsFragment.displayedAssignments.add(assignment);
                        }

                        // With an empty array nothing is parsed or stored, allAssignments and the
                        // adapter stay as they were, and only the visibility check below runs on
                        // the copied list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // initialize attributes
                                String loAssignmentId = "";
                                // Missing keys leave these empty strings, except loSubject, which
                                // stays null, so a row without SubjectName stores null in both the
                                // object and the Assignments_Subject column.
                                String loHeading = "";
                                String loDescription = "";
                                String loDueDate = "";
                                String loSubject = null;
                                String loStartDate = "";
                                String loStatus = "";
                                String loMaxScores = "";
                                String loCategory = "";
                                String loFileStatus = "";

                                if (obj.has("AssignmentID"))
                                    loAssignmentId = obj.getString("AssignmentID");
                                // Title and FileStatus are also checked for a null getString
                                // result before use; the other keys only need to be present.
                                if (obj.has("Title") && obj.getString("Title") != null)
                                    loHeading = obj.getString("Title");
                                if (obj.has("Description"))
                                    loDescription = obj.getString("Description");
                                if (obj.has("D"))
                                    loDueDate = obj.getString("D");
                                if (obj.has("SubjectName"))
                                    loSubject = obj.getString("SubjectName");
                                if (obj.has("A"))
                                    loStartDate = obj.getString("A");
                                if (obj.has("Status1"))
                                    loStatus = obj.getString("Status1");
                                if (obj.has("MaxMarks"))
                                    loMaxScores = obj.getString("MaxMarks");
                                if (obj.has("AssignmentCategoryName"))
                                    loCategory = obj.getString("AssignmentCategoryName");
                                if (obj.has("FileStatus") && obj.getString("FileStatus") != null)
                                    loFileStatus = obj.getString("FileStatus");

                                // create the assignment object
                                Assignment assignment = new Assignment();
                                assignment.assignmentId = (loAssignmentId);
                                assignment.heading = (loHeading);
                                assignment.description = (loDescription);
                                assignment.dueDate = (loDueDate);
                                assignment.subject = (loSubject);
                                assignment.startDate = (loStartDate);
                                assignment.status = (loStatus);
                                assignment.maxMarks = (loMaxScores);
                                assignment.category = (loCategory);
                                assignment.fileStatus = (loFileStatus);

                                // add assignment to list
                                AssignmentsFragment.displayedAssignments.add(assignment);

                                //store the assignment to database
                                SQLiteDatabase database = fragment.localDatabase.getWritableDatabase();
                                // Each parsed row is inserted into the Assignments table with the
                                // fragment's userId and enrollmentId before any sort, and the
                                // database is obtained from localDatabase and closed again for
                                // every row.
                                ContentValues assignmentValues = new ContentValues();
                                assignmentValues.put("Assignments_id",
                                        loAssignmentId);
                                assignmentValues.put("Assignments_Heading",
                                        loHeading);
                                assignmentValues.put("Assignments_Description",
                                        loDescription);
                                assignmentValues.put("Assignments_Due",
                                        loDueDate);
                                assignmentValues.put("Assignments_Subject",
                                        loSubject);
                                assignmentValues.put("Assignments_Start",
                                        loStartDate);
                                assignmentValues.put("Assignments_Status",
                                        loStatus);
                                assignmentValues.put("Assignments_MaxMarks",
                                        loMaxScores);
                                assignmentValues.put("Assignments_Category",
                                        loCategory);
                                assignmentValues.put("Assignments_FileStatus",
                                        loFileStatus);
                                assignmentValues.put("User_id",
                                        fragment.userId);
                                assignmentValues.put("Student_enrolment_id",
                                        fragment.enrollmentId);
                                database.insert("Assignments", null, assignmentValues);
                                database.close();
                            }

                            // update the Assignments list
                            if (AssignmentsFragment.displayedAssignments.size() > 0) {

                                // allAssignments takes the merged list in its unsorted order, old
                                // rows first, before displayedAssignments is sorted, so the two
                                // static lists hold the same objects in different orders.
                                AssignmentsFragment.allAssignments.clear();
                                // After the sort, the first element's id becomes lastTapTime and,
                                // when isLoading is set, the last element's id becomes
                                // lastClickTime; if the sorted list starts with id "7" and ends
                                // with "4", they become 7 and 4. An id that is empty or not
                                // numeric makes Integer.parseInt throw, which skips the adapter
                                // binding and lands in the outer catch.
                                AssignmentsFragment.allAssignments.addAll(AssignmentsFragment.displayedAssignments);

                                // sort the Assignments
                                Collections.sort(
                                        AssignmentsFragment.displayedAssignments,
                                        new ReverseIdComparator(this));

                                // set new lastTapTime to the first Assignment ID
                                fragment.lastTapTime = Integer.parseInt(AssignmentsFragment.displayedAssignments.get(0).assignmentId);

                                // set new lastClickTime to the last Assignment ID
                                if (fragment.isLoading)
                                    fragment.lastClickTime = Integer.parseInt(AssignmentsFragment.displayedAssignments.get(AssignmentsFragment.displayedAssignments.size() - 1).assignmentId);

                                // bind the customized adapter to the list view
                                fragment.adapter = new AssignmentAdapter(fragment.context,
                                        AssignmentsFragment.displayedAssignments);
                                // A new adapter is built on every successful merge instead of
                                // updating the old one, so the list view shows the sorted
                                // displayedAssignments.
                                fragment.listView.setAdapter(fragment.adapter);

                                // show the list view
                                fragment.alertMessageText.setVisibility(View.GONE);
                                fragment.refreshListView.setVisibility(View.VISIBLE);

                            } else {

                                // show the alert message instead of the list view
                                fragment.alertMessageText.setVisibility(View.VISIBLE);
                                fragment.refreshListView.setVisibility(View.GONE);
                            }
                        }

                        // This check runs for both empty and non-empty replies; with an empty
                        // reply but earlier assignments, the copied list keeps the list view
                        // visible and the alert hidden.
                        if (AssignmentsFragment.displayedAssignments != null && AssignmentsFragment.displayedAssignments.size() > 0) {

                            // Scrolls back to the top item after every fetch that leaves something
                            // to show.
                            fragment.listView.setSelection(0);
                            fragment.alertMessageText.setVisibility(View.GONE);
                            fragment.refreshListView.setVisibility(View.VISIBLE);

                        } else {

                            // show the alert message instead of the list view
                            fragment.alertMessageText.setVisibility(View.VISIBLE);
                            fragment.refreshListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // If parsing fails part way, rows already inserted stay in the database
                        // and displayedAssignments keeps what was added, while allAssignments
                        // keeps its previous content and the adapter is not rebound.
                        e.printStackTrace();
                        Toast.makeText(fragment.context,
                                "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.context,
                        "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        } else {
            // A null response, from a failed call or an exception in fetchAssignments, gets the
            // same refresh stop and network-error dialog as a reply missing its result.
            fragment.refreshListView.j();
            AssignmentsFragment.showMessageDialog(fragment, "A network error occurred while communicating with the server. Please check your internet connection!");
        }

        // Runs after every path above, since each exception is caught, so the dialog shown in
        // onPreExecute is dismissed and the loading flag cleared once the fetch ends.
        if (fragment.isLoading) {
            fragment.loadingDialog.dismiss();
            AssignmentsFragment.clearLoadingFlag(fragment);
        }
    }

    /**
     * enrollmentId must parse as an int; if it does not, or the service call throws, the stack
     * trace is printed and response keeps its previous value, which is null for a task that runs
     * once. The 0L argument and the fragment's current lastTapTime are passed on unchanged.
     */
    private String fetchAssignments() {
        try {
            response = SchoolWebService.getParentAssignments(fragment.context,
                    Integer.parseInt(fragment.enrollmentId), 0L, fragment.lastTapTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
