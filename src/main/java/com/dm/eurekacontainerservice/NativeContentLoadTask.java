/*
 * Fetches a topic's details from the activity's topicDetailsUrl in the background while a modal
 * progress dialog is shown. Back on the UI thread, it maps bare status-code replies to error
 * dialogs, or parses the JSON reply into the activity's per-type content paths. A path of "0"
 * hides that type's button and separator. The first available type, in the order video, text,
 * quiz, image, key term, gets the big shortcut and its fragment; then the license view loads.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

final class NativeContentLoadTask extends AsyncTask<Object, Object, String> {

	final NativeContentActivity activity;
	/**
	 * Created in onPreExecute and dereferenced in onPostExecute, so the task must be started
	 * through execute for this field to be set.
	 */
	ProgressDialog progressDialog;
	
	NativeContentLoadTask(NativeContentActivity activity) {
		
		this.activity = activity;
	}

	/**
	 * Any exception from the fetch is printed and swallowed, leaving the empty string;
	 * onPostExecute treats that as a failed load and finishes the activity.
	 */
	private String fetchContent() {
		
		String content = "";
				
		try {
			
			content = NativeContentActivity.fetchUrlContent(activity.topicDetailsUrl);
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		
		return content;
	}
	
	@Override
	protected String doInBackground(Object[] paramArrayOfParams) {
		
		String content = fetchContent();
		
		return content;
	}

	@Override
	protected void onPostExecute(String content) {
		
		super.onPostExecute(content);
		
		try {

			// Dismissed before any branch, so the dialog is closed whether an error dialog
			// follows, the activity finishes or the buttons appear.
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}

			// A reply that is exactly one of these codes, e.g. "401", shows its matching error
			// dialog and returns before any parsing.
			if (content.equals("505")) 	{
				
				NativeContentActivity.showErrorDialog(activity, "505", "Unable to access server.");
				return;
			}
			else if (content.equals("404")) {
				
				NativeContentActivity.showErrorDialog(activity, "404", "Invalid user or password.");
				return;
			}
			else if (content.equals("401")) {
				
				NativeContentActivity.showErrorDialog(activity, "401", "License has expired.");
				return;
			}
			else if (content.equals("500")) {
				
				NativeContentActivity.showErrorDialog(activity, "500", "Internal server error.");
				return;
			}
			
			// Only a non-empty reply whose text contains both "video_Hls" and "video_Nav" is
			// parsed; anything else, including an empty reply, finishes the activity.
			if (content != null && !content.equals("") && !content.equals("505") && !content.equals("404") && !content.equals("401") && !content.equals("500") && content.contains("video_Hls") && content.contains("video_Nav")) {
				
				// getString throws JSONException when a key is absent, so every key below is
				// required. A missing key jumps to the catch block before the button layout is
				// made visible.
				JSONObject jsonObject = new JSONObject(content);
				
				jsonObject.getString("video_Hls");
				activity.videoFilePath = jsonObject.getString("video_Nav");
				activity.textFilePath = jsonObject.getString("textScript");
				activity.imageFilePath = jsonObject.getString("imageUrl");
				activity.quizFilePath = jsonObject.getString("quizData");
				activity.keytermFilePath = jsonObject.getString("keytermData");
				activity.simulationFilePath = jsonObject.getString("SimulationApk");
				activity.interactiveFilePath = jsonObject.getString("InteractiveApk");
				activity.flashFilePath = jsonObject.getString("FlashApk");
				
				// Shown only after every path has parsed; the checks below then hide each button
				// whose path is "0", which this code treats as no content of that type.
				activity.buttonLayout.setVisibility(View.VISIBLE);
				
				if (activity.videoFilePath.equals("0")) {
					
					activity.videoButton.setVisibility(View.GONE);
					activity.videoSeparator.setVisibility(View.GONE);
				}
				
				if (activity.imageFilePath.equals("0")) {
					
					activity.imageButton.setVisibility(View.GONE);
					activity.imageSeparator.setVisibility(View.GONE);
				}
				
				if (activity.textFilePath.equals("0")) {
					
					activity.textButton.setVisibility(View.GONE);
					activity.textSeparator.setVisibility(View.GONE);
				}
				
				if (activity.quizFilePath.equals("0")) {
					
					activity.quizButton.setVisibility(View.GONE);
					activity.quizSeparator.setVisibility(View.GONE);
				}
				
				if (activity.keytermFilePath.equals("0")) {
					
					activity.keytermButton.setVisibility(View.GONE);
					activity.imageSeparator.setVisibility(View.GONE);
				}
				
				if (activity.simulationFilePath.equals("0")) {
					
					activity.simulationButton.setVisibility(View.GONE);
					activity.simulationSeparator.setVisibility(View.GONE);
				}
				
				if (activity.interactiveFilePath.equals("0")) {
					
					activity.interactiveButton.setVisibility(View.GONE);
					activity.interactiveSeparator.setVisibility(View.GONE);
				}
				
				if (activity.flashFilePath.equals("0")) {
					
					activity.flashButton.setVisibility(View.GONE);
					activity.flashSeparator.setVisibility(View.GONE);
				}
				
				// The first available content type gets the big shortcut and is shown first
				if (!activity.videoFilePath.equals("0")) {

					// Each branch sizes all eight buttons, one big and seven small. For example,
					// video "0" with text present makes the text button big and opens the text
					// fragment.
					activity.applyBigShortcutLayout(activity.videoButton);
					activity.applySmallShortcutLayout(activity.textButton);
					activity.applySmallShortcutLayout(activity.simulationButton);
					activity.applySmallShortcutLayout(activity.flashButton);
					activity.applySmallShortcutLayout(activity.quizButton);
					activity.applySmallShortcutLayout(activity.imageButton);
					activity.applySmallShortcutLayout(activity.keytermButton);
					activity.applySmallShortcutLayout(activity.interactiveButton);
					activity.showVideoFragment();
				}
				else if (!activity.textFilePath.equals("0")) {
					
					activity.applySmallShortcutLayout(activity.videoButton);
					activity.applyBigShortcutLayout(activity.textButton);
					activity.applySmallShortcutLayout(activity.simulationButton);
					activity.applySmallShortcutLayout(activity.flashButton);
					activity.applySmallShortcutLayout(activity.quizButton);
					activity.applySmallShortcutLayout(activity.imageButton);
					activity.applySmallShortcutLayout(activity.keytermButton);
					activity.applySmallShortcutLayout(activity.interactiveButton);
					activity.showTextFragment();
				}
				else if (!activity.quizFilePath.equals("0")) {

					activity.applySmallShortcutLayout(activity.videoButton);
					activity.applySmallShortcutLayout(activity.textButton);
					activity.applySmallShortcutLayout(activity.simulationButton);
					activity.applySmallShortcutLayout(activity.flashButton);
					activity.applyBigShortcutLayout(activity.quizButton);
					activity.applySmallShortcutLayout(activity.imageButton);
					activity.applySmallShortcutLayout(activity.keytermButton);
					activity.applySmallShortcutLayout(activity.interactiveButton);
					activity.showQuizFragment();
				}
				else if (!activity.imageFilePath.equals("0")) {

					activity.applySmallShortcutLayout(activity.videoButton);
					activity.applySmallShortcutLayout(activity.textButton);
					activity.applySmallShortcutLayout(activity.simulationButton);
					activity.applySmallShortcutLayout(activity.flashButton);
					activity.applySmallShortcutLayout(activity.quizButton);
					activity.applyBigShortcutLayout(activity.imageButton);
					activity.applySmallShortcutLayout(activity.keytermButton);
					activity.applySmallShortcutLayout(activity.interactiveButton);
					activity.showImageFragment();
				}
				else if (!activity.keytermFilePath.equals("0")) {

					activity.applySmallShortcutLayout(activity.videoButton);
					activity.applySmallShortcutLayout(activity.textButton);
					activity.applySmallShortcutLayout(activity.simulationButton);
					activity.applySmallShortcutLayout(activity.flashButton);
					activity.applySmallShortcutLayout(activity.quizButton);
					activity.applySmallShortcutLayout(activity.imageButton);
					activity.applyBigShortcutLayout(activity.keytermButton);
					activity.applySmallShortcutLayout(activity.interactiveButton);
					activity.showKeytermFragment();
				}
				
				// Also reached when only simulation, interactive or flash paths are set; then no
				// branch above matched, so no fragment is opened and no shortcut is resized.
				NativeContentActivity.loadApkLicenseView(activity);
			}
			else {
				
				activity.finish();
			}
		}
		catch (Exception e) {
			
			// Parse and view errors are only printed; the dialog is checked again so it is closed
			// even if the exception struck while it was still showing.
			e.printStackTrace();
			
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		
		// Runs on the UI thread before doInBackground; the non-cancelable dialog blocks the user
		// until onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
