/*
 * Shows a year spinner and a list of academic terms for report cards. onActivityCreated reads
 * user, organization, enrollment, year, branch section and branch ids from shared preferences,
 * works out the enrollment year and the current year, wires the spinner and list listeners with
 * this fragment, and starts AcademicYearsTask4 when a network is connected. loadReportCards
 * repeats the network check and starts TermsTask. showAlertDialog shows a blocking message whose
 * button goes to ReportCardExitListener. onPause dismisses the loading dialog, and onResume logs a
 * page-view event to Firebase Analytics.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.AcademicTerm;
import com.dalbenia.incarnationsmontessori.model.KeyValue;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportCardFragment extends Fragment {
	private static final String TAG = ReportCardFragment.class.getName();
	Activity activity;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String userId, studentEnrollmentId, sessionCode, organizationId, enrollmentCode, branchSectionId, academicYearId;
	int branchId;
	int enrollmentYear;
	int currentYear;
	ListView termsList;
	TextView noDataView;
	ConnectivityManager connectivityManager;
	LoadingDialog progressDialog;
	/**
	 * These lists start empty and are package-private, so the tasks and listeners given this
	 * fragment can fill and read them.
	 */
	ArrayList<KeyValue> reports = new ArrayList<KeyValue>();
	ArrayList<String> termNames = new ArrayList<String>();
	ArrayList<AcademicTerm> terms = new ArrayList<AcademicTerm>();
	SchoolDatabaseHelper dbHelper = null;
	Context context;
	Spinner yearSpinner;

	// Shows a non-cancelable message dialog with a single confirm button.
	static void showAlertDialog(ReportCardFragment fragment, String message) {
		// The dialog is built on the activity wrapped in MyDialogTheme, not on the application
		// context, because an AlertDialog needs an activity window. Being non-cancelable, it
		// ignores back presses and outside taps, so only the positive button closes it.
		new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme)).setMessage(message)
				.setCancelable(false).setPositiveButton(android.R.string.yes, new ReportCardExitListener(fragment)).show();
	}

	/**
	 * Static and taking the fragment, so code holding a fragment reference can trigger a term
	 * load. It stores the ConnectivityManager on the fragment and starts TermsTask only when the
	 * active network is available and connected.
	 */
	static void loadReportCards(ReportCardFragment fragment) {
		fragment.connectivityManager = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (fragment.connectivityManager.getActiveNetworkInfo() != null) {
			if (fragment.connectivityManager.getActiveNetworkInfo().isAvailable()
					&& fragment.connectivityManager.getActiveNetworkInfo().isConnected()) {
				TermsTask task = new TermsTask(fragment);
				task.execute();
			} else {
				Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		context = activity.getApplicationContext();
		preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		editor = preferences.edit();
		dbHelper = new SchoolDatabaseHelper(context);
		// Each String falls back to its current field value, which is null for these uninitialized
		// fields, when its key is missing.
		userId = preferences.getString("UseridKey", userId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		enrollmentCode = preferences.getString("EnrollmentCode", enrollmentCode);
		academicYearId = preferences.getString("AcademicYearKey", academicYearId);
		branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
		// BranchIdKey is stored as a string and parsed; a missing key gives 0, and a non-numeric
		// value throws NumberFormatException.
		branchId = Integer.parseInt(preferences.getString("BranchIdKey", "0"));
		progressDialog = new LoadingDialog(activity);
		// getView() is non-null here because onCreateView has returned the layout before
		// onActivityCreated runs.
		yearSpinner = ((Spinner) ReportCardFragment.this.getView().findViewById(R.id.year_spinner));
		noDataView = (TextView) ReportCardFragment.this.getView().findViewById(R.id.nodata_available);
		termsList = (ListView) ReportCardFragment.this.getView().findViewById(R.id.lst_terms);
		termsList.setDividerHeight(0);
		// Both the list and the no-data text start GONE.
		noDataView.setVisibility(View.GONE);
		termsList.setVisibility(View.GONE);
		// The first two digits of the enrollment code give the enrollment year.
		enrollmentYear = 2000 + Integer.parseInt(enrollmentCode.substring(0, 2));
		// enrollmentYear, computed just above, needs an enrollmentCode starting with two digits;
		// for example a code starting "17" gives 2000 + 17 = 2017. currentYear is the device
		// calendar's year.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		ArrayList<String> years = new ArrayList<String>();
		// Both listeners receive this fragment, so year selection and term taps are handled in
		// those classes with access to its fields.
		yearSpinner.setOnItemSelectedListener(new AcademicYearSelectListener2(ReportCardFragment.this));
		termsList.setOnItemClickListener(new TermClickListener(ReportCardFragment.this));
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// AcademicYearsTask4 starts only when the active network is available and connected;
		// otherwise a toast is shown and nothing loads.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			if (connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				AcademicYearsTask4 task4 = new AcademicYearsTask4(ReportCardFragment.this);
				task4.execute();
			} else {
				Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Hides action_search, which must already be in the host's menu because this fragment
		// inflates no menu of its own.
		MenuItem search = menu.findItem(R.id.action_search);
		search.setVisible(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_report_layout, container, false);
	}

	@Override
	public void onPause() {
		// progressDialog is created in onActivityCreated, which runs before onPause. Dismissing it
		// here keeps a visible loading dialog from staying attached while the fragment is paused.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the stored user name, empty when missing, and logs it as user_name with the page
		// event on every resume.
		String name = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
		FirebaseAnalytics mFirebaseAnalytics;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		Bundle bundle2 = new Bundle();
		bundle2.putString("user_name", name);
		mFirebaseAnalytics.logEvent("PAGE_REPORT_CARD_TERM_SELECTION", bundle2);		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
