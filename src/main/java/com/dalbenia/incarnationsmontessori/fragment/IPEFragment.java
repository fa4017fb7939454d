/*
 * Screen for IPE exams. onActivityCreated reads the user, student, class, course, location and
 * branch IDs from shared preferences, sets up a hidden "No Data Available" message and the exams
 * list view, and starts ObjectiveExamTask when a network is connected, or shows a toast otherwise.
 * exams is a static list shared across instances. showErrorMessage opens a modal dialog whose only
 * button is handled by ExitDialogListener, and onResume logs a page view with the stored user
 * name.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExamMonth;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class IPEFragment extends Fragment {
	public static final String className = IPEFragment.class.getName();
	Context context;
	private Typeface typeface;
	/**
	 * Static, so its contents are shared by every instance and outlive the fragment.
	 */
	public static ArrayList<ExamMonth> exams = new ArrayList<ExamMonth>();
	/**
	 * These start null, so a key missing from preferences leaves the field null.
	 */
	String userId,studentEnrollmentId, classId, academicYearId, courseYearId, courseTypeId, organizationId, locId, branchId;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	LoadingDialog helper;

	private ConnectivityManager connectivityManager;
	/**
	 * pageNumber starts at 1 and selectedIndex at -1; nothing in this class changes either one.
	 */
	int pageNumber = 1;
	Activity activity;
	ListView examsList;
	TextView alertMessageText;
	int selectedIndex = -1;

	void showErrorMessage(String message) {
		// setCancelable(false) keeps Back and outside taps from closing the dialog, so the OK
		// button is the only way to dismiss it.
		new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogTheme)).setMessage(message)
				.setCancelable(false).setPositiveButton(R.string.ok, new ExitDialogListener(this)).show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		setHasOptionsMenu(true);
		activity = getActivity();
		context = activity.getApplicationContext();
		final int sdk = Build.VERSION.SDK_INT;

		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		userId = prefs.getString("UseridKey",userId);
		studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
		classId = prefs.getString("ClassidKey", classId);
		academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
		courseYearId = prefs.getString("CourseYearIDKey", courseYearId);
		courseTypeId = prefs.getString("CourseTypeIDKey", courseTypeId);
		organizationId = prefs.getString("orgnizationIdKey", organizationId);
		locId = prefs.getString("LocIdKey", locId);
		// Unlike the keys above, a missing branch ID falls back to "0" rather than null.
		branchId = prefs.getString("BranchIdKey", "0");
		helper = new LoadingDialog(getActivity());

		// getView() is not null here because onCreateView has already returned the inflated
		// layout.
		alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setTypeface(typeface);
		alertMessageText.setVisibility(View.GONE);

		examsList = (ListView) getView().findViewById(R.id.exams_list);

		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info means there is no connection, which leads to the toast.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new ObjectiveExamTask(IPEFragment.this).execute();
		} else {
			Toast.makeText(getActivity(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ipe_exams, container, false);

		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// get logged in person name
		SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String userName = pref.getString("usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", userName);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_"+"IPE_EXAMS", bundle);
	}
}
