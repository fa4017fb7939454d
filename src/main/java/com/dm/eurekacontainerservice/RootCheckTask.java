/*
 * Checks in the background whether the device is rooted before the activation screen continues. A
 * non-cancelable progress dialog stays up during the check. onPostExecute calls onDeviceVerified
 * only for a false result, and otherwise passes the outcome message plus an unsupported-device
 * note to showMessageDialog.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.PrintWriter;

final class RootCheckTask extends AsyncTask<Object, Object, Object> {
	final ActivationActivity activity;
	String message = "";
	ProgressDialog progressDialog;
	
	/**
	 * Reached only through the package-visible constructor below, whose byte argument is ignored.
	 */
	private RootCheckTask(ActivationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		return checkRootAccess();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean root = (Boolean) result;
		super.onPostExecute(root);
		progressDialog.dismiss();
		if (!root.booleanValue()) {
			activity.onDeviceVerified();
		} else {
			activity.showMessageDialog(activity,
					(new StringBuilder(String.valueOf(message))).append("\n").append(activity.getResources().getString(ResourceIds.service_app_name)).append(" is not supported rooted device").toString());
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, "Verify Device", "Please wait", false, false);
	}
	
	private Boolean checkRootAccess() {
		// Starts as true, so every path except a false isDeviceRooted reports a rooted device and
		// keeps onDeviceVerified from running, including a failure to run su.
		Boolean bReturn = Boolean.valueOf(true);
		if(ActivationActivity.isDeviceRooted()) {
			try {
				Process process = Runtime.getRuntime().exec("su");
				PrintWriter writer = new PrintWriter(process.getOutputStream(), true);
				writer.println("mount -o remount,rw /");
				writer.println("cd /");
				writer.println("echo \"ABC\" > abc.txt");
				writer.println("exit");
				writer.close();
				process.waitFor();
				// hasMarkerFile only chooses between the rooted and permission-denied messages and
				// never changes the returned value.
				if(ActivationActivity.hasMarkerFile()) {
					message = activity.getString(ResourceIds.rooted);
				} else {
					message = activity.getString(ResourceIds.permission_denied);
				}
				// A second su session deletes the test file and remounts the root read-only, and
				// close flushes the commands before waitFor.
				process = Runtime.getRuntime().exec("su");
				writer = new PrintWriter(process.getOutputStream());
				writer.println("cd /");
				writer.println("rm abc.txt");
				writer.println("mount -o ro,remount /");
				writer.println("exit");
				writer.close();
				process.waitFor();
				process.destroy();
			} catch (Exception exception) {
				message = activity.getString(ResourceIds.permission_denied);
				bReturn = Boolean.valueOf(true);
			}
		} else {
			message = activity.getString(ResourceIds.not_rooted);
			bReturn = Boolean.valueOf(false);
		}
		return bReturn;
	}
	
	RootCheckTask(ActivationActivity activity, byte bFaked) {
		this(activity);
	}
}
