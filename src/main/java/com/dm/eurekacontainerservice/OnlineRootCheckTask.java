/*
 * Checks in the background whether the device is rooted and blocks the online activation screen
 * when it is. onPreExecute shows a non-cancelable progress dialog, doInBackground runs
 * checkRootAccess, and onPostExecute dismisses that dialog. For a true result it then shows a
 * non-cancelable alert whose only button finishes the activity. The message field is written in
 * the background step and read afterwards in onPostExecute.
 */
package com.dm.eurekacontainerservice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.PrintWriter;

final class OnlineRootCheckTask extends AsyncTask<Object, Object, Object> {
	final ActivationActivityOnline activity;
	
	String message = "";
	ProgressDialog progressDialog;
	
	/**
	 * Reached only through the package-visible constructor below, whose byte argument is ignored.
	 */
	private OnlineRootCheckTask(ActivationActivityOnline activity) {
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
		if (root) {
			// The alert text is the outcome message, a line break, then the app name followed by
			// the unsupported-device note.
			String text = message + "\n" 
						+ activity.getResources().getString(ResourceIds.service_app_name)
						+ " is not supported rooted device";
			Dialog dialog = new Dialog(activity);
			// A value of 1 is Window.FEATURE_NO_TITLE, and setVisibility(8) below is View.GONE,
			// which hides the rate button.
			dialog.requestWindowFeature(1);
			dialog.setContentView(R.layout.aletdialog_lms);
			dialog.setCancelable(false);
			TextView titleView = (TextView) dialog.findViewById(R.id.txt_alert_eurekaTitle);
			titleView.setText(activity.getResources().getString(ResourceIds.service_app_name));
			titleView.setTextAppearance(activity, R.style.largeText);
			TextView messageView = (TextView) dialog.findViewById(R.id.txt_alert_eurekaMessage);
			messageView.setText(text);
			messageView.setTextAppearance(activity, R.style.normalText);
			((ImageView) dialog.findViewById(R.id.img_alert_eurekaImage)).setBackgroundResource(R.drawable.eureka_service_icon);
			((Button) dialog.findViewById(R.id.btnRate)).setVisibility(8);
			Button okButton = (Button) dialog.findViewById(R.id.btn_Ok);
			okButton.setText("Ok");
			okButton.setTextAppearance(activity, R.style.normalText);
			okButton.setOnClickListener(new OnlineExitListener(activity, dialog));
			dialog.show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, "Verify Device", "Please wait", false, false);
	}
	
	private Boolean checkRootAccess() {
		// Starts as true, so both the normal path after isRooted and the exception path report a
		// rooted device. Only a false isRooted gives false.
		Boolean bReturn = Boolean.valueOf(true);
		if(ActivationActivityOnline.isRooted()) {
			try {
				// Writes a test file at the filesystem root through su. Whether hasLicenceFile
				// then holds only chooses between the rooted and permission-denied messages, not
				// the result.
				Process process = Runtime.getRuntime().exec("su");
				PrintWriter writer = new PrintWriter(process.getOutputStream(), true);
				writer.println("mount -o remount,rw /");
				writer.println("cd /");
				writer.println("echo \"ABC\" > abc.txt");
				writer.println("exit");
				writer.close();
				process.waitFor();
				if(ActivationActivityOnline.hasLicenceFile()) {
					message = activity.getString(ResourceIds.rooted);
				} else {
					message = activity.getString(ResourceIds.permission_denied);
				}
				// A second su session removes the test file and remounts the root read-only. This
				// writer has no auto-flush, but close flushes the commands before waitFor.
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
	
	OnlineRootCheckTask(ActivationActivityOnline activity, byte bFaked) {
		this(activity);
	}
}
