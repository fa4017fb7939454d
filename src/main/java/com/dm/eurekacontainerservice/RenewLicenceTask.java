/*
 * Requests licence renewal for one ID or a comma-separated list and passes each successful record
 * to the activity. doInBackground builds one renewal URL per ID from the activity's deviceId and
 * the LicenceUtils host and port, fetches each one, and joins the replies with "@=@=@".
 * onPostExecute splits the replies again, shows an info dialog for error records, and hands the
 * rest, together with the reactivate flag, to processRenewalResponse.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import unnamed.LicenceUtils;

final class RenewLicenceTask extends AsyncTask<Object, Object, Object> {
	final ActivationActivity activity;
	final String licenceIds;
	final boolean reactivate;
	ProgressDialog progressDialog = null;
	
	RenewLicenceTask(ActivationActivity activity, String licenceIds, boolean reactivate) {
		this.activity = activity;
		this.licenceIds = licenceIds;
		this.reactivate = reactivate;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String result = "";
		// For example, "A,B" makes two requests and gives "replyA@=@=@replyB". deviceId fills both
		// macId and pnpDeviceId, and HardDiskId is always empty.
		if(licenceIds.contains(",")) {
			String[] ids = licenceIds.split(",");
			for(int i = 0; i < ids.length; i++) {
				String macId = "macId=" + activity.deviceId + ";";
				String pnpDeviceId = "pnpDeviceId=" + activity.deviceId + ";";
				String hardDiskId = "HardDiskId=;";
		        
		        String postparams = macId + pnpDeviceId + hardDiskId + "licenceId=" + ids[i] + ";";
		        
		        String url = "http://" + LicenceUtils.serverHost + ":" + LicenceUtils.serverPort
						+ "/api/LicenceDetails/licenseRenewal/?licenceId=" + postparams;
				
		        // Only spaces are escaped, and every other character goes into the query
		        // unchanged.
		        url = url.replace(" ", "%20");
				
				// A reply that comes back as an empty string keeps result empty. The next reply is
				// then stored without a separator, and the record count seen later drops by one.
				if(result.equals("")) {
					result = ActivationActivity.fetchUrlContent(url);
				} else {
					result = result + "@=@=@" + ActivationActivity.fetchUrlContent(url);
				}
			}
		} else {
			String macId = "macId=" + activity.deviceId + ";";
			String pnpDeviceId = "pnpDeviceId=" + activity.deviceId + ";";
			String hardDiskId = "HardDiskId=;";
	        
	        String postparams = macId + pnpDeviceId + hardDiskId + "licenceId=" + licenceIds + ";";
	        
	        String url = "http://" + LicenceUtils.serverHost + ":" + LicenceUtils.serverPort
					+ "/api/LicenceDetails/licenseRenewal/?licenceId=" + postparams;
			
	        url = url.replace(" ", "%20");
	        
			result = ActivationActivity.fetchUrlContent(url);
		}
		return result;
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
		
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// A null reply ends processing once the progress dialog is closed.
			if (responseText == null) {
				return;
			}
			
			int arrLength = 0;
			String[] arrRecords = null;
			
			if(responseText.contains("@=@=@")) {
				arrRecords = responseText.split("@=@=@");
			} else {
				arrRecords = new String[1];
				arrRecords[0] = responseText;
			}
			
			if(arrRecords != null) {
				arrLength = arrRecords.length;
			} else {
				return;
			}
			
			// Counts the successful records seen so far, starting at -1, and is passed to
			// showInfoDialog. An error that comes before any success therefore passes -1.
			int index = -1;
			for(int r = 0; r < arrLength; r++) {
				String record = arrRecords[r];
				record = record.replace("\"", "");
				
				String[] fields = record.split("#@#");
				
				// Failure records that contain "contact_dm" or "contact_support" show the contact
				// message, and other failures show the renewal-failed message, both only while
				// alertShown is false. A record with "contact_support" but neither "contact_dm"
				// nor "failed" is skipped.
				if(record.contains("contact_dm") || record.contains("failed")) {
					if(record.contains("contact_dm") || record.contains("contact_support")) {
						if (!activity.alertShown) {
							activity.showInfoDialog(activity.getString(ResourceIds.contact_dm), index);
						}
					} else if (!activity.alertShown) {
						activity.showInfoDialog(activity.getString(ResourceIds.failed_renew_licese), index);
					}
				} else if(!record.contains("contact_support")) {
					// records without an error marker carry the renewed licence details
					index += 1;
					// r + 1 is the 1-based position and arrLength the total. For example, the
					// third of three records passes 3 and 3.
					ActivationActivity.processRenewalResponse(activity, fields, r + 1, arrLength, reactivate);
				}
			}
		} catch (Exception e) {
			// An exception stops the remaining records, and the handler only makes sure the
			// progress dialog is closed.
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
