/*
 * Shows one objective exam's result as two swipeable tabs, subject wise and question wise, in a
 * sliding tab strip painted with the saved theme colour. onCreate reads the student and section
 * ids from shared preferences and the exam name, id, type and date from the intent, keeping them
 * in public fields. It sets the pager adapter before attaching the tab strip to the pager. Each
 * resume logs an analytics page event with the stored user name.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.ResultPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

public class ObjectiveDetailActivity extends AppCompatActivity {

	@SuppressWarnings("unused")
	private static final String TAG = "com.dalbenia.incarnationsmontessori.activity.ObjectiveDetailActivity";
	/**
	 * Static, so it holds the most recently created instance and each new one overwrites it.
	 */
	public static AppCompatActivity activity;
	
	Typeface typeface;
	String studentEnrollmentId, branchSectionId;
	public String examName;
	public int examinationId;
	public int typeId;
	public String examDate; 
	public int primaryColor; 
	
	/**
	 * These three lists are static and shared across the process. This activity neither fills nor
	 * clears them, so they keep whatever earlier code left in them.
	 */
	public static ArrayList<ObjectiveResult> subjectWiseResults = new ArrayList<ObjectiveResult>();
	public static ArrayList<ObjectiveResult> questionWiseResults = new ArrayList<ObjectiveResult>();
	public static ArrayList<ObjectiveResult> allResults = new ArrayList<ObjectiveResult>();

	/**
	 * Static and assigned in onCreate. onResume reads it, which works because onCreate always runs
	 * first for an instance.
	 */
	public static SharedPreferences preferences;
	SharedPreferences.Editor editor;

	ViewPager viewPager;
	SlidingTabLayout tabLayout;
	/**
	 * tabCount must match the number of titles, two here, because both go to the pager adapter
	 * together.
	 */
	CharSequence tabTitles[] = {"Subject Wise Result", "Question Wise Result"};
	int tabCount = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marks_detail);
		
		int sdk = Build.VERSION.SDK_INT;
		
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		activity = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		getSupportActionBar().setTitle("Objective Result");

		preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();

		// Both fields start null, so a missing key leaves them null.
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
				studentEnrollmentId);
		branchSectionId = preferences
				.getString("BranchSectionIDKey", branchSectionId);
		
		// Requires the intent to carry extras. getInt gives 0 for a missing ExaminationID or
		// TypeId.
		examName = getIntent().getExtras().getString("ExamName");
		examinationId = getIntent().getExtras().getInt("ExaminationID");
		typeId = getIntent().getExtras().getInt("TypeId");
		examDate = getIntent().getExtras().getString("Date");
		
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new ResultPagerAdapter(getSupportFragmentManager(), tabTitles, tabCount));
		
		tabLayout.setCustomTabColorizer(new ObjectiveDetailColorProvider(ObjectiveDetailActivity.this));
		
		// Falls back to the foundation colour resource when no theme colour has been saved.
		primaryColor = preferences
				.getInt("primary_color", getResources().getColor(R.color.IncarnationsFoundationColor));
		
		tabLayout.setBackgroundColor(primaryColor);
		
		tabLayout
		.setViewPager(viewPager);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering Logging Activity
		String userName = preferences.getString("usernamekey", "");
		
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		
		FirebaseAnalytics.getInstance(this).logEvent(
				"PAGE_OBJECTIVE_EXAM_DETAILS",
				params);
	}

}
