/*
 * Shows the details of one parent concern passed in through intent extras and lets the parent
 * either submit a reason and remarks or close the concern. onCreate reads the extras, fills the
 * category, details and remarks views, and builds a one-item attachment list from the file path.
 * It also wires the radio group and spinner listeners and starts ConcernReasonsTask when a network
 * is connected. The submit and close buttons both lead to submitConcern, which starts
 * ConcernSubmitTask with the fields that onClick prepared. Back and Up navigation finish the
 * screen.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter;
import com.dalbenia.incarnationsmontessori.model.CancelReason;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

public class ParentConcernsDetailsActivity extends BaseActivity implements View.OnClickListener {

	String userId;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate so code outside
	 * this class can reach it.
	 */
	public static AppCompatActivity activity;
	private ConnectivityManager connectivityManager;
	SharedPreferences preferences;
	LoadingDialog loader;
	private Typeface typeface;
	private String createdDate;
	private String ticketNumber;
	private String serviceName;
	private String message;
	private String fileName;
	private String remarksText;
	boolean isSatisfied;
	boolean isZonal;
	private String status;
	int ticketId;
	TextView categoryView;
	TextView detailsView;
	TextView remarksView;
	LinearLayout satisfactoryLayout;
	TextView satisfiedView;
	RadioGroup satisfactionGroup;
	RadioButton yesButton;
	RadioButton noButton;
	TextView reasonView;
	Spinner reasonSpinner;
	EditText remarksEdit;
	String remarks;
	Button submitButton;
	Button closeButton;
	String reason;
	/**
	 * Static list shared with the adapter; onCreate replaces it with a fresh list on every
	 * creation so entries from an earlier instance do not carry over.
	 */
	public static ArrayList<FilePathModelClass> attachments = new ArrayList<FilePathModelClass>();
	int position;
	ExpandedListViewCustom attachmentList;
	AnnouncementAdapter attachmentAdapter;
	/**
	 * Holds CancelReason items; this class only creates the list, and it is passed nowhere in the
	 * shown code except through the activity reference handed to the tasks and listeners.
	 */
	ArrayList<CancelReason> records = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_concern_details);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
		activity = this;
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
		preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		// The previous value of userId, which is null on a new instance, is the fallback when the
		// key is missing.
		userId = preferences.getString("UseridKey", userId);
		loader = new LoadingDialog(activity);
		// Every value shown on screen comes from these extras; the boolean and int extras fall
		// back to false and 0 when absent.
		Bundle extras = getIntent().getExtras();
		createdDate = extras.getString("CreatedDate");
		ticketNumber = extras.getString("TicketNumber");
		serviceName = extras.getString("ServiceName");
		message = extras.getString("Message");
		fileName = extras.getString("FileName");
		remarksText = extras.getString("Remarks");
		isSatisfied = extras.getBoolean("IsSatisfied");
		isZonal = extras.getBoolean("IsZonal");
		status = extras.getString("Status");
		ticketId = extras.getInt("ServiceRequestTicketId");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The action bar shows the created date as the title and the TicketNumber extra as the
		// subtitle.
		getSupportActionBar().setTitle(createdDate);
		getSupportActionBar().setSubtitle(ticketNumber);

		attachmentList = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
		categoryView = (TextView) findViewById(R.id.txv_concern_category);
		detailsView = (TextView) findViewById(R.id.txv_details_of_concern);
		remarksView = (TextView) findViewById(R.id.txv_remarks);
		satisfactoryLayout = (LinearLayout) findViewById(R.id.ll_satisfactory);
		satisfiedView = (TextView) findViewById(R.id.txv_are_you_satisfied);
		satisfactionGroup = (RadioGroup) findViewById(R.id.rgp_yes_no);
		yesButton = (RadioButton) findViewById(R.id.rbtn_yes);
		noButton = (RadioButton) findViewById(R.id.rbtn_no);
		reasonView = (TextView) findViewById(R.id.txv_reason);
		reasonSpinner = (Spinner) findViewById(R.id.spn_reasons);
		remarksEdit = (EditText) findViewById(R.id.edt_remarks);
		submitButton = (Button) findViewById(R.id.btn_submit);
		closeButton = (Button) findViewById(R.id.btn_close_concern);
		categoryView.setTypeface(typeface);
		detailsView.setTypeface(typeface);
		remarksView.setTypeface(typeface);
		satisfiedView.setTypeface(typeface);
		reasonView.setTypeface(typeface);
		remarksEdit.setTypeface(typeface);
		submitButton.setTypeface(typeface);
		closeButton.setTypeface(typeface);
		// Each text block is shown only when its extra is non-null and non-empty, otherwise its
		// view is hidden so no blank space is left.
		if (serviceName != null && serviceName.length() > 0) {
			categoryView.setText(Html.fromHtml(serviceName));
			categoryView.setVisibility(View.VISIBLE);
		} else {
			categoryView.setVisibility(View.GONE);
		}
		if (message != null && message.length() > 0) {
			detailsView.setText(Html.fromHtml(message));
			detailsView.setVisibility(View.VISIBLE);
		} else {
			detailsView.setVisibility(View.GONE);
		}
		if (remarksText != null && remarksText.length() > 0) {
			// Html.fromHtml strips the markup, and the result is joined to a plain "Remarks:"
			// prefix through string concatenation.
			remarksView.setText("Remarks:\n" + Html.fromHtml(remarksText));
			remarksView.setVisibility(View.VISIBLE);
		} else {
			remarksView.setVisibility(View.GONE);
		}
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// The listeners are attached before yesButton is checked, so the RadioGroup listener also
		// receives this initial selection.
		satisfactionGroup.setOnCheckedChangeListener(new ConcernTypeChangeListener(this));
		reasonSpinner.setOnItemSelectedListener(new ConcernReasonSelectedListener(this));
		yesButton.setChecked(true);

		// The satisfaction form appears only for a concern whose status is "Closed" in any letter
		// case, that is not yet marked satisfied, and that is not zonal.
		if (status.equalsIgnoreCase("Closed") && !isSatisfied && !isZonal) {
			satisfactoryLayout.setVisibility(View.VISIBLE);
		} else {
			satisfactoryLayout.setVisibility(View.GONE);
		}
		attachments = null;
		attachments = new ArrayList<FilePathModelClass>();
		// Backslashes become forward slashes and spaces become %20. The display name is the text
		// after the last slash; for example "docs\My File.pdf" becomes path "docs/My%20File.pdf"
		// and name "My%20File.pdf". With no slash, lastIndexOf gives -1, so the whole string is
		// used.
		if (fileName.length() > 0) {
			fileName = fileName.replace("\\","/");
			fileName = fileName.replace(" ","%20");
			String fileNameOnly=fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
			FilePathModelClass fpmc = new FilePathModelClass();
			fpmc.fileName = fileNameOnly;
			fpmc.filePath = fileName;
			attachments.add(fpmc);
		}

		// The adapter is set only when a file path was present; otherwise the list keeps no
		// adapter.
		if (attachments.size() > 0) {
			attachmentAdapter = new AnnouncementAdapter(activity, attachments);
			attachmentList.setAdapter(attachmentAdapter);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermissions();
		}
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network counts as usable only when there is an active network that reports itself both
		// available and connected; otherwise the reasons are not loaded and a toast is shown.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new ConcernReasonsTask(this).execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Submitting requires both the reason field and the trimmed remarks to be non-empty. The
		// reason is checked first, so with both missing only "Please select reason" appears.
		if(v==submitButton){
			remarks = remarksEdit.getText().toString().trim();
			if(reason != null && reason.length()>0){
				if(remarks.length()>0){
					submitConcern();
				}else{
					Toast.makeText(getApplicationContext(),"Please enter remarks",Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),"Please select reason",Toast.LENGTH_SHORT).show();
			}
		}else if(v==closeButton){
			// Closing sends empty remarks and an empty reason, skipping the checks that the submit
			// path applies.
			remarks = "";
			reason = "";
			submitConcern();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// get user name from shared preference
		String userName = preferences.getString("usernamekey", "");

		// Runs on every resume, not only on first display, so each return to the screen logs
		// another analytics event.
		Bundle params = new Bundle();
		// add user name to analytics
		params.putString("user_name", userName);

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.logEvent("PAGE_PARENT_CONCERN_DETAILS", params);
	}

	private void submitConcern(){
		// Uses the same connectivity test as onCreate; with no connection, nothing is sent and
		// only a toast is shown.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new ConcernSubmitTask(this).execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key press finishes the screen with result code 565 and an empty Intent, then
		// plays the left-in/right-out animation. Any other key returns false without calling the
		// superclass.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent output = new Intent();
			setResult(565, output);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// Up navigation goes through onBackPressed rather than onKeyDown, so the 565
				// result and the custom animation are not applied on this path.
				super.onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
