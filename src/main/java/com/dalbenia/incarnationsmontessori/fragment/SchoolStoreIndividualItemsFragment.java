/*
 * Shows the store items of one category in a GridView. The group constructor stores the category
 * id and its items in the arguments, and onActivityCreated reads them back together with the
 * stored ids, keeping both views hidden. The layout follows the kitsOnly flag held on
 * SchoolStoreIndividualItemCatsActivity.currentInstance: one column when true, two when false. The
 * menu toggle flips that flag and redraws through displayItems. Every resume starts
 * SchoolStoreCartTask when a network is connected.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.incarnationsmontessori.adapter.SchoolStoreItemAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemGroup;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SchoolStoreIndividualItemsFragment extends Fragment implements MenuItem.OnMenuItemClickListener {

	private static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.SchoolStoreIndividualItemsFragment";
	private SharedPreferences prefs;
	Context context;
	Activity activity;
	private ConnectivityManager cm;
	/**
	 * "0" is the fallback for each id whose preference key is missing.
	 */
	private String userId = "0";
	private String orgId = "0";
	private String branchId = "0";
	String enrollmentId = "0";
	private String academicYearId = "0";
	String studentGuid = "";
	/**
	 * Passed to the adapter on every displayItems call. It starts as an empty JSON array.
	 */
	String itemsJson = "[]";
	ArrayList<SchoolStoreIndividualItemsModelClass> items = new ArrayList<SchoolStoreIndividualItemsModelClass>();
	LoadingDialog loadingDialog;
	private GridView gridView;
	private TextView emptyView;
	private int categoryId;
	/**
	 * Set in onActivityCreated, so it points to whichever instance was created last.
	 */
	static SchoolStoreIndividualItemsFragment currentInstance;

	public SchoolStoreIndividualItemsFragment() {
	}

	/**
	 * Takes the group's list itself rather than a copy. The group is also kept in the arguments,
	 * so that a fragment the system recreates through the no-argument constructor gets it back.
	 */
	public SchoolStoreIndividualItemsFragment(SchoolStoreIndividualItemGroup singleItemGroup) {
		this.categoryId = singleItemGroup.groupId;
		this.items = singleItemGroup.items;
		Bundle arguments = new Bundle();
		arguments.putInt("CategoryId", singleItemGroup.groupId);
		arguments.putParcelableArrayList("Items", singleItemGroup.items);
		setArguments(arguments);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reading from the arguments is what gives a recreated fragment its data back. A fragment
		// built only through the no-argument constructor has no arguments, so getArguments() would
		// be null here.
		categoryId = getArguments().getInt("CategoryId");
		items = getArguments().getParcelableArrayList("Items");
		setHasOptionsMenu(true);
		currentInstance = this;
		activity = getActivity();
		context = activity.getApplicationContext();

		loadingDialog = new LoadingDialog(activity);

		prefs = AppUtils.getPreferences(context);
		userId = prefs.getString("UseridKey", userId);
		orgId = prefs.getString("orgnizationIdKey", orgId);
		branchId = prefs.getString("BranchIdKey", branchId);
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
		studentGuid = prefs.getString("StudentGUID", "");

		emptyView = (TextView) getView().findViewById(R.id.txv_no_data);
		gridView = (GridView) getView().findViewById(R.id.lst_individual);

		emptyView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}

	/**
	 * Needs onActivityCreated to have run, so that gridView is set, and needs a non-null
	 * SchoolStoreIndividualItemCatsActivity.currentInstance. academicYearId is parsed as an int:
	 * the default "0" gives 0, and a value that is not a number throws NumberFormatException.
	 */
	public final void displayItems() {
		gridView.setNumColumns(SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly ? 1 : 2);
		SchoolStoreItemAdapter adapter = new SchoolStoreItemAdapter(context, activity,
				items, SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly, Integer.parseInt(academicYearId), itemsJson);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// An empty item list shows the no-data text in place of the grid.
		if (items.size() > 0) {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}

		else {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The icon shows the mode the toggle switches to: the grid icon while the single-column
		// list is shown, and the list icon otherwise.
		MenuItem glanceType = menu.findItem(R.id.action_view_type);
		glanceType.setIcon(SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly ? R.drawable.ic_action_grid : R.drawable.ic_action_list);
		// The first draw happens here, once the menu exists, because onActivityCreated leaves both
		// views hidden.
		displayItems();
		glanceType.setOnMenuItemClickListener(SchoolStoreIndividualItemsFragment.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_school_store_individual,
				container, false);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_view_type) {
			item.setIcon(SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly ? R.drawable.ic_action_list : R.drawable.ic_action_grid);
			SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly = !SchoolStoreIndividualItemCatsActivity.currentInstance.kitsOnly;
			displayItems();
		}
		return true;
	}

	@Override
	public void onResume() {
		// The cart task runs on each resume, not only on first display. Without a connection only
		// a toast is shown.
		super.onResume();
		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			new SchoolStoreCartTask(this).execute();
		} else {
			Toast.makeText(context,
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
}
