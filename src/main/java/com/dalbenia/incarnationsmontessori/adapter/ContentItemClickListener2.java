/*
 * Handles a tap on a content row and branches on the TopicFile's typeName. For "File", an existing
 * copy under MyClassboard/Learning on external storage is opened: EPUB through FolioReader, and
 * other types through a FileProvider URI with ACTION_VIEW. A file with no local copy is downloaded
 * by FileDownloadTask4 while the row shows a progress bar. "Video" and "Link" open
 * LearningVideoWebViewActivity or LearningLinkActivity. Each open that happens with network also
 * starts ContentLoadTask, ContentFetchTask or ContentSyncTask, which reports the open in the
 * background.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.incarnationsmontessori.activity.LearningLinkActivity;
import com.dalbenia.incarnationsmontessori.activity.LearningVideoWebViewActivity;
import com.dalbenia.incarnationsmontessori.model.TopicFile;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class ContentItemClickListener2 implements View.OnClickListener {

	/**
	 * A raw list of TopicFile items, indexed by the row position stored in each clicked view's
	 * tag.
	 */
	final ArrayList contentList;
	final LearningContentAdapter owner;

	ContentItemClickListener2(LearningContentAdapter adapter,
			ArrayList contentList) {
		owner = adapter;
		this.contentList = contentList;
	}

	@Override
	public final void onClick(View v) {
		// The tag holds the row index as text and is trimmed before parsing.
		int position = Integer.parseInt(v.getTag().toString().trim());

		TopicFile contentItem = (TopicFile) contentList.get(position);

		// typeName is compared case-insensitively. Any value other than File, Video or Link opens
		// nothing and only dismisses the dialog.
		String contentType = contentItem.typeName;

		if (contentType.equalsIgnoreCase("File")) {
			String contentName = contentItem.topicFileName;
			String fileUrl = contentItem.topicFilePath;
			// The extension is taken from the remote path, not from the display name.
			String extension = new FilePathHelper(fileUrl).getExtension();
			// A display name without a dot gets that extension appended; for example, with
			// extension "pdf", "Chapter1" becomes "Chapter1.pdf". FileDownloadTask4 builds the
			// name the same way, so the download and this lookup point at the same file.
			if (!contentName.contains(".")) {
				contentName = contentName + "." + extension;
			}

			// The name may contain path segments, so isInsideLearningFolder rejects any name that
			// resolves outside the Learning folder.
			File mFile = new File(
					Environment.getExternalStorageDirectory()
							+ "/MyClassboard/Learning/" + contentName);

			// Open the file if it was already downloaded, otherwise download it
			if (mFile.exists() && isInsideLearningFolder(mFile)) {
				// A file already on disk is still opened only when the network is available;
				// offline, only a toast is shown.
				if (AppUtils.isNetworkAvailable(owner.context)) {
					// Reports the open in the background, independently of the viewer launched
					// below.
					new ContentLoadTask(owner, contentItem.fileId).execute();

					if (extension.equalsIgnoreCase("epub")) {
						// EPUB files are handed to FolioReader by their absolute path.
						FolioReader.a(owner.activity).a(
								mFile.getAbsolutePath());
					} else {
						try {
							// Rebuilds the name, extension and file from the same fields as above,
							// so mFile1 resolves to the same path as mFile.
							String contentName1 = contentItem.topicFileName;
							String fileUrl1 = contentItem.topicFilePath;
							String extension1 = new FilePathHelper(fileUrl1)
									.getExtension();
							if (!contentName1.contains(".")) {
								contentName1 = contentName1 + "." + extension1;
							}
							File mFile1 = new File(
									Environment.getExternalStorageDirectory()
											+ "/MyClassboard/Learning/"
											+ contentName1);

							if (extension1.equalsIgnoreCase("AVI")
									|| extension1.equalsIgnoreCase("MP4")
									|| extension1.equalsIgnoreCase("M4P")
									|| extension1.equalsIgnoreCase("M4V")
									|| extension1.equalsIgnoreCase("WMV")
									|| extension1.equalsIgnoreCase("MOV")
									|| extension1.equalsIgnoreCase("WEBM")
									|| extension1.equalsIgnoreCase("MPG")
									|| extension1.equalsIgnoreCase("MP2")
									|| extension1.equalsIgnoreCase("MPEG")
									|| extension1.equalsIgnoreCase("MPE")
									|| extension1.equalsIgnoreCase("MPV")
									|| extension1.equalsIgnoreCase("OGG")
									|| extension1.equalsIgnoreCase("FLV")
									|| extension1.equalsIgnoreCase("3G2")) {
								// Video files are handed over through the same FileProvider
								// authority as other types.
								Uri videoUri = FileProvider.getUriForFile(
										owner.context, owner.context
												.getPackageName()
												+ ".fileprovider", mFile1);
								// FLAG_GRANT_READ_URI_PERMISSION lets the receiving player read
								// the content URI. NEW_TASK allows the start from a context that
								// is not an Activity.
								Intent i = new Intent(Intent.ACTION_VIEW,
										videoUri);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_GRANT_READ_URI_PERMISSION);
								i.setDataAndType(
										videoUri,
										"video/*");
								owner.context.startActivity(i);
							} else {
								MimeTypeMap mime = MimeTypeMap.getSingleton();

								Intent intent = new Intent(
										Intent.ACTION_VIEW);

								// Returns null for an extension MimeTypeMap does not know, and the
								// intent then carries no MIME type.
								String type = mime.getMimeTypeFromExtension(extension1);

								Uri uri = FileProvider.getUriForFile(
										owner.context, owner.context
												.getPackageName()
												+ ".fileprovider", mFile1);

								owner.context.grantUriPermission(
										owner.context.getPackageName()
												+ ".fileprovider", uri,
										Intent.FLAG_GRANT_WRITE_URI_PERMISSION
												| Intent.FLAG_GRANT_READ_URI_PERMISSION);
								int flags = Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_GRANT_READ_URI_PERMISSION;
								// setFlags replaces any earlier flags, so both flags are set here
								// together.
								intent.setFlags(flags);

								intent.setDataAndType(uri, type);
								// If no installed app handles the type, startActivity throws; the
								// exception is caught here and two toasts are shown instead.
								try {
									owner.context.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									Toast
											.makeText(owner.context,
													"No handler for this type of file./ No file has found",
													Toast.LENGTH_SHORT).show();
									Toast
											.makeText(
													owner.context,
													"Please download the Docs supported App from Play store to view the file",
													Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							// Catches failures outside the launch itself, such as getUriForFile
							// throwing for a path the FileProvider does not serve.
							e.printStackTrace();
							Toast
									.makeText(
											owner.context,
											"Please download the Docs supported App from Play store to view the file./ No file has found",
											Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(owner.context,
							"Check your Network Connection",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Hides the download button and shows the row's progress bar before checking the
				// network; with no network the bar is hidden and the button shown again.
				ProgressBar mProgressBar = ((TopicFile) contentList
						.get(position)).progressBar;
				((TopicFile) contentList.get(position)).imageView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				// The download task receives the URL as its single parameter and hides this same
				// progress bar when it finishes.
				if (AppUtils.isNetworkAvailable(owner.context))
					new FileDownloadTask4(owner, contentItem).execute(new String[]{fileUrl});
				else {
					Toast.makeText(owner.context,
							"Check your Network Connection",
							Toast.LENGTH_SHORT).show();
					mProgressBar.setVisibility(View.GONE);
					((TopicFile) contentList.get(position)).imageView.setVisibility(View.VISIBLE);
				}
			}
		} else if (contentType.equalsIgnoreCase("Video")) {
			if (AppUtils.isNetworkAvailable(owner.context)) {
				// The web view gets the remote path as its URL; videos use no local copy.
				new ContentFetchTask(owner, contentItem.fileId).execute();
				Intent fileintent = new Intent(owner.context,
						LearningVideoWebViewActivity.class);
				fileintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fileintent.putExtra("URL", contentItem.topicFilePath);
				fileintent.putExtra("Title", contentItem.topicFileName);
				owner.context.startActivity(fileintent);
			} else {
				Toast.makeText(owner.context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();
			}
		} else if (contentType.equalsIgnoreCase("Link")) {
			if (AppUtils.isNetworkAvailable(owner.context)) {
				// Reports the link open in the background while LearningLinkActivity loads the
				// remote path.
				new ContentSyncTask(owner, contentItem.fileId).execute();
				Intent fileintent = new Intent(owner.context,
						LearningLinkActivity.class);
				fileintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fileintent.putExtra("Path", contentItem.topicFilePath);
				fileintent.putExtra("Title", contentItem.topicFileName);
				owner.context.startActivity(fileintent);
			} else {
				Toast.makeText(owner.context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after every branch that does not throw, including the offline and unknown-type
		// branches, so such a tap closes the dialog.
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}

	/**
	 * Both paths are resolved canonically, so names whose ".." segments or links lead out of the
	 * Learning folder fail the prefix check. The trailing separator stops a sibling such as
	 * "Learning2" from matching. An IOException counts as outside.
	 */
	private static boolean isInsideLearningFolder(File file) {
		try {
			String base = new File(Environment.getExternalStorageDirectory()
					+ "/MyClassboard/Learning/").getCanonicalPath()
					+ File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
