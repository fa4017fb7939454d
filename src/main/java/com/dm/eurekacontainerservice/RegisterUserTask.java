/*
 * Registers a user in the background. The activity's user details go into one JSON object inside a
 * one-element array, which is posted to the licence server's RegisterUser endpoint through the
 * activity's postJson. onPreExecute shows a progress dialog that cannot be cancelled.
 * onPostExecute dismisses it, returns the raw server response as the ResultCode extra with result
 * code 101, and finishes the activity.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LicenceUtils;

final class RegisterUserTask extends AsyncTask {
	final RegisterUserActivity activity;
	ProgressDialog progressDialog = null;

	RegisterUserTask(RegisterUserActivity registerUserActivity) {
		super();
		this.activity = registerUserActivity;
	}

	private String registerUser() {
		String responseString;
		String postUrl;

		try {
			JSONArray jsonarray = new JSONArray();
			JSONObject jsonobject = new JSONObject();
			// Keys are read from string resources, so the field names sent to the server are set
			// there, not in code.
			jsonobject.put(activity.getResources().getString(ResourceIds.service_user_id), activity.userId);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_firstname), activity.firstName);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_lastname), activity.lastName);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_Password), activity.password);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_dealerId), activity.dealerId);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_lang_id), activity.languageId);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_phonenumber), activity.phoneNumber);
			jsonobject.put(activity.getResources().getString(ResourceIds.service_LicenseId), activity.licenseId);

			jsonarray.put(jsonobject);

			// The payload carries the password, so only its size is logged
			Log.e(activity.logTag, "jsonconverttostring: " + jsonarray.length() + " item(s)");

			postUrl = LicenceUtils.serverBasePath + "LicMgt/RegisterUser";

			// Runs on the background thread; an exception here or while building the JSON makes
			// the method return null.
			responseString = activity.postJson(postUrl, jsonarray.toString());

			return responseString;

		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return registerUser();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(((String) result));
		try {

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			Log.e(activity.logTag, " result code: " + ((String) result));
			Intent intent = new Intent();

			// The response string goes back as is; a null from a failed request is passed on as a
			// null extra.
			intent.putExtra("ResultCode", (String) result);
			activity.setResult(101, intent);
			activity.finish();

		} catch (Exception exception) {
			exception.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Reuses the dialog if one was already created.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
