/*
 * Shows the message thread with one staff member for one subject and lets the user send a reply.
 * onCreate reads the saved user fields from shared preferences and the staff and subject details
 * from the launching intent's extras, then wires up the send button and a pull-to-refresh list
 * whose pull gesture is turned off. onResume starts a Timer running ReplyRefreshTimerTask, and
 * onDestroy and onBackPressed cancel it. Both loadMessages and onClick check for a connected
 * network before starting InboxMessagesTask or ComposeMessageTask, and show a toast otherwise. The
 * two static lists are shared by every instance and are cleared on back.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter3;
import com.dalbenia.incarnationsmontessori.model.Announcement;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for viewing and replying to the messages of a selected staff member and subject.
 */
public class DetailReplyMessageActivity extends BaseActivity implements View.OnClickListener {
	
	// the fully qualified name of this class
	public final static String className = 
			"com.dalbenia.incarnationsmontessori.activity.DetailReplyMessageActivity";
	/**
	 * These are filled in onCreate from preferences and extras; subject and message are set in
	 * onClick just before ComposeMessageTask is started.
	 */
	String message, subject, userIdValue, academicYearId, locationId, branchId, classId, 
		subjectName, messageType, staffName, organizationId, branchSectionIdValue, staffCode, 
		secondaryStaffCode;
	/**
	 * Both are read from int extras and keep their initial 0 when the extra is absent.
	 */
	int branchSectionId, userId;
	// chat messages shown on the screen
	public static ArrayList<Announcement> chatMessages = 
			new ArrayList<>();
	// messages kept aside, cleared together with the chat messages
	public static ArrayList<Announcement> pendingMessages = 
			new ArrayList<>();
	
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	AnnouncementAdapter3 adapter;
	
	// Progress Dialog
	LoadingDialog progressDialog;
	
	Timer refreshTimer;
	TimerTask refreshTask;

	// alert message
	TextView alertMessageText;
	
	int pageNumber = 1;
	
	boolean autoRefresh = true;
	ConnectivityManager connectivityManager;

	Activity activity;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	
	ImageButton sendButton;
	EditText messageInput;
		
	final Handler handler = new Handler(); 
	
	// Loads the messages if a network connection is available
	static void loadMessages(DetailReplyMessageActivity activity) {
		// The network counts as usable only when the active NetworkInfo is non-null, available and
		// connected; the manager is fetched again on every call.
		activity.connectivityManager = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
		if((activity.connectivityManager.getActiveNetworkInfo() != null) && 
				activity.connectivityManager.getActiveNetworkInfo().isAvailable() &&
				activity.connectivityManager.getActiveNetworkInfo().isConnected()){
			// The task receives this activity and a byte flag of 0.
			new InboxMessagesTask(activity, (byte) 0).execute();
		}
		else{
			Toast.makeText(activity.getApplicationContext(), 
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	// Shows a non-cancelable dialog with the given text
	static void showMessageDialog(DetailReplyMessageActivity activity, String text) {
		// The ContextThemeWrapper applies MyDialogTheme to the dialog. Because it is not
		// cancelable, only the OK button, handled by CancelDialogListener, closes it.
		new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(text).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new CancelDialogListener(activity)).show();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_messages);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        
        preferences = getSharedPreferences("", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        
		// Getting saved user data
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        // Each lookup passes the field's current value as the default, which is still null here,
        // so a missing key leaves the field null.
        userIdValue =  preferences.getString("UseridKey", userIdValue);
    	academicYearId =  preferences.getString("AcademicyearIdKey", academicYearId);
       	locationId =  preferences.getString("LocationIDKey",locationId);
    	branchId =  preferences.getString("BranchIdKey", branchId);
    	classId =  preferences.getString("ClassidKey", classId);
    	branchSectionIdValue =  preferences.getString("BranchSectionIDKey", branchSectionIdValue);
    	
    	// Getting data from previous Activity
    	staffName = getIntent().getExtras().getString("StaffName", staffName); 
    	// The activity must be started with extras, because getExtras() is dereferenced directly
    	// on each of these lines.
    	staffCode = getIntent().getExtras().getString("StaffCode", staffCode); 
    	secondaryStaffCode = getIntent().getExtras().getString("StaffCode1", secondaryStaffCode); 
    	subjectName = getIntent().getExtras().getString("SubjectName", subjectName); 
    	branchSectionId = getIntent().getExtras().getInt("BranchSectionID", branchSectionId); 
    	userId = getIntent().getExtras().getInt("UserID", userId);
    	messageType = getIntent().getExtras().getString("Type", messageType);
    	
    	getSupportActionBar().setTitle(staffName);
		// The subtitle joins type and subject with a dash, so Type "Inbox" and SubjectName "Maths"
		// give "Inbox-Maths".
		getSupportActionBar().setSubtitle(messageType+"-"+subjectName);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	        
    	sendButton = (ImageButton) findViewById(R.id.enter_chat);
    	messageInput = (EditText) findViewById(R.id.chat_edit_text);
    
    	alertMessageText = (TextView) findViewById(R.id.alert_message_text);
    	alertMessageText.setVisibility(View.GONE);
    	
		progressDialog = new LoadingDialog(this);
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_messages);
		
		pullToRefreshListView.setOnRefreshListener(new ReplyMessageRefreshListener(this));
		
		// With the mode DISABLED, the user cannot pull to start ReplyMessageRefreshListener; the
		// inner ListView is kept for direct access.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = pullToRefreshListView.getRefreshableView();
		
		pullToRefreshListView.setVisibility(View.VISIBLE);
		
		sendButton.setOnClickListener(this);
		
	        // Check if Android M or higher
				  if (Build.VERSION.SDK_INT >= 23) {
					  // This runs only on API 23 and above, where permissions are granted at
					  // runtime.
					  requestPermissions();
				  }
    }
	
	@Override
	public void onClick(View v) {
		if(v == sendButton){
			// The subject is the staff name, so "Enter Subject" appears only when staffName is
			// empty. The message is trimmed, so "  hi " is sent as "hi" and an input of only
			// spaces counts as empty.
			subject = staffName;
			message = messageInput.getText().toString().trim();
			
			// The checks run in order: both non-empty sends the message, otherwise an empty
			// subject is reported before an empty message, so when both are empty only "Enter
			// Subject" shows.
			if(subject.length()>0 && message.length()>0){ 
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				if((connectivityManager.getActiveNetworkInfo() != null) && 
						connectivityManager.getActiveNetworkInfo().isAvailable() &&
						connectivityManager.getActiveNetworkInfo().isConnected()){

					// send the message
					new ComposeMessageTask(DetailReplyMessageActivity.this).execute();
				}
				else{
					Toast.makeText(getApplicationContext(), 
							"Check your Network Connection", Toast.LENGTH_SHORT).show();
				}
				}
				else if(subject.length()==0){
					Toast.makeText(getApplicationContext(), "Enter Subject", Toast.LENGTH_SHORT).show();
				}
				else if(message.length()==0){
					Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
				}
				}	
		
	}	
	
    @Override
    protected void onDestroy() {
    	// Cancelling stops further runs of the scheduled task once the activity is gone; nulling
    	// the field marks that no timer is active.
    	if (refreshTimer != null) {
    		refreshTimer.cancel();
    		refreshTimer = null;
    	}
    	super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button goes through onBackPressed, so it also cancels the timer and
                // clears the shared lists.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is closed whenever the activity leaves the foreground, so it is not
        // still showing on return.
        if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	// Any timer from an earlier resume is cancelled here before its reference is replaced.
    	if (refreshTimer != null) {
    		refreshTimer.cancel();
    	}
    	refreshTimer = new Timer();
    	refreshTask = new ReplyRefreshTimerTask(DetailReplyMessageActivity.this);
    	// Runs the first refresh one second after resume, then every 5000 ms. A new Timer is
    	// created on every resume after the previous one is cancelled; onPause leaves it
    	// running.
    	refreshTimer.schedule(refreshTask, 1000, 1000*5); // after 1 second then every 5 seconds
    	// The username defaults to an empty string when it was never saved, and the page event is
    	// logged again on every resume.
    	String username = preferences.getString("usernamekey", "");
    	Bundle params = new Bundle();
		params.putString("user_name", username);
    	FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_CHAT_REPLY_MESSAGE", params);
    }


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The lists are cleared only when the timer reference is still set; since they are static,
		// they would otherwise keep this thread's messages for the next instance.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (refreshTimer != null) {
    		refreshTimer.cancel();
    		refreshTimer = null;
    		chatMessages.clear();
    		pendingMessages.clear();
		}
	}
}
