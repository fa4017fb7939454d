/*
 * Runs a licence activation request off the UI thread and turns the reply into stored licence
 * records. onPreExecute shows a blocking progress dialog, doInBackground fetches content for the
 * licence ID only when the network is available, and onPostExecute closes the dialog and parses
 * the reply. A successful reply holds three "#@#" sections: user details, course pack lists and
 * licence dates, each made of ";"-separated key=value entries read through extractValue. User
 * fields go into a LicenceInfo and the pack arrays go to saveLicenceRecords. The activity's
 * coursePacks field, set while parsing, then decides which message or result follows.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import unnamed.LicenceInfo;
import unnamed.LicenceUtils;

final class ActivationTask2 extends AsyncTask<Object, Object, Object> {
	final ActivationActivity activity;
	final String licenceId;
	/**
	 * Created in onPreExecute only if it is still null, so one task instance never shows two
	 * dialogs.
	 */
	ProgressDialog progressDialog = null;
	
	ActivationTask2(ActivationActivity activity, String licenceId) {
		this.activity = activity;
		this.licenceId = licenceId;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		if (LicenceUtils.isNetworkAvailable(activity)) {
			return ActivationActivity.fetchUrlContent(licenceId);
		}
		// Without a network the task returns null, and onPostExecute then only closes the progress
		// dialog.
		activity.showToast(activity.getString(ResourceIds.internet_error_lic));
		return null;
	}
	
	@Override
	protected final void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String responseText = (String) result;
		
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (responseText != null) {
			if(responseText.contains("succeed#@#")) {
				
				// replace removes every occurrence of the marker. For example
				// "succeed#@#A#@#B#@#C" becomes "A#@#B#@#C" and splits into sections A, B and C. A
				// reply with fewer than three sections makes arrFields[1] or arrFields[2] throw
				// before the try block.
				responseText = responseText.replace("succeed#@#", "");
				
				String[] arrFields = responseText.split("#@#");
				
				String userInfo = arrFields[0];
				String[] arrInfo = userInfo.split(";");
				
				// Every field starts as an empty string, so a key that is missing from the reply
				// is stored as "".
				String licenceNo = "";
				String emailId = "";
				String password = "";
				String displayName = "";
				String firstName = "";
				String lastName = "";
				String userType = "";
				String mobileNo = "";
				String securityQuestion = "";
				String securityAnswer = "";
				String birthDay = "";
				
				if(arrInfo != null) {
					for (int i = 0; i < arrInfo.length; i++) {
						// Keys are matched with contains and the first match in this order wins.
						// For example, "u_licenseid=ABC" sets licenceNo through extractValue.
						if (arrInfo[i].contains("u_licenseid=")) {
							licenceNo = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_emailid=")) {
							emailId = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_password=")) {
							password = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_displayname=")) {
							displayName = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_firstname=")) {
							firstName = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_lastname=")) {
							lastName = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_usertype=")) {
							userType = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_mobileno=")) {
							mobileNo = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_securityquestion=")) {
							securityQuestion = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_securityanswer=")) {
							securityAnswer = ActivationActivity.extractValue(arrInfo[i]);
						} else if (arrInfo[i].contains("u_birthday=")) {
							birthDay = ActivationActivity.extractValue(arrInfo[i]);
						}
					}
				}
				
				userInfo = arrFields[1];
				arrInfo = userInfo.split(";");
				
				String[] coursePacks = null;
				String[] courseDetails = null;
				String[] activationDates = null;
				String[] expiryDates = null;
				String[] totalDays = null;
				
				if(arrInfo != null){
					for (int i = 0; i < arrInfo.length; i++) {
						if (arrInfo[i].contains("coursepackinfo=")) {
							String prefix = ActivationActivity.extractValue(arrInfo[i]);
							// Several packs are separated by "###". For example, "P1###P2" gives
							// the local array {"P1","P2"}, and activity.coursePacks is built by
							// joining them with commas and splitting again. A pack name that
							// contains a comma therefore ends up as more entries in
							// activity.coursePacks than in the local array.
							if(prefix.contains("###")) {
								coursePacks = prefix.split("###");
								String[] packs = prefix.split("###");
								// join the packs into a comma separated list
								String coursePacksStr = "";
								for (int j = 0; j < packs.length; j++) {
									coursePacksStr = coursePacksStr.equals("") ? packs[j] : coursePacksStr + "," + packs[j];
								}
								// coursePacksStr is never null here, so only the empty check
								// matters. A value such as "###", which splits into no parts,
								// leaves activity.coursePacks unchanged.
								if((coursePacksStr != null) && (!coursePacksStr.equals(""))) {
									if(coursePacksStr.contains(",")) {
										activity.coursePacks = coursePacksStr.split(",");
									} else {
										activity.coursePacks = new String[1];
										activity.coursePacks[0] = coursePacksStr;
									}
								}
							} else {
								activity.coursePacks = new String[1];
								activity.coursePacks[0] = prefix;
								coursePacks = new String[1];
								coursePacks[0] = prefix;
							}
						} else if (arrInfo[i].contains("coursepackdetail=")) {
							String prefix = ActivationActivity.extractValue(arrInfo[i]);
							if(prefix.contains("###")) {
								courseDetails = prefix.split("###");
							} else {
								courseDetails = new String[1];
								courseDetails[0] = prefix;
							}
						} else if (arrInfo[i].contains("coursepackactivationdate=")) {
							String prefix = ActivationActivity.extractValue(arrInfo[i]);
							if(prefix.contains("###")) {
								activationDates = prefix.split("###");
							} else {
								activationDates = new String[1];
								activationDates[0] = prefix;
							}
						} else if (arrInfo[i].contains("coursepackexpirydate=")) {
							String prefix = ActivationActivity.extractValue(arrInfo[i]);
							if(prefix.contains("###")) {
								expiryDates = prefix.split("###");
							} else {
								expiryDates = new String[1];
								expiryDates[0] = prefix;
							}
						} else if (arrInfo[i].contains("totaldays=")) {
							String prefix = ActivationActivity.extractValue(arrInfo[i]);
							if(prefix.contains("###")) {
								totalDays = prefix.split("###");
							} else {
								totalDays = new String[1];
								totalDays[0] = prefix;
							}
						}
					}
				}
				
				userInfo = arrFields[2];
				arrInfo = userInfo.split(";");
				
				String licenseDuration = "";
				String currentDate = "";
				String activationDate = "";
				String expiryDate = "";
				String isClient = "";
				
				// The date section is read the same way. Matching is case-sensitive, so only
				// "expiryDate=" with a capital D fills expiryDate.
				for (int i = 0; i < arrInfo.length; i++) {
					if (arrInfo[i].contains("lm_licensedays=")) {
						licenseDuration = ActivationActivity.extractValue(arrInfo[i]);
					} else if (arrInfo[i].contains("currentdate=")) {
						currentDate = ActivationActivity.extractValue(arrInfo[i]);
					} else if (arrInfo[i].contains("activationdate=")) {
						activationDate = ActivationActivity.extractValue(arrInfo[i]);
					} else if (arrInfo[i].contains("expiryDate=")) {
						expiryDate = ActivationActivity.extractValue(arrInfo[i]);
					} else if (arrInfo[i].contains("lm_isclient=")) {
						isClient = ActivationActivity.extractValue(arrInfo[i]);
					}
				}
				
				LicenceInfo info = new LicenceInfo();
				info.licenceId = licenceNo;
				info.userType = userType;
				info.firstName = firstName;
				info.lastName = lastName;
				info.displayName = displayName;
				info.emailId = emailId;
				info.password = password;
				info.mobileNo = mobileNo;
				info.securityQuestion = securityQuestion;
				info.securityAnswer = securityAnswer;
				info.birthday = birthDay;
				
				try {
					// saveLicenceRecords returns a row ID, and -1 leads to the expired-licence
					// path: the ID field is re-enabled and cleared for another try.
					long rowId = activity.saveLicenceRecords(info,
							coursePacks, activationDates, expiryDates, totalDays);
					
					// activity.coursePacks is checked before rowId. If no coursepackinfo entry set
					// it, the configuration-missing message is shown whatever the save returned.
					if (activity.coursePacks == null) {
						activity.showToast(activity.getString(ResourceIds.configuration_missing));
					} else {
						if (rowId != -1) {
							activity.finishWithResult();
						} else {
							activity.licenceIdField.setEnabled(true);
				            activity.licenceIdField.setText("");
				            
							activity.showToast(activity.getString(ResourceIds.lic_expired));	
						}
					}
				} catch (Exception e) {
					// Any exception from saving or showing results is only printed. The progress
					// dialog is already closed and no message is shown.
					e.printStackTrace();
				}
			} else {
				// A reply without the success marker is reported as a connectivity problem if it
				// contains "No address associated", and as a server error otherwise.
				if (responseText.contains("No address associated")) {
					activity.showToast(activity.getString(ResourceIds.internet_error_lic));
				} else {
					activity.showToast(activity.getString(ResourceIds.server_error));
				}
			}
		}
	}
}
