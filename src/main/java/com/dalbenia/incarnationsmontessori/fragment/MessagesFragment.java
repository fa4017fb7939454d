/*
 * Shows the user's messages for the current student in a pull-to-refresh list with search and
 * long-press selection. Each resume logs an analytics event and, when online, starts
 * MessagesSyncTask; pulling the list goes through MessagesRefreshListener.
 * loadMessagesFromDatabase reads the local Messages table, records the smallest and largest ids
 * and fills two lists: allMessages, the full set, and messages, the rows shown. Search filters
 * allMessages into messages, and a long press highlights a row and opens an action mode.
 * onActivityCreated must run first, because it sets the context, preferences, views and database
 * helper that the other methods use.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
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
import com.dalbenia.incarnationsmontessori.adapter.MessageAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)

public class MessagesFragment extends Fragment implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String TAG = MessagesFragment.class.getCanonicalName();
    private Typeface typeface;
    SearchView searchView;
    ActionMode actionMode;
    PullToRefreshListView pullToRefreshList;
    String messageTitle, messageBody, messageDate, messageSender, messageRecipient, attachmentName, attachmentUrl, messageId, messageFile;
    String userId, studentEnrollmentId;
    LoadingDialog progressDialog;
    View selectedView;
    ArrayList<MessagesModelClass> messages = new ArrayList<>();
    ArrayList<MessagesModelClass> allMessages = new ArrayList<>();
    MessageAdapter messagesAdapter;
    ConnectivityManager connectivityManager;
    ListView listView;
    TextView emptyText;
    Context context;
    Activity activity;
    SchoolDatabaseHelper databaseHelper = null;
    /**
     * Both start at 0, and a load that finds no rows leaves their previous values in place.
     */
    long minMessageId = 0, maxMessageId = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * The callback is built at field initialisation with this fragment, before any view exists.
     */
    private ActionMode.Callback actionModeCallback = new MessageActionModeCallback(this);

    /**
     * Looks up the views here, after onCreateView, so getView() is non-null. Both the list and the
     * empty text start hidden until a load decides which one to show.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();

        int currentapiVersion = Build.VERSION.SDK_INT;

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);

        progressDialog = new LoadingDialog(getActivity());

        emptyText = (TextView) getView().findViewById(R.id.alert_message_text);
        emptyText.setText("No Data Available");
        emptyText.setTypeface(typeface);

        pullToRefreshList = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        pullToRefreshList.setOnRefreshListener(new MessagesRefreshListener(this));
        // BOTH lets the user pull from the top and from the bottom of the list, and each pull goes
        // to MessagesRefreshListener.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.d;
        // Item clicks are registered on the pull-to-refresh wrapper, while long clicks are
        // registered directly on listView.
        pullToRefreshList.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        pullToRefreshList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        databaseHelper = new SchoolDatabaseHelper(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates nothing; it expects action_search to already be in the menu. It shows that item,
     * colours the search text and hint white and routes typing to onQueryTextChange.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) searchItem.getActionView();

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(AppUtils.getWhiteColorValue(context));
        searchEditText.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(searchEditText);

        searchView.setOnQueryTextListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Returning false lets the SearchView carry out its default submit handling; filtering already
     * happens as the user types.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Matches the query case-insensitively as a substring of the heading, description or date of
     * each message in allMessages. For example, "fee" matches the heading "Fee Reminder".
     * allMessages is never changed here, so each keystroke filters the full set.
     */
    @Override
    public final boolean onQueryTextChange(String query) {


        if (query.length() > 0) {
            ArrayList<MessagesModelClass> filteredModelList = new ArrayList<>();
            for (int i = 0; i < allMessages.size(); i++) {
                MessagesModelClass messagesModelClass = allMessages.get(i);
                String title = messagesModelClass.heading;
                String body = messagesModelClass.description;
                String messageDate = messagesModelClass.duration;
                if (title.toLowerCase().contains(query.toLowerCase()) || body.toLowerCase().contains(query.toString().toLowerCase())
                        || messageDate.toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(messagesModelClass);
                }
            }
            // messages now points to a new list, so the clear in the else branch empties the
            // filtered list and not allMessages.
            messages = filteredModelList;
        } else {
            messages.clear();
            messages.addAll(allMessages);
        }

        if (messages.size() > 0) {
            // Search results are sorted with MessageIdComparator, while a load sorts with
            // MessageDateComparator, so the order after a search can differ from the first
            // display.
            Collections.sort(messages, new MessageIdComparator(this));
            messagesAdapter = new MessageAdapter(context, messages);
            messagesAdapter.notifyDataSetChanged();
            pullToRefreshList.setAdapter(messagesAdapter);
            emptyText.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.VISIBLE);

        } else {
            emptyText.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        }


        return false;
    }


    /**
     * Offline, this shows only a toast, and the rows already on screen stay.
     */
    final void fetchMessages() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new MessagesSyncTask(this).execute();
        } else Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same connectivity test as fetchMessages, but it starts MessagesLoadTask instead of
     * MessagesSyncTask.
     */
    void refreshMessages() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            new MessagesLoadTask(this).execute();
        } else Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds both lists from the local table for the stored user and student. GROUP BY
     * Message_id collapses rows that share an id into one. Columns 0 to 4 are read in table order
     * as id, heading, description, date and status; the sender, recipient and reply fields stay
     * unset.
     */
    void loadMessagesFromDatabase() {
        messages.clear();
        allMessages.clear();
        try {
            String query = "SELECT * from Messages where User_id=? and Student_enrolment_id=? GROUP BY Message_id";
            Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(query, new String[]{userId, studentEnrollmentId});
            // An empty result leaves minMessageId and maxMessageId unchanged and falls through to
            // the empty-text display.
            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                ArrayList<Long> messageIds = new ArrayList<>();
                do {
                    messageIds.add(Long.parseLong(cursor.getString(0)));
                    MessagesModelClass messagesModelClass = new MessagesModelClass();
                    messagesModelClass.id = cursor.getString(0);
                    messagesModelClass.heading = cursor.getString(1);
                    messagesModelClass.description = cursor.getString(2);
                    messagesModelClass.duration = cursor.getString(3);
                    messagesModelClass.status = cursor.getInt(4);
                    messages.add(messagesModelClass);
                } while (cursor.moveToNext());
                // The ids are parsed as longs and sorted on their own, so the ends give the
                // bounds; ids 12, 7 and 30 give min 7 and max 30.
                Collections.sort(messageIds);
                maxMessageId = messageIds.get(messageIds.size() - 1);
                minMessageId = messageIds.get(0);
            }
            cursor.close();
            // The helper is closed after each load and reopened on the next getReadableDatabase
            // call.
            databaseHelper.close();

            if (messages.size() > 0) {
                // The date-sorted rows are copied into allMessages, so a cleared search restores
                // this same order.
                Collections.sort(messages, new MessageDateComparator(this));
                allMessages.clear();
                allMessages.addAll(messages);
                messagesAdapter = new MessageAdapter(context, messages);
                messagesAdapter.notifyDataSetChanged();
                pullToRefreshList.setAdapter(messagesAdapter);
                emptyText.setVisibility(View.GONE);
                pullToRefreshList.setVisibility(View.VISIBLE);
                return;
            }
            emptyText.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        } catch (Exception e) {
            emptyText.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        }
    }

    /**
     * Records the tapped message's fields. The index is position minus one because the list counts
     * one row before the first message, so position 1 maps to messages[0].
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        int itemPosition = position;
        MessagesModelClass messagesModelClass = messages.get(itemPosition - 1);
        messageTitle = messagesModelClass.heading;
        messageBody = messagesModelClass.description;
        messageDate = messagesModelClass.duration;
        messageSender = messagesModelClass.messageFrom;
        messageRecipient = messagesModelClass.messageTo;
        attachmentName = messagesModelClass.fromId;
        attachmentUrl = messagesModelClass.toId;
        messageId = messagesModelClass.id;
        messageFile = messagesModelClass.replyId;

        // A tap while the action mode is open clears the highlight on the long-pressed row and
        // closes the mode.
        if (actionMode != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
            actionMode.finish();

        }


    }

    /**
     * Clears the highlight on every row whose view the model has recorded, then selects the
     * pressed row.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {


        for (int i = 0; i < messages.size(); i++) {

            if (messages.get(i).view != null) {

                messages.get(i).view.setBackgroundColor(Color.TRANSPARENT);

            }
        }

        selectedView = view;

        int itemPosition = position;
        MessagesModelClass messagesModelClass = messages.get(itemPosition - 1);
        messageTitle = messagesModelClass.heading;
        messageBody = messagesModelClass.description;
        messageDate = messagesModelClass.duration;
        messageSender = messagesModelClass.messageFrom;
        messageRecipient = messagesModelClass.messageTo;
        attachmentName = messagesModelClass.fromId;
        attachmentUrl = messagesModelClass.toId;
        messageId = messagesModelClass.id;
        messageFile = messagesModelClass.replyId;


        // When an action mode is already open, the row is left unhighlighted and false is
        // returned, so the long click is not consumed.
        if (actionMode != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            return false;
        }

        view.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        // Start the CAB using the ActionMode.Callback defined above
        actionMode = getActivity().startActionMode(actionModeCallback);
        view.setSelected(true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;


    }

    /**
     * progressDialog is created in onActivityCreated, so it exists by the time the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();


    }

    /**
     * A fresh network fetch starts on every resume; the lists are rebuilt when the messages
     * arrive. Offline, only a toast appears and the rows already shown stay.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reads the same preference file as onActivityCreated, taking the "usernamekey" value for
        // the analytics event.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_MESSAGES", bundle);

        // The lists are rebuilt by loadMessagesFromDatabase once the messages arrive, so the
        // rows shown stay backed until then.
        fetchMessages();
    }


}
