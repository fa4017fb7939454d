/*
 * Shows where a one-time code was sent and watches what the user types into the code view. The
 * mobile number and email come from the intent, and each is masked only when its own flag is true.
 * A text watcher receives the expected code, the user and enrollment ids and the change-password
 * flag.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.mukesh.OtpView;

public class OTPActivity extends AppCompatActivity {

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp);
		activity = this;

		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(),
				getSupportActionBar());

		// getExtras returns null when the intent has no extras, so this screen must be launched
		// with extras. Each missing key falls back to the default given beside it.
		Bundle bundle = getIntent().getExtras();
		String mobileNo = bundle.getString("MobileNo", "");
		String emailId = bundle.getString("EmailId", "");
		String otpStr = bundle.getString("OTP", "");
		int userId = bundle.getInt("UserId", 0);
		int studentEnrollmentId = bundle.getInt("StudentEnrollmentId", 0);
		int isChangePassword = bundle.getInt("IsChangePassword", 0);
		boolean maskEmail = bundle.getBoolean("MaskEmail", false);
		boolean maskMobile = bundle.getBoolean("MaskMobile", false);

		findViewById(R.id.txv_header);
		TextView mobileNoText = (TextView) findViewById(R.id.txv_mobile_no_text);
		OtpView otpView = (OtpView) findViewById(R.id.otp_view);

		// For example, with MaskMobile true and MaskEmail false, the number goes through
		// maskAllButLastThree while the email is shown as given. The two are separated by a blank
		// line.
		String text = "Please type the verification code sent to \n"
				+ (maskMobile ? AppUtils.maskAllButLastThree(mobileNo)
						: mobileNo) + "\n\n"
				+ (maskEmail ? AppUtils.maskEmailLocalPart(emailId) : emailId);

		mobileNoText.setText(text);

		otpView.addTextChangedListener(new OtpTextWatcher(OTPActivity.this, otpStr,
				isChangePassword, userId, studentEnrollmentId));
	}
}
