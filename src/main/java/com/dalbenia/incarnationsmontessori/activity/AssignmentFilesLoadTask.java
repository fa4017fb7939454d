/*
 * Fetches an assignment's file list for the activity's assignment ID in the background. On the UI
 * thread it rebuilds the two static lists on DetailAssignmentActivity: videoFiles for video and
 * image extensions and assignmentFiles for everything else, each bound to its own list view
 * through a FileListAdapter. The background step stores the service response in the response field
 * and returns null, so onPostExecute reads that field. A null response shows the network error
 * dialog, and a parse or other failure shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that loads an assignment's files from the service and splits them into
 * media and other files.
 */
public final class AssignmentFilesLoadTask extends
		AsyncTask<Object, Void, Object> {

	private final DetailAssignmentActivity activity;
	/**
	 * Stays null when the request or the ID parse throws.
	 */
	org.c.a.j response;

	public AssignmentFilesLoadTask(DetailAssignmentActivity activity) {
		this.activity = activity;
	}

	private String fetchAssignmentFiles() {

		try {
			response = SchoolWebService.getAssignmentFilesById(
					activity.getApplicationContext(),
					Integer.parseInt(activity.assignmentId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return fetchAssignmentFiles();
	}

	@Override
	protected final void onPreExecute() {
		// Used without a null check, so loadingDialog must exist before the task is executed.
		activity.loadingDialog.show();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			try {
				if (response.b("get_assignmentFilesByIDResult") != null) {
					String jsonDetails = response
							.b("get_assignmentFilesByIDResult").toString();
					// The lists are static and outlive this task, so they are cleared before
					// refilling; without this, entries from an earlier load would remain.
					DetailAssignmentActivity.assignmentFiles.clear();
					DetailAssignmentActivity.videoFiles.clear();

					try {
						JSONArray jsonArray = new JSONArray(jsonDetails);
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject1;
							jsonObject1 = jsonArray.getJSONObject(j);

							String dirPath = jsonObject1
									.getString("DirectoryPath");

							jsonObject1.getString("FileName");
							// The FileName value is stored as the media type; a missing
							// DirectoryPath or FileName throws JSONException.
							String mediaType = jsonObject1.getString("FileName");

							// 'a\b c.mp4' becomes 'a/b%20c.mp4', and the name after the last slash
							// is 'b%20c.mp4'.
							String newDirPath = dirPath.replace("\\", "/")
									.replace(" ", "%20");
							String fileName = newDirPath
									.substring(newDirPath.lastIndexOf("/") + 1);
							FilePathModelClass fc = new FilePathModelClass();
							fc.fileName = fileName;
							fc.filePath = newDirPath;
							fc.mediaType = mediaType;
							FilePathHelper fpe = new FilePathHelper(newDirPath);
							String extension = fpe.getExtension();
							// Video and image extensions, matched ignoring case, go to videoFiles;
							// any other extension goes to assignmentFiles.
							if (extension.equalsIgnoreCase("AVI")
									|| extension.equalsIgnoreCase("MP4")
									|| extension.equalsIgnoreCase("M4P")
									|| extension.equalsIgnoreCase("M4V")
									|| extension.equalsIgnoreCase("WMV")
									|| extension.equalsIgnoreCase("MOV")
									|| extension.equalsIgnoreCase("WEBM")
									|| extension.equalsIgnoreCase("MPG")
									|| extension.equalsIgnoreCase("MP2")
									|| extension.equalsIgnoreCase("MPEG")
									|| extension.equalsIgnoreCase("MPE")
									|| extension.equalsIgnoreCase("MPV")
									|| extension.equalsIgnoreCase("OGG")
									|| extension.equalsIgnoreCase("FLV")
									|| extension.equalsIgnoreCase("MKV")
									|| extension.equalsIgnoreCase("png")
									|| extension.equalsIgnoreCase("jpg")
									|| extension.equalsIgnoreCase("jpeg")) {
								DetailAssignmentActivity.videoFiles.add(fc);
							} else {
								DetailAssignmentActivity.assignmentFiles.add(fc);
							}

						}
						FileListAdapter fileAdapter = new FileListAdapter(
								activity, activity,
								DetailAssignmentActivity.assignmentFiles,
								"Assignments");
						activity.assignmentFileList.setAdapter(fileAdapter);

						FileListAdapter videoAdapter = new FileListAdapter(
								activity, activity,
								DetailAssignmentActivity.videoFiles,
								"Assignments");

						activity.videoFileList.setAdapter(videoAdapter);

					} catch (JSONException e) {

						// Malformed JSON closes the screen after a short toast instead of showing
						// the network dialog.
						e.printStackTrace();
						Toast.makeText(
								activity.getApplicationContext(),
								"Something went wrong, Try again",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}

				} else {
					// A null value for the result key is handled like a network failure.
					AppUtils2.showNetworkErrorDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(),
						"Something went wrong, Try again", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			}
		} else {
			AppUtils2.showNetworkErrorDialog(activity);
		}
	}
}
