/*
 * Fetches one announcement for the activity's announcement and student IDs on a background thread,
 * then fills the detail screen on the UI thread. The background step stores the service response
 * in the response field and returns null, so onPostExecute reads that field and ignores its
 * argument. The JSON message becomes linked text and web view HTML. Each attachment path is
 * normalised and sorted by extension into a media list or a file list, and each list gets its own
 * FileListAdapter. A null or unparsable response ends in the network error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that loads an announcement's message and attachments from the service.
 */
public final class AnnouncementLoadTask extends AsyncTask<Object, Void, Object> {

	/**
	 * Written on the background thread and read in onPostExecute; stays null if the request threw.
	 */
	org.c.a.j response;

	private final DetailAnnouncementActivity activity;

	public AnnouncementLoadTask(DetailAnnouncementActivity activity) {
		this.activity = activity;
	}

	private String fetchAnnouncement() {

		try {
			// Integer.parseInt throws on a non-numeric ID; the catch swallows it and leaves
			// response null, which later brings up the network error dialog.
			response = SchoolWebService.getAnnouncementMessageById(
					activity.getApplicationContext(),
					Integer.parseInt(activity.announcementId),
					Integer.parseInt(activity.studentId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return fetchAnnouncement();
	}

	@Override
	protected final void onPreExecute() {
		// Used without a null check, unlike in onPostExecute, so the activity must create the
		// dialog before it executes this task.
		activity.progressDialog.show();
	}

	@Override
	protected final void onPostExecute(Object result) {

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (response != null) {
				if (response.b("Get_AnnouncementMessageByIDResult") != null) {

					String jsonDetails = response
							.b("Get_AnnouncementMessageByIDResult").toString();

					// Cleared before parsing so that paths from an earlier load are not kept.
					activity.attachmentPaths.clear();

					JSONObject jsonObject = new JSONObject(jsonDetails);
					activity.announcementMessage = jsonObject.getString("AnnouncementMessage");

					/*
					 * Making links clickable
					 */
					AnnouncementLinkFilter filter = new AnnouncementLinkFilter(this);
					Pattern pattern = Pattern.compile("@([A-Za-z0-9_-]+)");
					// Web URLs are linkified only when the message contains 'http'; the '@'
					// mention pass below runs every time.
					if (activity.announcementMessage.contains("http")) {
						Linkify.addLinks(activity.messageTextView, Linkify.WEB_URLS);
					}
					Linkify.addLinks(activity.messageTextView, pattern, "http", null,
							filter);

					// Setting Values to Controls
					activity.titleTextView.setText(Html.fromHtml(activity.title));
					activity.dateTextView.setText(Html.fromHtml(activity.date));
					activity.webView.getSettings().setDefaultFontSize(18);
					activity.webView.loadDataWithBaseURL(null,
							jsonObject.getString("AnnouncementMessage"),
							"text/html", "UTF-8", null);

					JSONArray fileArray = jsonObject.getJSONArray("attachments");
					ArrayList<FilePathModelClass> fileList = new ArrayList<FilePathModelClass>();
					ArrayList<FilePathModelClass> mediaList = new ArrayList<FilePathModelClass>();
					for (int j = 0; j < fileArray.length(); j++) {

						JSONObject jsonObject1 = fileArray.getJSONObject(j);

						String filePath = jsonObject1.getString("FilePath");
						activity.attachmentPaths.add(filePath);

						String fName = "";

						if (jsonObject1.has("FileName")) {
							fName = jsonObject1.getString("FileName");
						}

						// Backslashes become slashes and spaces become %20, so 'Docs\My File.pdf'
						// turns into 'Docs/My%20File.pdf' and its name after the last slash is
						// 'My%20File.pdf'. A path with no slash keeps its whole text as the name,
						// because lastIndexOf gives -1 and substring starts at 0.
						String newFilePath = filePath.replace("\\", "/")
								.replace(" ", "%20");

						String fileName = newFilePath.substring(newFilePath
								.lastIndexOf("/") + 1);

						FilePathModelClass fe = new FilePathModelClass();
						fe.fileName = fileName;
						fe.filePath = newFilePath;
						// The optional FileName value, or an empty string when it is absent, is
						// stored as the media type.
						fe.mediaType = fName;
						FilePathHelper fpe = new FilePathHelper(newFilePath);
						String extension = fpe.getExtension();
						// Video and image extensions, matched ignoring case, go to the media list;
						// any other extension goes to the file list.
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
							mediaList.add(fe);
						} else {
							fileList.add(fe);
						}

					}
					FileListAdapter fileAdapter = new FileListAdapter(
							activity, activity, fileList, "Announcements");
					activity.fileListView.setAdapter(fileAdapter);

					FileListAdapter meadiaAdapter = new FileListAdapter(
							activity, activity, mediaList, "Announcements");
					activity.mediaListView.setAdapter(meadiaAdapter);

					activity.attachmentsLayout.setVisibility(View.VISIBLE);

				} else {
					AppUtils.showNetworkErrorDialog(activity.context);
				}
			} else {
				AppUtils.showNetworkErrorDialog(activity.context);
			}
		} catch (JSONException e) {
			// A missing AnnouncementMessage or attachments key throws JSONException and ends here
			// in the same network error dialog as any other failure.
			e.printStackTrace();
			AppUtils.showNetworkErrorDialog(activity.context);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showNetworkErrorDialog(activity.context);
		}
	}
}
