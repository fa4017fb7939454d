/*
 * Shows one category of notifications from a parcelled model as a list, or an empty-state label
 * when that category has nothing to show. The arguments carry a type string and the model.
 * onActivityCreated picks the matching list from the model, builds a NotificationTypeAdapter with
 * that list and its item class name, and toggles which of the two views is visible. onResume logs
 * a page-view analytics event tagged with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.NotificationTypeAdapter;
import com.dalbenia.incarnationsmontessori.model.Attendance;
import com.dalbenia.incarnationsmontessori.model.General;
import com.dalbenia.incarnationsmontessori.model.NotificationsTypeModel;
import com.dalbenia.incarnationsmontessori.model.Transport;

import java.util.ArrayList;

public class NotificationCommonFragement extends Fragment {
    private static final String TAG = NotificationCommonFragement.class.getName();
    ListView listView;
    private NotificationsTypeModel model;
    private String type;
    private NotificationTypeAdapter adapter;
    private Activity activity;
    private Context context;
    ArrayList<General> generals = null;
    TextView emptyView;

    /**
     * Runs after onCreateView, so getView() is non-null here. It expects arguments holding the
     * model under NOTIFICATION_MODEL, because both the Bundle and the model are dereferenced
     * without a null check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        listView = (ListView) getView().findViewById(R.id.lst_notification);
        emptyView = (TextView) getView().findViewById(R.id.txv_no_data);
        Bundle data = getArguments();
        type = data.getString("TYPE");
        model = data.getParcelable("NOTIFICATION_MODEL");
        // Type matching ignores case. Any type other than GENERAL or ATTENDANCE, including a null
        // type, falls through to the transport list.
        if (type != null && type.equalsIgnoreCase("GENERAL")) {
            if (model.generalList != null && (model.generalList.size() > 0)) {
                // Each branch pairs one item class name with its own list from the model, so the
                // adapter always gets a class name that matches the list it receives.
                adapter = new NotificationTypeAdapter(context, General.class.getName(), model.generalList);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // With a null or empty list no adapter is built here, so the field keeps whatever
                // it held before (null on first run) and the empty label replaces the list.
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (type != null && type.equalsIgnoreCase("ATTENDANCE")) {
            if (model.attendanceList != null && (model.attendanceList.size() > 0)) {
                adapter = new NotificationTypeAdapter(context, Attendance.class.getName(), model.attendanceList);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            if (model.transportList != null && (model.transportList.size() > 0)) {
                adapter = new NotificationTypeAdapter(context, Transport.class.getName(), model.transportList);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        // Runs after every branch. When no adapter was built the list receives null, which leaves
        // it without items while it is hidden.
        listView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_transport_notifications, container, false);
    }

    @Override
    public void onResume() {
        // Logs PAGE_NOTIFICATIONS each time the fragment resumes, so returning to the screen
        // counts again. The user name falls back to an empty string when usernamekey is absent. It
        // relies on context having been set in onActivityCreated.
        super.onResume();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String  mUserName = preferences.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",mUserName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("PAGE_NOTIFICATIONS", bundle);
    }
}
