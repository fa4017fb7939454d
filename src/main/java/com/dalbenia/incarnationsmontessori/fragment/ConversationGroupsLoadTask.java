/*
 * Fetches the school conversation groups for the fragment's student enrolment, academic year and
 * organization, then shows them in the fragment's RecyclerView. doInBackground stores the reply in
 * response. onPostExecute dismisses the progress dialog and parses each group into a
 * GroupsConversationModel. It then binds a new ConversationGroupsAdapter that uses the fragment's
 * listener, or shows the no-data text when the list is empty. A null reply opens the network error
 * dialog, a missing result shows a toast, and a parse failure shows a toast and finishes the
 * activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.ConversationGroupsAdapter;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConversationGroupsLoadTask extends AsyncTask {
    org.c.a.j response;
    final ConversationGroupFragment fragment;

    public ConversationGroupsLoadTask(ConversationGroupFragment fragment) {
        this.fragment = fragment;
    }

    // ── private helpers ───────────────────────────────────────────────────────

    private String fetchConversationGroups() {
        try {
            // The enrolment and organization ids are parsed to ints, while academicYearId is
            // passed as it is. A parse failure leaves response null.
            response = WebServiceClient.getSchoolConversationGroups(
                    fragment.context,
                    Integer.parseInt(fragment.studentEnrollmentId),
                    fragment.academicYearId,
                    Integer.parseInt(fragment.organizationId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── AsyncTask overrides ───────────────────────────────────────────────────

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchConversationGroups();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            if (response == null) {
                AppUtils2.showNetworkErrorDialog(fragment.activity);
                return;
            }
            try {
                if (response.b("GET_SchoolConversationGroupsResult") != null) {
                    String groupsJson = response.b("GET_SchoolConversationGroupsResult").toString();
                    JSONArray jsonarray = new JSONArray(groupsJson);
                    if (jsonarray.length() > 0) {
                        // A new list is assigned only when the reply has entries. An empty reply
                        // leaves fragment.groups as it was and only switches the views.
                        fragment.groups = new ArrayList<>();
                        fragment.groups.clear();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            // The cast throws if an element is not a JSON object. That failure is
                            // caught below and ends the activity.
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            GroupsConversationModel conversationModel = new GroupsConversationModel();
                            conversationModel.schoolChatGroupId = jsonobject.getInt("SchoolChatGroupID");
                            conversationModel.createdBy = jsonobject.getString("CreatedBy");
                            conversationModel.groupName = jsonobject.getString("SchoolChatGroupName");
                            conversationModel.restricted = jsonobject.getBoolean("IsRestricted");
                            conversationModel.noOfPosts = jsonobject.getInt("NoOfPosts");
                            conversationModel.classes = jsonobject.getString("Classes");
                            fragment.groups.add(conversationModel);
                        }
                        fragment.adapter = new ConversationGroupsAdapter(fragment.context, fragment.groups, fragment.listener);
                        fragment.groupsRecyclerView.setAdapter(fragment.adapter);
                        fragment.noDataText.setVisibility(View.GONE);
                        fragment.groupsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty array hides the list and shows the no-data text instead.
                        fragment.noDataText.setVisibility(View.VISIBLE);
                        fragment.groupsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // A missing result only shows a toast. The views keep their previous
                    // visibility and the activity stays open.
                    Toast.makeText(fragment.getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Parse failures close the hosting activity after the toast.
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown only when it exists and is not already showing.
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }
}
