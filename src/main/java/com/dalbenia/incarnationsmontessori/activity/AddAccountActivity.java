/*
 * Screen that adds a student account. It reads a username and password, checks a four-account
 * limit against the local SchoolDatabaseHelper store, and, when the device is online, starts an
 * AddAccountLoginTask. onCreate must run first, because it builds the database helper, the views,
 * the custom alert dialog and the fromScreen value that onClick depends on. A device id is
 * computed on each creation and kept in a public static field. Leaving the screen dismisses the
 * loader and cancels any task held in the task field.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AddAccountActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared by all instances; each onCreate overwrites it with readDeviceId's
	 * result.
	 */
	public static String deviceId = null;
	String username;
	String password;
	private TextView forgotPasswordView;
	ShowHidePasswordEditText passwordEdit;
	private TextView rememberMeView;
	private final BroadcastReceiver connectivityReceiver = new WakeLockReceiver(this);
	AsyncTask<String, String, String> task;
	public static Typeface calibriTypeface;
	FirebaseAnalytics analytics;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	LoadingDialog loader;
	Button loginButton;
	public String className = AddAccountActivity.class.getName();
	String versionName = "";
	String packageName = "";
	String storeLink = "";
	String pendingNote = "";
	String registerId;
	String fromScreen;
	SchoolDatabaseHelper accountStore = null;
	Dialog alertDialog;
	TextView alertText;
	private TextView okButton;
	String deviceModel = "";
	String deviceManufacturer = "";
	String deviceInfo = "";
	private EditText usernameEdit;
	private ConnectivityManager connectivityManager;

	@SuppressLint("NewApi")
	static String readDeviceId(final Context context) {
		@SuppressLint("HardwareIds") String     deviceId = null;
		String androidId = null;
		String deviceSecondaryId = null;
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				deviceSecondaryId = Build.SERIAL;
			}

			// Prefix tells which source the id came from
			if (deviceId != null) {
				return "01" + deviceId;
			}
			if (androidId != null) {
				return "02" + androidId;
			}

			if (deviceSecondaryId != null) {
				return "03" + deviceSecondaryId;
			}

		} catch (final Exception e) {
		}
		// Reached when every source is null or a lookup throws; it returns the telephony id as it
		// stands, unprefixed, which is null unless it was read before the exception.
		return deviceId;
	}

	/**
	 * Not cancelable, so back presses and outside taps do not close it; only the OK button,
	 * handled by AddAccountCancelListener, does.
	 */
	void showAlert(String message) {
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme)).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.ok, new AddAccountCancelListener(this)).show();
	}

	/**
	 * Registration runs only when an active network exists and reports both available and
	 * connected; otherwise a toast is shown and nothing is sent.
	 */
	private void checkNetworkAndRegister() {
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()
				.isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
			new AddAccountLoginTask(this).execute();
		} else {
			Toast.makeText(AddAccountActivity.this.getApplicationContext(), "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(final View view) {


		// Login path: inputs are validated, the account limit is checked, then registration is
		// attempted.
		if (view == loginButton) {

			username = usernameEdit.getText().toString();
			// All spaces are removed before validation, so "a b" becomes "ab" and whitespace-only
			// input counts as empty.
			username = username.replace(" ", "");
			password = passwordEdit.getText().toString();
			password = password.replace(" ", "");
			if (username != null && username.length() > 0 && !username.equals("")) {
				if (password != null && password.length() > 0 && !password.equals("")) {

					// At most 4 accounts: adding is allowed while fewer than 4 profiles are stored.
					Cursor profiles = accountStore.getProfile();
					int profileCount = profiles.getCount();
					profiles.close();
					// Example: three stored profiles give a count of 3 and pass; with four stored
					// the limit toast is shown.
					if (profileCount < 4) {
						// Coming from the splash screen skips the duplicate check; otherwise
						// checkLogin rejects an existing username/password pair with an alert
						// before any network call.
						if(fromScreen.equalsIgnoreCase("FromSplash")) {

							checkNetworkAndRegister();
						}else {
							if(accountStore.checkLogin(username,password)){
								showAlert("Account already exists!!");
							}else{
								checkNetworkAndRegister();
							}

						}

					} else {
						Toast.makeText(AddAccountActivity.this.getApplicationContext(),
								"You can not add more than 4 accounts!", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
			}

		} else if (view == okButton) {
			// Closes the custom alert dialog built in onCreate, and only if it is showing.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaccount);

		AppUtils2.applyStatusBarColor(getApplicationContext(),getWindow(),getSupportActionBar());
		analytics = FirebaseAnalytics.getInstance(this);

		deviceId = readDeviceId(this);
		// The launching intent must carry extras, and the "From" value must be present, since it
		// is later compared with equalsIgnoreCase.
		fromScreen = getIntent().getExtras().getString("From");
		int sdkVersion = Build.VERSION.SDK_INT;

		// Loaded from assets into a static field and applied to each text view below.
		calibriTypeface = Typeface.createFromAsset(getAssets(),"Calibri.ttf");
		getSupportActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Add Student");

		accountStore = new SchoolDatabaseHelper(this);

		prefs = getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// If "RegisterId" is absent the current field value is kept, which is null at this point.
		registerId = prefs.getString("RegisterId", registerId);

		deviceModel = android.os.Build.MODEL;
		deviceManufacturer = android.os.Build.MANUFACTURER;
		// Example: manufacturer "M1" and model "X1" give "Android,M1,X1".
		deviceInfo = "Android," + deviceManufacturer + "," + deviceModel;
		loginButton = (Button)    findViewById(R.id.login_textview);
		forgotPasswordView = (TextView) findViewById(R.id.forgot_password_textview);
		loginButton.setTypeface(calibriTypeface);
		forgotPasswordView.setTypeface(calibriTypeface);
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (ShowHidePasswordEditText) findViewById(R.id.password_edit);

		usernameEdit.setTypeface(calibriTypeface);
		passwordEdit.setTypeface(calibriTypeface);

		loginButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		loader = new LoadingDialog(this);
		rememberMeView = (TextView) findViewById(R.id.rememberme_text);
		rememberMeView.setTypeface(calibriTypeface);

		alertDialog = new Dialog(this, R.style.Theme_Dialog);
		WindowManager.LayoutParams localLayoutParams1 = alertDialog.getWindow().getAttributes();
		localLayoutParams1.dimAmount = 5.0F;
		alertDialog.getWindow().setAttributes(localLayoutParams1);
		// FLAG_DIM_BEHIND makes the window dim what lies behind it using dimAmount; cancel on
		// outside touch lets a tap outside close it.
		alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		alertDialog.setContentView(R.layout.dialog_alert);
		alertDialog.setCanceledOnTouchOutside(true);

		alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
		okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
		// okButton shares this activity as its listener, so onClick tells it apart from
		// loginButton by identity.
		okButton.setOnClickListener(this);

		// If the package lookup fails the stack trace is printed and versionName and storeLink
		// stay empty strings.
		try {
			packageName = getApplicationContext().getPackageName();
			versionName = this.getPackageManager().getPackageInfo(packageName, 0).versionName;
			storeLink = "https://play.google.com/store/apps/details?id=" + packageName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Clears any restored text so the form starts empty.
		usernameEdit.setText("");
		passwordEdit.setText("");


	}

	@Override
	protected void onDestroy() {
		// Cancels with interruption allowed, if a task was assigned.
		if (task != null) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes the activity directly and returns true so the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fromScreen.equalsIgnoreCase("FromProfile");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up button goes through the normal back handling.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onPause() {
		// Dismisses the loading dialog before pausing so it is not left showing.
		if (loader.isShowing()) {
			loader.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to Firebase Analytics as PAGE_ADD_ACCOUNT each time it resumes.
		analytics.setCurrentScreen(this, "PAGE_ADD_ACCOUNT", null);
	}
}
