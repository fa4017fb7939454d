/*
 * Shows the student's assignments in a pull-to-refresh list and lets the user filter them from the
 * search box. onActivityCreated has to run first. It reads the user and enrollment ids from shared
 * preferences, wires the list, clears both static lists and calls loadAssignments, which starts
 * AssignmentsFetchTask when a network is up. allAssignments holds every loaded assignment, and
 * displayedAssignments is either that same list or a filtered copy built by onQueryTextChange. A
 * tap or long press copies the chosen assignment's fields into the selectedItem fields, and a long
 * press also highlights the row and starts an action mode driven by AssignmentActionModeCallback.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The fragment itself is the search query listener, registered in onCreateOptionsMenu, and the
 * list's tap and long-press listener, registered in onActivityCreated.
 */
@TargetApi(16)
public class AssignmentsFragment extends Fragment implements SearchView.OnQueryTextListener,
View.OnClickListener,
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    public static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.AssignmentsFragment";

    private Typeface typeface;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    String userId;
    PullToRefreshListView refreshListView;
    ListView listView;
    String enrollmentId;
    com.dalbenia.incarnationsmontessori.adapter.AssignmentAdapter adapter;
    SearchView searchView;

    Context context;
    Activity activity;

    /**
     * Both lists are static, so they outlive any one fragment and are shared with the tasks that
     * receive it. After an empty query displayedAssignments is the same object as allAssignments,
     * so sorting or changing one changes the other.
     */
    public static ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment> displayedAssignments =new ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment>();
    public static ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment> allAssignments =new ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment>();
    ConnectivityManager connectivityManager;
    com.dalbenia.incarnationsmontessori.utils.LoadingDialog loadingDialog;
    TextView alertMessageText ;

    String selectedItemSubject;
    String selectedItemTeacher;


    ActionMode actionMode;
    View selectedView ;
    String selectedItemId;
    String selectedItemDate;
    String selectedItemTitle;
    String selectedItemSubtitle;
    String selectedItemDueDate;
    String selectedItemStatus;
    String selectedItemNote;
    String selectedItemAttachment;



    /**
     * The callback is handed this fragment when the fragment is built, before any item is
     * selected.
     */
    private ActionMode.Callback actionModeCallback = new AssignmentActionModeCallback(this);
    com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper localDatabase = null;
    long lastClickTime = 0;
    long lastTapTime = 0;

    /**
     * Set to true just before the first load and cleared only through clearLoadingFlag.
     */
    boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assignments, container, false);
    }
    /**
     * This uses context, alertMessageText and refreshListView, which are set in onActivityCreated,
     * so it must not be called before that. It first hides the no-data message and shows the list,
     * so a new load starts from the list view.
     */
    final void loadAssignments() {
        alertMessageText.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fetch is started only when there is an active network that is both available and
        // connected; otherwise the refresh is ended, the user gets a toast and the list is left
        // as it is.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            AssignmentsFetchTask assignmentsFetchTask = new AssignmentsFetchTask(this);
            assignmentsFetchTask.execute();
        } else {
            refreshListView.j();
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a non-cancelable dialog: back and outside taps are ignored, so the only way out is
     * the OK button, whose CancelAndFinishListener receives the fragment.
     */
    static void showMessageDialog(AssignmentsFragment fragment, String message) {
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new CancelAndFinishListener(fragment)).show();
    }

    /**
     * Does the same steps as loadAssignments but starts AssignmentsReloadTask. It is static and
     * takes the fragment, so code outside the instance can trigger it.
     */
    static void reloadAssignments(AssignmentsFragment fragment) {
        fragment.alertMessageText.setVisibility(View.GONE);
        fragment.refreshListView.setVisibility(View.VISIBLE);
        fragment.connectivityManager = (ConnectivityManager)fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (fragment.connectivityManager.getActiveNetworkInfo() != null && fragment.connectivityManager.getActiveNetworkInfo().isAvailable() && fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            AssignmentsReloadTask assignmentsReloadTask = new AssignmentsReloadTask(fragment);
            assignmentsReloadTask.execute();
        } else {
            fragment.refreshListView.j();
            Toast.makeText(fragment.context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the loading flag and returns false on every call.
     */
    static boolean clearLoadingFlag(AssignmentsFragment fragment) {
        fragment.isLoading = false;
        return false;
    }

    /**
     * Matching is a case-insensitive substring test over heading, description, subject and
     * category. For example, "math" keeps an assignment whose subject is "Mathematics". Any
     * non-empty text builds a new list, while empty text points displayedAssignments back at
     * allAssignments itself. Returning false leaves the SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment> shortList = new ArrayList<com.dalbenia.incarnationsmontessori.model.Assignment>();
            for (int i = 0; i < allAssignments.size(); i++) {
                com.dalbenia.incarnationsmontessori.model.Assignment assignment = allAssignments.get(i);
                String title = assignment.heading;
                String shortDesc = assignment.description;
                String subject = assignment.subject;
                String faculty = assignment.category;
                if ((title.toLowerCase().contains(newText.toLowerCase())) || (shortDesc.toLowerCase().contains(newText.toString().toLowerCase())) || (subject.toLowerCase().contains(newText.toLowerCase())) || (faculty.toLowerCase().contains(newText.toLowerCase()))) {
                    shortList.add(assignment);
                }
            }
            displayedAssignments = shortList;
        } else {
            displayedAssignments = allAssignments;
        }
        if (displayedAssignments.size() > 0) {
            // The sort is done in place. When the full list is displayed, allAssignments is
            // reordered too. A fresh adapter is made on each keystroke.
            Collections.sort(displayedAssignments, new DescendingAssignmentIdComparator(this));
            listView.setVisibility(View.VISIBLE);
            adapter = new com.dalbenia.incarnationsmontessori.adapter.AssignmentAdapter(activity, displayedAssignments);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

        } else {
            // With no matches only the list is hidden; alertMessageText is not shown here.
            listView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change, so submitting adds nothing.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // The activity is kept for views and dialogs. The application context is used for
        // services, assets and preferences.
        activity=getActivity();
        context = activity.getApplicationContext();

        int sDKversionforbarcolor = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");

        // The current field values, which are null on a new fragment, are passed as defaults, so a
        // missing key leaves userId or enrollmentId null.
        preferences = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        loadingDialog = new com.dalbenia.incarnationsmontessori.utils.LoadingDialog(activity);

        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_assignments);
        refreshListView.setOnRefreshListener(new AssignmentsRefreshListener(this));
        // BOTH allows pulling from the top and from the bottom. Either pull is reported to
        // AssignmentsRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Positions this inner list reports are one ahead of the indexes in displayedAssignments,
        // which is why the click handlers look items up at position-1.
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertMessageText.setText("No Data Available");
        alertMessageText.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        alertMessageText.setTypeface(typeface);

        localDatabase = new com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper(context);

        // The static lists are cleared so entries left by an earlier fragment instance are not
        // shown before the new load fills them.
        isLoading = true;
        displayedAssignments.clear();
        allAssignments.clear();
        loadAssignments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is not inflated here, so action_search must already be in it, or findItem
        // returns null.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) searchItem.getActionView();
        // search_src_text is the SearchView's own edit field. Its text, hint and cursor are
        // restyled to white.
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(AppUtils.getWhiteColorValue(context));
        searchPlate.setHintTextColor(AppUtils.getWhiteColorValue(context));
        int color = getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(searchPlate);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap at list position 3 reads displayedAssignments index 2.
        com.dalbenia.incarnationsmontessori.model.Assignment assignment = displayedAssignments.get(position-1);
        selectedItemId = assignment.assignmentId;
        selectedItemDate = assignment.startDate;
        selectedItemTitle = assignment.heading;
        selectedItemSubtitle = assignment.description;
        selectedItemSubject = assignment.subject;
        selectedItemTeacher = assignment.category;
        selectedItemDueDate = assignment.dueDate;
        selectedItemStatus = assignment.status;
        // The note field holds the max-marks value and the attachment field holds the file status.
        selectedItemNote = assignment.maxMarks;
        selectedItemAttachment = assignment.fileStatus;

        // A tap while an action mode is open clears the long-pressed row's highlight and ends the
        // mode. The selection fields still take the tapped item.
        if (actionMode != null) {
            selectedView.setBackgroundColor(0);
            actionMode.finish();
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are reset through the view reference each Assignment carries, and entries with no
        // view are skipped.
        for (int i = 0; i < displayedAssignments.size(); i++) {
            if (displayedAssignments.get(i).view != null)
                displayedAssignments.get(i).view.setBackgroundColor(0);
        }
        selectedView = view;

        com.dalbenia.incarnationsmontessori.model.Assignment assignment = displayedAssignments.get(position-1);
        selectedItemId = assignment.assignmentId;
        selectedItemDate = assignment.startDate;
        selectedItemTitle = assignment.heading;
        selectedItemSubtitle = assignment.description;
        selectedItemSubject = assignment.subject;
        selectedItemTeacher = assignment.category;
        selectedItemDueDate = assignment.dueDate;
        selectedItemStatus = assignment.status;
        selectedItemNote = assignment.maxMarks;
        selectedItemAttachment = assignment.fileStatus;

        // If a mode is already open, this row is not highlighted and false is returned. The
        // selection fields have already been overwritten with this item.
        if (actionMode != null) {
            view.setBackgroundColor(0);
            return false;
        }

        view.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));

        // The returned mode is kept so later taps and long presses can detect that it is open.
        actionMode = activity.startActionMode(actionModeCallback);
        view.setSelected(true);
        return true;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the loading dialog from staying attached once the page leaves the
        // foreground.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        String user_name;
        // On each resume this logs a PAGE_ASSIGNMENTS event with the stored user name, or an empty
        // string if none is saved.
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        user_name = settings.getString("usernamekey", "");

        // Sets the user name for tracking
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
        //Logs an app event.
        mFirebaseAnalytics.logEvent("PAGE_ASSIGNMENTS", bundle);
    }
}
