/*
 * Lists gate passes with a search by id or date. onActivityCreated reads the enrollment and
 * academic year ids from shared preferences, binds the list and its empty-state text and hides
 * both. onResume starts PreviousGatePassesLoadTask with this fragment whenever a network is
 * connected. Text typed in the menu's search view reaches onQueryTextChange, which pushes either
 * the matching passes or allPasses into GatePassAdapter2.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter2;
import com.dalbenia.incarnationsmontessori.interfaces.SortableMarker;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

/**
 * Also implements SortableMarker, so the fragment itself can be stored in the listener field under
 * that interface.
 */
public class PreviousGatePassesFragment extends Fragment implements SearchView.OnQueryTextListener, SortableMarker {
    RecyclerView recyclerView;
    SearchView searchView;
    TextView noDataView;
    Activity activity;
    Context context;
    GatePassAdapter2 adapter;
    ArrayList<GatePass> passes, allPasses;
    String studentEnrollmentId = "0";
    String academicYearId = "0";
    /**
     * Static, so these are shared by all instances and reassigned on each onActivityCreated.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    LoadingDialog progressDialog;
    SortableMarker listener;
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Filters the passes by id or date; an empty query restores the full list.
    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: "  AB " trims to "AB" and, after both sides are lowercased, matches a pass id
        // "xab9". A query of only spaces trims to "" and takes the restore branch.
        String text = "" + newText.trim();
        if(text.trim().length()>0) {
            ArrayList<GatePass> newData = new ArrayList<>();
            // With no passes loaded, nothing is filtered and the adapter keeps its current items.
            if(passes!=null && passes.size()>0) {
                for(int i=0; i<passes.size(); i++){
                    GatePass pass = passes.get(i);
                    String code = pass.gatePassId;
                    String date = pass.date;
                    // Both gatePassId and date must be non-null, since toLowerCase is called on
                    // each.
                    if(code.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())){
                        newData.add(pass);
                    }
                }
                // A null adapter means nothing is set up for display yet, so the filtered list is
                // discarded.
                if(adapter==null){
                    return false;
                }
                adapter.setItems(newData);
                return false;
            }else{
                return false;
            }
        }else{
            if(adapter==null){
                return false;
            }
            adapter.setItems(allPasses);
            return false;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // The cast always succeeds because this class implements SortableMarker.
        listener = (SortableMarker)this;
        progressDialog = new LoadingDialog(activity);
        preferences = PreviousGatePassesFragment.this.context.getSharedPreferences("", PreviousGatePassesFragment.this.context.MODE_PRIVATE);
        editor = preferences.edit();
        // Missing keys keep the "0" defaults, which are passed as the fallback values.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        noDataView = (TextView)getView().findViewById(R.id.no_data_tv);
        recyclerView = (RecyclerView)getView().findViewById(R.id.gate_pas_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both views start GONE, so neither the list nor the empty message shows until their
        // visibility is changed.
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // No menu is inflated here; the host's menu must already hold action_search for findItem
        // to return it.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        searchView = (SearchView) search.getActionView();
        EditText search_src_text = (EditText) searchView.findViewById(R.id.search_src_text);
        search_src_text.setTextColor(AppUtils.getWhiteColorValue(context));
        search_src_text.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(search_src_text);
        searchView.setOnQueryTextListener((android.support.v7.widget.SearchView.OnQueryTextListener) PreviousGatePassesFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_gate_passes, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set by onActivityCreated, which runs before onResume; each return to the
        // foreground repeats the check and load.
        ConnectivityManager connectMgr = (ConnectivityManager) PreviousGatePassesFragment.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing network and an unconnected one give the same toast and start no task.
        if (connectMgr.getActiveNetworkInfo() != null) {
            if (connectMgr.getActiveNetworkInfo().isAvailable() && connectMgr.getActiveNetworkInfo().isConnected()) {
                PreviousGatePassesLoadTask task = new PreviousGatePassesLoadTask(PreviousGatePassesFragment.this);
                task.execute();
            } else {
                Toast.makeText(PreviousGatePassesFragment.this.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(PreviousGatePassesFragment.this.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
