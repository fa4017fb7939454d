/*
 * Lets a parent choose whether the login OTP goes to the father's or the mother's contact details,
 * which arrive as intent extras. onCreate normalises each name, phone and email so that null,
 * empty and the literal text "null" all become "". It builds an HTML label per parent, masking the
 * phone and email when the MaskMobile or MaskEmail flags are set, and decides which radio buttons
 * to show and pre-select. onClick takes the phone and email of the checked parent and starts
 * ParentLoginOtpTask, or shows an alert when there is nothing to send or no network.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

public class ParentDetailsSelectionForLoginActivity extends AppCompatActivity implements View.OnClickListener {

	private Context context;
	private Typeface typeface;
	private TextView messageView;
	/**
	 * Static reference to the latest instance, set in onCreate and also used as the parent for
	 * alert dialogs in onClick.
	 */
	public static Activity activity;
	LoadingDialog loader;
	private RadioGroup parentGroup;
	private RadioButton fatherButton;
	private RadioButton motherButton;
	private Button sendOtpButton;

	private String fatherName="";
	private String fatherPhone="";
	private String fatherEmail="";
	private String motherName="";
	private String motherPhone="";
	private String motherEmail="";
	/**
	 * These ids and flags are copied from the extras in onCreate; in this class only the two mask
	 * flags are read again afterwards.
	 */
	int userId;
	int studentEnrollmentId;
	int orgId;
	int isChangePassword;
	boolean maskEmail;
	boolean maskMobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_details_selection_for_login);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
		activity = this;
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
		Bundle extras = getIntent().getExtras();
		fatherName = extras.getString("FatherName","");
		fatherPhone = extras.getString("FatherPhone","");
		fatherEmail = extras.getString("FatherEmail","");
		motherName = extras.getString("MotherName","");
		motherPhone = extras.getString("MotherPhone","");
		motherEmail = extras.getString("MotherEmail","");
		// UserId arrives as a string extra and is parsed to an int, with "0" as the default when
		// it is missing.
		userId = Integer.parseInt(extras.getString("UserId","0"));
		studentEnrollmentId = extras.getInt("StudentEnrollmentId",0);
		orgId = extras.getInt("OrgId",0);
		isChangePassword = extras.getInt("IsChangePassword",0);
		maskMobile = extras.getBoolean("MaskMobile",false);
		maskEmail = extras.getBoolean("MaskEmail",false);
		context = getApplicationContext();
		loader = new LoadingDialog(this);

		messageView = (TextView) findViewById(R.id.txv_text);
		parentGroup = (RadioGroup) findViewById(R.id.rgp_parent_details);
		fatherButton = (RadioButton) findViewById(R.id.rbtn_father_details);
		motherButton = (RadioButton) findViewById(R.id.rbtn_mother_details);
		sendOtpButton = (Button) findViewById(R.id.btn_send_otp);
		sendOtpButton.setOnClickListener(this);

		// Each parent's details string is built only from phone and email, not the name. A parent
		// with just a name therefore ends up with empty details and a hidden button.
		String fatherDetails = "";
		String motherDetails = "";
		if (fatherName == null || fatherName.length() == 0 || fatherName.equalsIgnoreCase("null")) {
			fatherName = "";
		}
		// Valid values are appended with a <br> so phone and email sit on separate lines in the
		// label. Invalid ones are reset to "", which onClick later treats as nothing to send.
		if (fatherPhone != null && fatherPhone.length() > 0 && !fatherPhone.equalsIgnoreCase("null")) {
			if(maskMobile) {
				fatherDetails = AppUtils.maskAllButLastThree(fatherPhone) + "<br>";
			}else{
				fatherDetails = fatherPhone + "<br>";
			}
		} else {
			fatherPhone = "";
		}
		if (fatherEmail != null && fatherEmail.length() > 0 && !fatherEmail.equalsIgnoreCase("null")) {
			if (maskEmail) {
				fatherDetails = fatherDetails + AppUtils.maskEmailLocalPart(fatherEmail) + "<br>";
			} else {
				fatherDetails = fatherDetails + fatherEmail + "<br>";
			}
		} else {
			fatherEmail = "";
		}
		if (motherName == null || motherName.length() == 0 || motherName.equalsIgnoreCase("null")) {
			motherName = "";
		}
		if (motherPhone != null && motherPhone.length() > 0 && !motherPhone.equalsIgnoreCase("null")) {
			if (maskMobile) {
				motherDetails = AppUtils.maskAllButLastThree(motherPhone) + "<br>";
			}else{
				motherDetails = motherPhone + "<br>";
			}
		} else {
			motherPhone = "";
		}
		if (motherEmail != null && motherEmail.length() > 0 && !motherEmail.equalsIgnoreCase("null")) {
			if (maskEmail) {
				motherDetails = motherDetails + AppUtils.maskEmailLocalPart(motherEmail) + "<br>";
			} else {
				motherDetails = motherDetails + motherEmail + "<br>";
			}
		} else {
			motherEmail = "";
		}
		// Name and details are joined into one HTML label. An empty name still leaves its <br>,
		// producing a blank line under the heading.
		fatherButton.setText(Html.fromHtml("<b>Father: </b><br>" + fatherName + "<br>" + fatherDetails));
		motherButton.setText(Html.fromHtml("<b>Mother: </b><br>" + motherName + "<br>" + motherDetails));
		// The selection is cleared first, then the father is pre-selected when he has details. The
		// mother is pre-selected only when the father has none, so at most one button is checked.
		parentGroup.clearCheck();
		if (fatherDetails.length() > 0) {
			fatherButton.setChecked(true);
			fatherButton.setVisibility(View.VISIBLE);
		} else {
			fatherButton.setVisibility(View.GONE);
		}
		if (motherDetails.length() > 0) {
			motherButton.setVisibility(View.VISIBLE);
			if (fatherDetails.length() == 0) {
				motherButton.setChecked(true);
			}
		} else {
			motherButton.setVisibility(View.GONE);
		}
		// With no usable phone or email for either parent, the radio group and button are hidden
		// and only the instruction message remains, so onClick cannot be reached from this screen.
		if (fatherDetails.length() == 0 && motherDetails.length() == 0) {
			messageView.setText("Dear Parent, \ndue to security reasons OTP will be sent to your mobile no and email. It is observed that your email id/mobile no not updated in school records, please contact school administration to update your details");
			parentGroup.setVisibility(View.GONE);
			sendOtpButton.setVisibility(View.GONE);
			messageView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
			messageView.setTypeface(typeface);
		} else {
			messageView.setText("Select parent details to send OTP");
			parentGroup.setVisibility(View.VISIBLE);
			sendOtpButton.setVisibility(View.VISIBLE);
			messageView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
			messageView.setTypeface(typeface, Typeface.BOLD);
		}
	}

	@Override
	public void onClick(View v) {
		// Both values stay "" when neither button is checked, which sends control to the alert at
		// the end of the method.
		String otpPhones="";
		String otpEmails="";
		if(fatherButton.isChecked()){
			otpPhones = fatherPhone;
			otpEmails = fatherEmail;
		}else if(motherButton.isChecked()){
			otpPhones = motherPhone;
			otpEmails = motherEmail;
		}
		// A phone or an email alone is enough to request an OTP; the "null" text check repeats the
		// normalisation done in onCreate.
		if((otpPhones!=null && otpPhones.length()>0 && !otpPhones.equalsIgnoreCase("null")) || (otpEmails!=null && otpEmails.length()>0 && !otpEmails.equalsIgnoreCase("null"))){
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
				// The chosen phone and email are passed straight into the task; this activity does
				// not wait for or read the task's result.
				ParentLoginOtpTask parentLoginOtpTask = new ParentLoginOtpTask(this,otpPhones,otpEmails);
				parentLoginOtpTask.execute();
			} else {
				AppUtils.showAlertDialog(activity,"Please check your internet connection");
			}
		}else{
			AppUtils.showAlertDialog(activity,"Please select any parent details to validate with OTP");
		}
	}
}
