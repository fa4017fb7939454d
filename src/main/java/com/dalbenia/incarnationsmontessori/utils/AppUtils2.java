/*
 * Turns content and document Uris into file-system paths, and also holds small UI helpers for
 * dialogs, status bar color, the soft keyboard and e-mail or phone checks. Path lookup starts in
 * getFilePathFromUri, which reads the MediaStore data column or the Uri's own path. When the last
 * path segment has no dot, it hands over to getRealPathFromUri. That method branches on the
 * document authority and reads through queryDataColumn; if it throws, resolveMediaPath retries
 * with its own queries and ends in getUriPathFallback. All methods are static and share no state.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

public final class AppUtils2 {

	/**
	 * Takes the data column of the first row when the resolver gives one, otherwise the Uri's
	 * path. A result whose last segment has no dot is then replaced by getRealPathFromUri, which
	 * can return null. For example, /storage/emulated/0/DCIM/a.jpg is kept, while a path ending in
	 * /media/42 goes on to the authority-based lookup.
	 */
	public static String getFilePathFromUri(final Context ctx, final Uri srcUri) {
		String result = null;
		String path;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor =
					ctx.getContentResolver().query(srcUri, proj, null, null, null);
			if (cursor == null) {
				result = srcUri.getPath();
			} else {
				// An empty cursor or one without the data column leaves the result unset.
				int index =
						cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				if (index >= 0 && cursor.moveToFirst()) {
					result = cursor.getString(index);
				}
				cursor.close();
			}
		} catch (final Exception e) {
			// Any failure while querying leaves result null, so the Uri's own path below is used
			// instead.
			e.printStackTrace();
		}
		if (result == null || result.isEmpty()) {
			result = srcUri.getPath();
		}
		path = result;
		// lastIndexOf gives -1 when there is no slash, so the +1 makes the whole path the file
		// name.
		String filename = path.substring(path.lastIndexOf("/") + 1);
		if (filename.indexOf(".") < 0) {
			path = getRealPathFromUri(ctx, srcUri);
		}

		return path;
	}

	/**
	 * Returns the data column of the first row, or null when the resolver gives no cursor or no
	 * rows. getColumnIndexOrThrow throws when the column is absent, and the exception reaches the
	 * caller, where getRealPathFromUri sends it to resolveMediaPath. The finally block closes the
	 * cursor even after the early return.
	 */
	private static String queryDataColumn(final Context context, final Uri uri,
			final String selection, final String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.Images.Media.DATA;
		final String[] projection = {
				column
		};

		try {
			cursor =
					context.getContentResolver().query(uri, projection, selection, selectionArgs,
							null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Tapping the OK text both dismisses the dialog and finishes the activity, while a back press
	 * only closes the dialog because it is cancelable.
	 */
	public static void showNetworkErrorDialog(final Activity activity) {
		final Dialog dialog =
				new Dialog(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		// The title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.network_error_dialog);

		dialog.setCancelable(true);
		TextView text_ok = (TextView) dialog.findViewById(R.id.txv_ok);
		text_ok.setOnClickListener(new DismissDialogClickListener(dialog, activity));
		dialog.show();
	}

	public static void showAlertDialog(final Activity activity, final String title,
			final String msg) {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setCancelable(true);

		adb.setPositiveButton("OK", new CancelDialogClickListener());
		adb.create().show();
	}

	/**
	 * Only acts on API 21 and later. Both bars take the stored primary_color int when it is
	 * present. Without it, the status bar falls back to the dark resource color and the action bar
	 * to the regular one.
	 */
	public static void applyStatusBarColor(final Context ctx, final Window window, final ActionBar actionBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final SharedPreferences prefs = ctx.getSharedPreferences("", Context.MODE_PRIVATE);
			prefs.edit();
			// setStatusBarColor only takes effect while the window draws the system bar
			// backgrounds.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(prefs.getInt("primary_color",
					ctx.getResources().getColor(R.color.IncarnationMontessoryDarkColor)));
			if (actionBar != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(prefs.getInt("primary_color",
						ctx.getResources().getColor(R.color.IncarnationMontessoryColor))));
			}
		}
	}

	/**
	 * Checks the given sequence against the e-mail address pattern.
	 *
	 * @param sequence is the sequence to check.
	 * @return True if the sequence is a valid e-mail address, false if it is <code>null</code> or invalid.
	 */
	public static final boolean isValidEmail(final CharSequence sequence) {
		if (sequence == null) {
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
	}

	/**
	 * Tries up to three lookups until one yields a non-empty path. First it searches a document
	 * Uri's id in the external images table, then it queries the Uri's own data column, and last
	 * it calls getUriPathFallback.
	 */
	private static String resolveMediaPath(final Context context, final Uri uri) {
		String path = null;
		Cursor cursor = null;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& DocumentsContract.isDocumentUri(context, uri)) {
				final String wholeID = DocumentsContract.getDocumentId(uri);
				// Split at colon, use second item in the array
				final String id = wholeID.split(":")[1];
				final String[] column = {
						MediaStore.Images.Media.DATA
				};
				// where id is equal to
				final String sel = MediaStore.Images.Media._ID + "=?";
				cursor =
						context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								column, sel, new String[] {
									id
								}, null);
				final int columnIndex = cursor.getColumnIndex(column[0]);
				if (cursor.moveToFirst()) {
					path = cursor.getString(columnIndex);
				}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
			// The toast shows before the fallbacks below, so it can appear even when a later stage
			// finds a path.
			Toast.makeText(context, "File not supported!!", Toast.LENGTH_SHORT).show();
		}

		if (path == null || path.length() == 0) {
			final String[] filePathColumn = {
					MediaStore.Images.Media.DATA
			};

			Cursor fallbackCursor =
					context.getContentResolver().query(uri, filePathColumn, null, null, null);
			if (fallbackCursor == null) {
				path = getUriPathFallback(context, uri);
			} else {
				final int columnIndex = fallbackCursor.getColumnIndex(filePathColumn[0]);
				// A cursor with no rows or no data column leaves the path unset.
				if (columnIndex >= 0 && fallbackCursor.moveToFirst()) {
					path = fallbackCursor.getString(columnIndex);
				}
				fallbackCursor.close();
			}
			if (path == null || path.length() == 0) {
				path = getUriPathFallback(context, uri);
			}
		}
		// The first cursor is closed here.
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	/**
	 * A failure, such as getCurrentFocus returning null when no view has focus, is caught and
	 * logged instead of propagating.
	 */
	public static void hideKeyboard(final Activity activity) {
		try {
			InputMethodManager inputMethodManager =
					(InputMethodManager) activity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 2);
		} catch (Exception localException) {
			Log.e("KeyBoardUtil", localException.toString(), localException);
		}
	}

	// A phone number is expected to have exactly ten characters.
	public static final boolean isValidPhone(final CharSequence sequence) {
		if (sequence == null) {
			return false;
		}
		return sequence.length() == 10 ? true : false;
	}

	/**
	 * For a content Uri whose first row has a data column, it returns the path of that value
	 * parsed as a Uri. Otherwise it returns the original Uri's path. For example,
	 * /storage/emulated/0/a.jpg parses to a Uri whose path is the same string.
	 */
	private static String getUriPathFallback(final Context context, Uri uri) {
		if (uri.getScheme().compareTo("content") == 0) {
			Cursor cursor =
					context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (idx >= 0) {
							uri = Uri.parse(cursor.getString(idx));
						}
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	/**
	 * Maps a Uri to a path by kind. Primary external-storage documents are joined to the storage
	 * directory, and download documents are looked up by numeric id. Media documents are found by
	 * _id in the image, video or audio table, plain content Uris go through queryDataColumn, and
	 * file Uris give their own path. Other cases, including APIs before 19, return null, and any
	 * exception hands over to resolveMediaPath.
	 */
	private static String getRealPathFromUri(final Context context, final Uri contentUri) {
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (isKitKat && DocumentsContract.isDocumentUri(context, contentUri)) {
					if ("com.android.externalstorage.documents".equals(contentUri
							.getAuthority())) {
						final String docId = DocumentsContract.getDocumentId(contentUri);
						final String[] split = docId.split(":");
						final String type = split[0];
						// A document id of primary:DCIM/a.jpg gives the external storage directory
						// plus /DCIM/a.jpg. Other volume names fall through to null.
						if ("primary".equalsIgnoreCase(type)) {
							return Environment.getExternalStorageDirectory() + "/"
									+ split[1];
						}
					} else if ("com.android.providers.downloads.documents"
							.equals(contentUri.getAuthority())) {
						final String id = DocumentsContract.getDocumentId(contentUri);
						final Uri contentUri2 = ContentUris.withAppendedId(
								Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
						return queryDataColumn(context, contentUri2, null, null);
					} else if ("com.android.providers.media.documents"
							.equals(contentUri.getAuthority())) {
						final String docId = DocumentsContract.getDocumentId(contentUri);
						final String[] split = docId.split(":");
						final String type = split[0];

						Uri contentUri2 = null;
						// A type other than image, video or audio leaves contentUri2 null.
						if ("image".equals(type)) {
							contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						} else if ("video".equals(type)) {
							contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
						} else if ("audio".equals(type)) {
							contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
						}
						final String selection = "_id=?";
						final String[] selectionArgs = new String[] {
							split[1]
						};

						return queryDataColumn(context, contentUri2, selection, selectionArgs);
					}
				} else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
					return queryDataColumn(context, contentUri, null, null);
				} else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
					return contentUri.getPath();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return resolveMediaPath(context, contentUri);
		}
		return null;
	}
}
