/*
 * Lists a student's pending gate passes in a RecyclerView and filters them from the toolbar search
 * box. onActivityCreated reads the enrollment and academic-year ids from preferences and hides
 * both the list and the empty-state text. onResume then starts PendingGatePassLoadTask whenever
 * the device is online, so the list reloads on every return to the screen. onCreateOptionsMenu
 * styles the existing search item and registers this fragment for query changes, which swap the
 * adapter's items between the full list and a matching subset.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter3;
import com.dalbenia.incarnationsmontessori.interfaces.SortableMarker;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class PendingGatePassFragment extends Fragment implements SearchView.OnQueryTextListener {
    TextView noDataText;
    SearchView searchView;
    RecyclerView gatePassList;
    GatePassAdapter3 adapter;
    SortableMarker listener;
    Activity activity;
    Context context;
    LoadingDialog progressHelper;
    String enrollmentId = "0";
    String academicYearId = "0";
    /**
     * Static, so every instance shares one preferences and editor pair; each onActivityCreated
     * reassigns them.
     */
    static SharedPreferences.Editor editor;
    static SharedPreferences preferences;
    /**
     * allPasses is what an empty query restores, and filteredPasses is the list each query
     * searches; this class only reads both.
     */
    ArrayList<GatePass> allPasses;
    ArrayList<GatePass> filteredPasses;

    public PendingGatePassFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_gate_pass, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        progressHelper = new LoadingDialog(activity);
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The default "0" stays when either key is missing.
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        noDataText = (TextView) getView().findViewById(R.id.no_data_tv);
        gatePassList = (RecyclerView) getView().findViewById(R.id.gate_pas_rv);
        gatePassList.setLayoutManager(new LinearLayoutManager(context));
        noDataText.setVisibility(View.GONE);
        gatePassList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager conMgr =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Runs on every resume, not only on first creation; the task receives this fragment.
            new PendingGatePassLoadTask(this).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expects the host menu to already contain action_search; the inflater argument is not
        // used.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        searchView = (SearchView) menuItem.getActionView();
        // search_src_text is the EditText inside the support SearchView; it gets white text, a
        // white hint and a cursor drawable set by AppUtils.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(AppUtils.getWhiteColorValue(context));
        searchEditText.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(searchEditText);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action; filtering happens
        // on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Trimmed, so whitespace-only input counts as empty and restores the full list.
        String filterString = query.trim() + "";
        if (filterString.length() > 0) {
            ArrayList<GatePass> filteredList = new ArrayList<>();
            GatePass gp = null;
            // An absent or empty source list leaves the adapter's current items untouched.
            if (filteredPasses != null && filteredPasses.size() > 0) {
                for (int i = 0; i < filteredPasses.size(); i++) {
                    gp = filteredPasses.get(i);
                    String gatePassId = gp.gatePassId;
                    String date = gp.date;
                    // Case-insensitive substring match on id or date; the query "gp1" keeps a pass
                    // whose id is "GP12".
                    if (gatePassId.toLowerCase().contains(filterString.toLowerCase()) || date.toLowerCase().contains(filterString.toLowerCase())) {
                        filteredList.add(gp);

                    }
                }
                // Until an adapter exists, queries change nothing.
                if (adapter == null) {
                    return false;
                }
                adapter.setItems(filteredList);
            } else {
                return false;
            }

        } else {
            if (adapter == null) {
                return false;
            }
            adapter.setItems(allPasses);
        }
        // Every path returns false, so the SearchView keeps its default handling for text changes.
        return false;
    }
}
