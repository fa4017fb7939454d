/*
 * Shows gate passes in a searchable list, plus image and text views for a picture, id, contact
 * number, reason and QR code. onActivityCreated reads the enrollment and academic year ids from
 * shared preferences, binds the views and hands this fragment to each click listener. onResume
 * then starts TodayPickupsLoadTask with this fragment whenever a network is connected. Text typed
 * in the menu's search view reaches onQueryTextChange, which pushes either the matching passes or
 * allPasses into the adapter. The fields are package-private, so the listeners and load task that
 * receive this fragment can reach them from the same package.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.GatePassAdapter;
import com.dalbenia.incarnationsmontessori.model.GatePass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Implements the support SearchView listener itself, so onCreateOptionsMenu can register this
 * fragment directly on the menu's search view.
 */
public class PreApprovedGatePassFragment extends Fragment implements SearchView.OnQueryTextListener {
    RecyclerView dateRangeRecycler;
    TextView noDateRangeDataView;
    LinearLayout noDataTodayLayout;
    Button createNewButton;
    SearchView searchView;
    ImageView picView, qrCodeView;
    TextView gatePassIdView, contactNoView, reasonView;
    GatePassAdapter adapter;
    Activity activity;
    Context context;
    ArrayList<GatePass> passes, allPasses;
    /**
     * Stays "0" when its preference key is missing, because onActivityCreated passes the current
     * value as the default; academicYearId works the same way.
     */
    String studentEnrollmentId = "0";
    String academicYearId = "0";
    /**
     * Static, so all instances of this class share one preferences object and editor, and each
     * onActivityCreated reassigns them.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    LoadingDialog progressDialog;
    String gatePassId = "";
    String contactNo = "";
    String reason = "";
    /**
     * Returning false leaves submit to the SearchView's default action; all filtering happens on
     * text change instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
    RelativeLayout topLayout;

    // Filters the passes by id or date; an empty query restores the full list.
    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: " gp7 " trims to "gp7" and matches a pass whose id is "GP71", because both
        // sides are lowercased before contains. A query of only spaces trims to "" and takes the
        // restore branch.
        String text = "" + newText.trim();
        ArrayList<GatePass> newData;
        if(text.trim().length()>0) {
            newData = new ArrayList<>();
            // With no passes loaded, nothing is filtered and the adapter keeps whatever it already
            // shows.
            if(passes!=null && passes.size()>0) {
                for(int i=0; i<passes.size(); i++){
                    GatePass pass = passes.get(i);
                    String code = pass.gatePassId;
                    String date = pass.date;
                    // Each pass needs a non-null gatePassId and date, since toLowerCase is called
                    // on both; the match is a substring test on either field.
                    if(code.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())){
                        newData.add(pass);
                    }
                }
                // The adapter can still be null before the list is first set up; the filtered list
                // is then dropped.
                if (adapter == null) {
                    return false;
                }
                adapter.setGatePasses(newData);
                return false;
            } else{
                return false;
            }
        }else{
            if (adapter == null) {
                return false;
            }
            // Restoring reads allPasses, while filtering reads passes; they are separate fields
            // and can hold different lists.
            adapter.setGatePasses(allPasses);
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        progressDialog = new LoadingDialog(activity);
        preferences = PreApprovedGatePassFragment.this.context.getSharedPreferences("", PreApprovedGatePassFragment.this.context.MODE_PRIVATE);
        editor = preferences.edit();
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        // getView() is non-null here because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        picView = ((ImageView)getView().findViewById(R.id.pic_iv));
        gatePassIdView = ((TextView)getView().findViewById(R.id.gate_pass_id_tv));
        contactNoView = ((TextView)getView().findViewById(R.id.contact_no_tv));
        reasonView = ((TextView)getView().findViewById(R.id.reason_tv));
        qrCodeView = ((ImageView)getView().findViewById(R.id.qr_code_iv));
        qrCodeView.setOnClickListener(new PreApprovedEmptyClickListener(this));
        createNewButton = ((Button)getView().findViewById(R.id.create_new_bt));
        noDataTodayLayout = ((LinearLayout)getView().findViewById(R.id.no_data_today_ll));
        dateRangeRecycler = ((RecyclerView)getView().findViewById(R.id.date_range_gate_pass_rv));
        dateRangeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row touches go through RecyclerItemClickListener, which is given a
        // PreApprovedItemClickListener holding this fragment.
        dateRangeRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), dateRangeRecycler ,new PreApprovedItemClickListener(this)));
        noDateRangeDataView = ((TextView)getView().findViewById(R.id.no_date_range_data_tv));
        createNewButton.setOnClickListener(new StudentPickupClickListener(this));
        topLayout = ((RelativeLayout)getView().findViewById(R.id.top_rl));
        topLayout.setOnClickListener(new GatePassQrCodeClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // No menu is inflated here; the host's menu must already contain action_search, or
        // findItem returns null and setVisible throws.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        searchView = (SearchView) search.getActionView();
        EditText search_src_text = (EditText) searchView.findViewById(R.id.search_src_text);
        search_src_text.setTextColor(AppUtils.getWhiteColorValue(context));
        search_src_text.setHintTextColor(AppUtils.getWhiteColorValue(context));
        getResources().getColor(R.color.white);
        AppUtils.setCursorDrawable(search_src_text);
        searchView.setOnQueryTextListener((android.support.v7.widget.SearchView.OnQueryTextListener) PreApprovedGatePassFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_present_gate_pass, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set in onActivityCreated, which the fragment lifecycle runs before onResume.
        ConnectivityManager connectMgr = (ConnectivityManager) PreApprovedGatePassFragment.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network and a present but unconnected one give the same toast and start no
        // load. Because this runs in onResume, the load repeats each time the fragment returns to
        // the foreground.
        if (connectMgr.getActiveNetworkInfo() != null) {
            if (connectMgr.getActiveNetworkInfo().isAvailable() && connectMgr.getActiveNetworkInfo().isConnected()) {
                TodayPickupsLoadTask task = new TodayPickupsLoadTask(PreApprovedGatePassFragment.this);
                task.execute();
            } else {
                Toast.makeText(PreApprovedGatePassFragment.this.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(PreApprovedGatePassFragment.this.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
