/*
 * Shows a list of conversation groups for the student whose ids are read from shared preferences,
 * and opens the chosen group in ViewGroupConversationsActivity. onCreateView inflates the layout,
 * onActivityCreated reads the ids and wires the RecyclerView, and onResume starts
 * ConversationGroupsLoadTask with this fragment whenever a network is connected. The fragment
 * registers itself as the ConversationListener, so a tap comes back through onConversationChosen.
 * That method checks connectivity again before leaving the screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ViewGroupConversationsActivity;
import com.dalbenia.incarnationsmontessori.adapter.ConversationGroupsAdapter;
import com.dalbenia.incarnationsmontessori.interfaces.ConversationListener;
import com.dalbenia.incarnationsmontessori.model.GroupsConversationModel;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class ConversationGroupFragment extends Fragment implements ConversationListener {

    String studentEnrollmentId;
    String organizationId;
    int academicYearId;

    Activity activity;
    ConversationListener listener;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RecyclerView groupsRecyclerView;
    ConversationGroupsAdapter adapter;
    ArrayList<GroupsConversationModel> groups ;
    LoadingDialog progressDialog;
    TextView noDataText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The fragment is its own ConversationListener, so choices made in the list arrive at
        // onConversationChosen below.
        listener = this;
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);
        preferences = context.getSharedPreferences("", context.MODE_PRIVATE);
        editor = preferences.edit();
        // When the key is absent, the field's current value is the default, so studentEnrollmentId
        // stays null on a first read with nothing stored.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        // The stored value must be text that parses as an int, or parseInt throws; with no stored
        // value the default "0" yields 0.
        academicYearId=Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));

        progressDialog = new LoadingDialog(activity);
        groupsRecyclerView = (RecyclerView) getView().findViewById(R.id.groups_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        groupsRecyclerView.setLayoutManager(layoutManager);

        noDataText = (TextView) getView().findViewById(R.id.no_data_tv);
        // Both the list and the empty-data text start hidden, so the screen shows neither until
        // their visibility is changed again.
        groupsRecyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversations, container, false);
    }

    private ConnectivityManager connectivityManager = null;

    @Override
    public void onResume() {
        super.onResume();

        // check for network connectivity
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Runs on every resume, not only the first, so returning to this screen starts a fresh
            // load.
            new ConversationGroupsLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onConversationChosen(GroupsConversationModel conversation) {
        // A null conversation is ignored silently, with no toast and no navigation.
        if (conversation != null) {
            // check for network connectivity
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // if no network is available networkInfo will be null, otherwise check if we are connected
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                Intent intent = new Intent(getActivity(), ViewGroupConversationsActivity.class);
                intent.putExtra("group_info", conversation);
                // Sends the whole groups list, as it stands at the moment of the tap, alongside
                // the chosen group; both extras require the model to be Parcelable.
                intent.putParcelableArrayListExtra("groups",groups);
                startActivity(intent);

            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
