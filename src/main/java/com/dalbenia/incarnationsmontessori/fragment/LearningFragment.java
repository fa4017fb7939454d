/*
 * Learning screen. onActivityCreated reads the class, academic year and user IDs, plus the
 * student's name, class, section and profile picture path, from shared preferences. It draws the
 * picture as a 100-pixel circle with Picasso, shows the name and a "class >> section" line, and
 * hides the subject grid and no-data text. It then starts SubjectsTask when a network is
 * available, or shows a toast otherwise. A SchoolDatabaseHelper is built on the application
 * context, the search menu item is hidden, and onResume logs a page view.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LearningFragment extends Fragment {
	private static final String className = LearningFragment.class.getName();
	Activity activity;
	Context context;
	String classId, academicYearId, userId;


	MyGridView subjectsGrid;
	ImageView iconView;
	TextView titleView, classNameText, noDataText;

	/**
	 * Never null, so code that reads it before any load sees an empty list.
	 */
	ArrayList<SubjectModel> subjects = new ArrayList<>();

	String emptyText="";
	SharedPreferences.Editor prefsEditor;
	/**
	 * Stays null until onActivityCreated builds it with the application context.
	 */
	SchoolDatabaseHelper databaseHelper = null;

	SharedPreferences prefs;
	LoadingDialog helper;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		activity = getActivity();
		context = activity.getApplicationContext();

		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		databaseHelper = new SchoolDatabaseHelper(context);
		SharedPreferences pref=context.getSharedPreferences("", Context.MODE_PRIVATE);
		// A missing key leaves each ID at its current value, which is null on first run.
		classId = pref.getString("ClassidKey", classId);
		academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
		userId = pref.getString("UseridKey",userId);

		helper = new LoadingDialog(activity);

		iconView = (ImageView)getView().findViewById(R.id.icon);
		titleView = (TextView) getView().findViewById(R.id.title);

		classNameText = (TextView) getView().findViewById(R.id.profile_classname_text);

		noDataText = (TextView) getView().findViewById(R.id.txv_no_data);
		subjectsGrid = (MyGridView) getView().findViewById(R.id.grd_subjects);

		noDataText.setVisibility(View.GONE);
		subjectsGrid.setVisibility(View.GONE);

		String imageUrl = prefs.getString("Profile_pic_path","");
		// An empty path skips loading and leaves the icon view as laid out.
		if(imageUrl.length()>0) {
			// CircleTransform(100) is applied, then the image is resized to 100 by 100 and
			// center-cropped into iconView; the null callback means load results are not reported
			// here.
			Picasso.get().load(imageUrl).transform(new CircleTransform(100)).resize(100,100).centerCrop().into(iconView, null);
		}
		String name = prefs.getString("Name", "");
		titleView.setText(name);

		// This local className hides the static className field for the rest of the method.
		String className = prefs.getString("Class", "");

		// With class "A" and section "B" the line reads "A >> B"; missing values leave empty text
		// around " >> ".
		classNameText.setText(className + " >> " + prefs.getString("SectionNameKey", ""));

		// With no network the task is not started, and the grid and no-data text stay hidden.
		if (AppUtils.isNetworkAvailable(context)) {

			new SubjectsTask(this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the host includes this fragment when it builds the options
		// menu.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem item = menu.findItem(R.id.action_search);
		// findItem returns null if the host's menu has no search item, and then this call throws.
		item.setVisible(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_learning, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		  ///  get logged in person name/// 
			 SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
			 String userName=pref.getString("usernamekey", "");
		     Bundle bundle = new Bundle();
			 bundle.putString("user_name", userName);
			 FirebaseAnalytics.getInstance(activity).logEvent("PAGE_" +
					"LEARNING", bundle);


	}
	@Override
	public void onStart() {
		super.onStart();
	}
}
