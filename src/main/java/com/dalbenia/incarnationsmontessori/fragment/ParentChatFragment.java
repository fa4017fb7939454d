/*
 * Chat list screen. onActivityCreated reads user, class, section, year, organization, location and
 * branch ids from preferences, wires a compose button and a pull-to-refresh list, then calls
 * loadMessages, which starts a ClassTeachersLoadTask when a network is up. Rows come from the
 * static messages list, and onResume empties both static lists when online before calling
 * loadMessages again. On first display, loadMessages is therefore reached from both
 * onActivityCreated and onResume. Tapping a row reads the matching ChatMessage and opens
 * DetailReplyMessageActivity with its fields as extras.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.StaffAdapter;
import com.dalbenia.incarnationsmontessori.activity.DetailReplyMessageActivity;
import com.dalbenia.incarnationsmontessori.model.ChatMessage;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class ParentChatFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String CLASS_NAME = "com.dalbenia.incarnationsmontessori.fragment.ParentChatFragment";

    /**
     * Static, so the lists are shared by every instance and outlive the fragment; when online,
     * onResume clears them before reloading to avoid duplicated rows.
     */
    public static ArrayList<ChatMessage> messages = new ArrayList<>();
    public static ArrayList<ChatMessage> pendingMessages = new ArrayList<>();

    Context context;
    Activity activity;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    String academicYearId, branchSectionId, classId, userId, organizationId, locationId, branchId;

    SchoolDatabaseHelper messageStore;

    FloatingActionButton composeButton;

    PullToRefreshListView refreshList;
    ListView listView;
    StaffAdapter messageAdapter;

    private Typeface typeface;

    TextView alertMessageText;

    private ConnectivityManager connectivityManager;

    LoadingDialog appHelper;

    /**
     * Connectivity is re-read on every call. When offline, a toast is shown on the activity and
     * nothing starts; otherwise a new ClassTeachersLoadTask is given this fragment and executed.
     * This needs context and activity, so it must run after onActivityCreated.
     */
    final void loadMessages() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            ClassTeachersLoadTask messageTask = new ClassTeachersLoadTask(this);
            messageTask.execute();
        }
    }

    // Shows the given message in a themed dialog
    static void showErrorMessage(ParentChatFragment fragment, String message) {
        // The dialog is built on fragment.activity, so it can only be shown after
        // onActivityCreated has set that field. Because it is not cancelable, only the OK button,
        // whose CancelDialogListener3 receives the fragment, dismisses it.
        new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, new CancelDialogListener3(fragment)).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        // Typeface.createFromAsset throws if the named font file is not in the app's assets.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Each id falls back to its field's current value, null on first creation, so a missing
        // key leaves that id null. The key spellings must match the ones used when they were
        // stored.
        userId = prefs.getString("UseridKey", userId);
        classId = prefs.getString("ClassidKey", classId);
        branchSectionId = prefs.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        locationId = prefs.getString("LocationIDKey", locationId);
        branchId = prefs.getString("BranchIdKey", branchId);

        messageStore = new SchoolDatabaseHelper(context);

        composeButton = (FloatingActionButton) getView().findViewById(R.id.class_compose_fab);

        // The click listener is given the fragment, so it can read the ids loaded above.
        composeButton.setOnClickListener(new ComposeMessageClickListener(this));

        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageText.setVisibility(View.GONE);
        alertMessageText.setTypeface(typeface);
        appHelper = new LoadingDialog(activity);

        refreshList = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        refreshList.setOnRefreshListener(new ChatRefreshListener(this));
        refreshList.setMode(PullToRefreshBase.Mode.f);

        listView = refreshList.d;
        // Item clicks are registered on the pull-to-refresh wrapper, with this fragment as the
        // listener, so they arrive in onItemClick.
        refreshList.setOnItemClickListener(this);
        refreshList.setVisibility(View.VISIBLE);

        loadMessages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater); // call super class

        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent_chat, container, false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Positions are shifted by one against the list, so position 1 maps to messages.get(0) and
        // position n to entry n-1. This holds only while the list places exactly one row ahead of
        // the messages.
        ChatMessage message = messages.get(position - 1);

        // The local names do not match their sources: specialization takes staffCode1, subId takes
        // staffCode, and empId takes subjectName. The intent keys follow the source field names,
        // so the detail screen must read those keys.
        String name = message.staffName;
        String specialization = message.staffCode1;
        String subId = message.staffCode;
        String empId = message.subjectName;
        String type = message.type;
        int bsId = message.branchSectionId;
        int usrId = message.userId;

        Intent detailIntent = new Intent(activity, DetailReplyMessageActivity.class);
        detailIntent.putExtra("StaffName", name);
        detailIntent.putExtra("StaffCode1", specialization);
        detailIntent.putExtra("StaffCode", subId);
        detailIntent.putExtra("SubjectName", empId);
        detailIntent.putExtra("BranchSectionID", bsId);
        detailIntent.putExtra("UserID", usrId);
        detailIntent.putExtra("Type", type);

        // Logs every extra at error level on each tap, with no separators between the values.
        Log.e("ParentOnClick", "StaffName-" + name + "StaffCode1-" + specialization + "SubjectName-" + empId + "BranchSectionID-" + Integer.toString(bsId) + "StaffUserID-" + Integer.toString(usrId) + "type-" + type);

        startActivity(detailIntent);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        // The page event is logged on every resume with the stored username, or an empty string
        // when none is stored.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_CHAT", params);
        // When online, both static lists are emptied before reloading so the new results do not pile
        // up behind the old ones.
        ConnectivityManager resumeConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (resumeConnectivity.getActiveNetworkInfo() != null && resumeConnectivity.getActiveNetworkInfo().isAvailable() && resumeConnectivity.getActiveNetworkInfo().isConnected()) {
            messages.clear();
            pendingMessages.clear();
        }
        // loadMessages is called even when offline; it then only shows its toast, and the static
        // lists keep their earlier rows because they were not cleared.
        loadMessages();
    }
}
