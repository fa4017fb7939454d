/*
 * Checks the parent's saved credentials against the server while the splash screen shows its
 * loader, then routes the user by the reply. The background step stores the web service reply in
 * the response field, and onPostExecute parses a JSON result with Status and Message. Status 0
 * shows the message in the activity's alert dialog, and -1 asks the user to upgrade. Any other
 * value treats Message as a JSON object of login details, saves them to preferences and opens
 * either the change-password screen or the profile screen. A missing reply or missing result key
 * shows a network error message.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

import org.json.JSONObject;

public final class SplashLoginTask extends AsyncTask {

	/**
	 * Written by doInBackground and read in onPostExecute; null when the call threw.
	 */
	org.c.a.j response;
	
	final SplashActivity activity;
	


	public SplashLoginTask(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	private String loadLoginData() {
		
		try {
			// Credentials and device details are read from the activity when the task runs, so
			// they must be set before execute.
			response = SchoolWebService.checkParentLogin(activity.getApplicationContext(), activity.username, activity.password, activity.deviceId, activity.registerId, activity.deviceInfo, activity.appVersion, activity.packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	
	protected Object doInBackground(Object aobj[]) {
			return loadLoginData();
	}


	@Override
	protected void onPostExecute(Object aobj) {
		// The loader is dismissed first so it does not stay over the dialogs or the next screen.
		if(activity.loader != null && activity.loader.isShowing())
		{
			activity.loader.dismiss();
		}
		if(response != null)
		{
			
			try
			{
				if (response.b("CHK_Parentlogin_LatestResult") != null) {
					String sresp = response.b("CHK_Parentlogin_LatestResult")
							.toString();
					// A malformed result, or a missing Status or Message, throws into the outer
					// catch, which shows a toast and finishes the activity.
					JSONObject jObject = new JSONObject(sresp);
					int success = jObject.getInt("Status");
					String message = jObject.getString("Message");
			
					if (success == 0)
					{
						 activity.alertText.setText(message);
						 activity.dialog.show();
						
					}
					else if(success == -1)
					{
						// Non-cancelable; its OK button opens the store page and finishes the
						// activity.
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
						builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
		                .setPositiveButton("OK", new UpgradeClickListener2(this))
		                        .setCancelable(false);
						
						builder.create().show();
					}
					else
					{
						try
						{
							// Here Message is itself JSON text, such as
							// {"UserID":12,"StudentEnrollmentID":34}. A failure inside this block
							// is only printed, which leaves the splash screen showing after the
							// loader closes.
							JSONObject msgObj = new JSONObject(message);
						
							// Optional keys default to 0, false or "" when absent.
							int studentEnrollmentId = 0;
							if(msgObj.has("StudentEnrollmentID"))
							{
								studentEnrollmentId = msgObj.getInt("StudentEnrollmentID");
							}
							int orgnizationId = 0;
							if(msgObj.has("OrganisationID"))
							{
								orgnizationId  = msgObj.getInt("OrganisationID");
							}
							
							final String logoString;
							if(msgObj.has("BranchLogo_App"))
							 {
								 logoString = msgObj.getString("BranchLogo_App");
							 }
							else
							{
								logoString = "";
							}
							int ischangePwd = 0;
							if(msgObj.has("ischangepwd"))
							{
								ischangePwd  = msgObj.getInt("ischangepwd");
							}
							// read but not used
							if(msgObj.has("IsOTPSecurityEnabled"))
							{
								msgObj.getBoolean("IsOTPSecurityEnabled");
							}
							
							boolean isMaskEmail = false;
							if(msgObj.has("MaskEmail"))
							{
								isMaskEmail  = msgObj.getBoolean("MaskEmail");
							}
							
							boolean isMaskMobile = false;
							if(msgObj.has("MaskMobile"))
							{
								isMaskMobile  = msgObj.getBoolean("MaskMobile");
							}
							
							int LoggedIn_UserType_Id = 0;
							if(msgObj.has("UserTypeID"))
							{
								LoggedIn_UserType_Id  = msgObj.getInt("UserTypeID");
							}
						    
						 activity.prefsEditor.putString("BranchLogo", logoString);
						 activity.prefsEditor.putBoolean("MaskMobile",isMaskMobile );
						 activity.prefsEditor.putBoolean("MaskEmail",isMaskEmail );
						 // UserID and StudentEnrollmentID are read without a has check, so a reply
						 // lacking them throws before commit.
						 activity.prefsEditor.putString("UseridKey", msgObj.getString("UserID"));
						 activity.prefsEditor.putString("studentEnrollmentIdKey",msgObj.getString("StudentEnrollmentID")); 
						 activity.prefsEditor.putInt("MainOrganisationId", orgnizationId); 
						 activity.prefsEditor.putInt("MainUserTypeId", LoggedIn_UserType_Id);
						 if(msgObj.has("OrganisationName"))
							{
						 activity.prefsEditor.putString("OrganisationNameKey", msgObj.getString("OrganisationName"));
							}
						 else
						 {
							 // Falls back to the app name when the server sends no organisation
							 // name.
							 activity.prefsEditor.putString("OrganisationNameKey", activity.getString(R.string.app_name));
						 }
						 activity.prefsEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);
						 // Committed before either screen starts, so the values are stored first.
						 activity.prefsEditor.commit();
						
						// Only a value of exactly 1 forces a password change; any other value goes
						// to the profile.
						if(ischangePwd == 1)
						{
							android.support.v7.app.AlertDialog.Builder  builder = new android.support.v7.app.AlertDialog.Builder(activity);
			           	 	builder.setMessage("Your password has expired. Please set a new password.")
			                .setPositiveButton("OK", new ChangePasswordClickListener2(this))
			                        .setCancelable(false);
			                builder.create().show();
						}
						else
						{
						Intent intent = new Intent(activity,ProfileActivity.class);
						
						// UserID is read here as an int, so a non-numeric value throws even though
						// it was saved as a string above.
						intent.putExtra("UserId", msgObj.getInt("UserID"));
						intent.putExtra("Type", activity.notificationType);
						intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
						activity.startActivity(intent);
						activity.finish();
						}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
				} else {
					SplashActivity.showErrorMessage(activity, "A network error occurred while communicating with the server. Please check your internet connection!");
				}
			}
			catch(Exception e)
			{
				Toast.makeText(activity, "Something went wrong, Please try again!!",
						Toast.LENGTH_LONG).show();
				activity.finish();
				e.printStackTrace();
			}
		}
		else
		{
			SplashActivity.showErrorMessage(activity, "A network error occurred while communicating with the server. Please check your internet connection!");
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loader.show();
		
	}
}
