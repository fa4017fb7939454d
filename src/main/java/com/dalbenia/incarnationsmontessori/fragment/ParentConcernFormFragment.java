/*
 * Parent concern screen. onActivityCreated reads the user, enrollment, organization and branch
 * ids, applies a bundled font to four text views, hides the recent-concern and category sections,
 * and wires the click handlers. Every onResume logs an analytics event and, when online, runs a
 * ServiceTicketsLoadTask given this fragment. The static loadConcernCategories helper starts a
 * ConcernTypesLoadTask the same way. Tapping the recent-concern text opens details for the first
 * entry of tickets, and tapping the all-concerns text opens the request list.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.ParentConcernRequestsActivity;
import com.dalbenia.incarnationsmontessori.activity.ParentConcernsDetailsActivity;
import com.dalbenia.incarnationsmontessori.model.ConcernTypeCategory;
import com.dalbenia.incarnationsmontessori.model.ServiceRequestTicket;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.util.ArrayList;

public class ParentConcernFormFragment extends Fragment implements View.OnClickListener {

    Activity activity;
    Context context;

    TextView recentConcernText, allConcernsText, recentConcernHeading, issueWithHeading;

    NonScrollListView categoriesList;
    SharedPreferences prefs;

    private Typeface typeface;

    LoadingDialog appHelper;

    ConnectivityManager connectivityManager;

    /**
     * Each id starts as "0" and serves as the preference fallback, so a missing key yields "0"
     * rather than null.
     */
    String userId = "0", studentEnrollmentId = "0", organizationId = "0", branchId = "0";

    LinearLayout recentConcernLayout, categoriesLayout;

    ArrayList<ConcernTypeCategory> concerns = new ArrayList<>();
    /**
     * The service request tickets; onClick treats index 0 as the most recent concern.
     */
    ArrayList<ServiceRequestTicket> tickets = new ArrayList<>();

    // Starts loading the concern categories when a network connection is available
    static void loadConcernCategories(ParentConcernFormFragment fragment) {
        // The helper writes the fragment's connectivityManager field, replacing the one set in
        // onResume. It reads fragment.context, so it only works after onActivityCreated has run.
        fragment.connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(fragment.connectivityManager.getActiveNetworkInfo() == null || !fragment.connectivityManager.getActiveNetworkInfo().isAvailable() || !fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            ConcernTypesLoadTask task = new ConcernTypesLoadTask(fragment);
            task.execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        // createFromAsset throws if the font file is absent from the app's assets.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        appHelper = new LoadingDialog(activity);

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);

        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        branchId = prefs.getString("BranchIdKey", branchId);

        recentConcernText = (TextView) getView().findViewById(R.id.txv_recent_concern);
        allConcernsText = (TextView) getView().findViewById(R.id.txv_all_concerns);
        recentConcernHeading = (TextView) getView().findViewById(R.id.txv_recent_concern_heading);
        issueWithHeading = (TextView) getView().findViewById(R.id.txv_issue_with_heading);

        recentConcernLayout = (LinearLayout) getView().findViewById(R.id.ll_recent_concern);
        categoriesLayout = (LinearLayout) getView().findViewById(R.id.ll_concern_categories);

        recentConcernLayout.setVisibility(View.GONE);
        // Both sections start hidden, and nothing in this class shows them again.
        categoriesLayout.setVisibility(View.GONE);

        recentConcernText.setTypeface(typeface);
        allConcernsText.setTypeface(typeface, Typeface.BOLD);
        recentConcernHeading.setTypeface(typeface);
        issueWithHeading.setTypeface(typeface);

        categoriesList = (NonScrollListView) getView().findViewById(R.id.lst_concern_categories);
        // The item listener receives the fragment, so it can reach concerns and the ids read
        // above.
        categoriesList.setOnItemClickListener(new ConcernTypeItemClickListener(this));

        recentConcernText.setOnClickListener(this);
        allConcernsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, and only the two text views registered in
        // onActivityCreated route here.
        if (view == allConcernsText) {
            startActivity(new Intent(context, ParentConcernRequestsActivity.class));
        } else if(view == recentConcernText) {
            // While tickets is empty, for example before a load has finished or when offline,
            // tapping the recent concern does nothing.
            if(tickets.size() > 0) {
                Intent detailIntent = new Intent(context, ParentConcernsDetailsActivity.class);
                // The intent is built on the application context and marked
                // FLAG_ACTIVITY_NEW_TASK. The next ten lines copy the first ticket's fields as
                // extras, whose keys ParentConcernsDetailsActivity must read under the same names.
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailIntent.putExtra("CreatedDate", tickets.get(0).createdDate);
                detailIntent.putExtra("TicketNumber", tickets.get(0).ticketNumber);
                detailIntent.putExtra("ServiceName", tickets.get(0).serviceName);
                detailIntent.putExtra("Message", tickets.get(0).message);
                detailIntent.putExtra("FileName", tickets.get(0).fileName);
                detailIntent.putExtra("Remarks", tickets.get(0).remarks);
                detailIntent.putExtra("IsSatisfied", tickets.get(0).isSatisfied);
                detailIntent.putExtra("IsZonal", tickets.get(0).isZonal);
                detailIntent.putExtra("Status", tickets.get(0).status);
                detailIntent.putExtra("ServiceRequestTicketId", tickets.get(0).ticketId);
                startActivity(detailIntent);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater); // call super class

        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_parent_concern_form, container, false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PARENT_CONCERN_FORM", params);
        // Tickets reload on every resume, so returning from the details or requests screens
        // fetches them again. When offline, the toast appears and the previous tickets are left
        // untouched.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            ServiceTicketsLoadTask task = new ServiceTicketsLoadTask(this);
            task.execute();
        }
    }
}
