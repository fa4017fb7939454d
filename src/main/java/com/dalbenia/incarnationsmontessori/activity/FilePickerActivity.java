/*
 * Lets the user pick files found in the device's external media store, then returns the chosen
 * paths to the caller. onCreate reads the paths already selected and whether several may be
 * chosen, then starts LoadFilesTask. The list adapter is given this activity as its TextValidator,
 * so taps reach showMessage, which updates selectedPaths, and isValid reports whether a path is
 * selected. Search text narrows displayedFiles from allFiles, sortFiles reorders displayedFiles,
 * and the save item returns selectedPaths.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter3;
import com.dalbenia.incarnationsmontessori.interfaces.TextValidator;
import com.dalbenia.incarnationsmontessori.model.SortableItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, TextValidator
{
	/**
	 * 0 sorts by name and 1 by date in sortFiles; any other value leaves the order unchanged. It
	 * also sets which row the sort dialog preselects.
	 */
	int sortMode;
	/**
	 * Set to this activity in onCreate and handed to every adapter that updateListView builds.
	 */
	TextValidator selectionListener;
	private ListView fileList;
	private TextView emptyView;
	private TextView selectedCountView;
	LoadingDialog activityHelper;
	private MenuItem saveMenuItem;
	/**
	 * Holds what the list shows, while allFiles keeps the unfiltered set the search filters from.
	 */
	ArrayList<SortableItem> displayedFiles = new ArrayList<SortableItem>();
	ArrayList<SortableItem> allFiles = new ArrayList<SortableItem>();
	/**
	 * Replaced in onCreate by the caller's list, and its contents are what the save item returns.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private boolean allowMultiple = false;
	private Activity hostActivity;

	/**
	 * Queries the external files collection for rows that are neither images nor videos, newest
	 * added first. A row is kept only if its path is non-null, its size is above zero, its name
	 * has a listed extension, and it exists as a non-directory file.
	 */
	final ArrayList<SortableItem> loadDocuments()
	{
		ArrayList<SortableItem> files = new ArrayList<>();
		try
		{
			Uri uri = MediaStore.Files.getContentUri("external");

			String[] projection = new String[] { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.SIZE };
			String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
					MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
					+ " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
					MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

			Cursor cursor = getContentResolver().query(uri, projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String fullPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
					long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
					if (fullPath != null && fileSize > 0)
					{
						File file = new File(fullPath);
						// A null result means no extension matched, so the next check drops the
						// row.
						fullPath = hasDocumentExtension(fullPath);
						if (fullPath != null && fullPath.length() > 0 && !file.isDirectory() && file.exists())
						{
							long fileTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
							// For "/sdcard/Docs/report.final.PDF", this gives the name
							// "report.final.PDF" and the code "PDF", which is the text after the
							// last dot with its case kept.
							String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
							String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
							SortableItem dataItem = new SortableItem();
							dataItem.id = fullPath;
							dataItem.sortName = fileName;
							dataItem.code = fileExt;
							dataItem.startTime = fileTime;
							// startTime holds the date-added value and endTime holds the size in
							// bytes, so later sorting and display read these fields.
							dataItem.endTime = fileSize;

							files.add(dataItem);
						}
					}
				}
				cursor.close();
			}
		}
		catch (Exception e)
		{
			// Any exception ends the scan, and the items collected up to then are still returned.
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Matches the lower-cased path against each suffix and returns the path unchanged on a match,
	 * or null otherwise.
	 */
	private static String hasDocumentExtension(String filePath)
	{
		String extension[] = new String[] {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".avi", ".mp4", ".m4p", ".m4v", ".wmv", ".mov", ".webm", ".mpg", ".mp2", ".mpeg", ".mpe", ".mpv", ".ogg", ".flv", ".mkv", ".epub", ".ppt", ".pptx"};
		for (int i = 0; i < extension.length; i++)
		{
			String ext = extension[i];
			if (filePath.toLowerCase().endsWith(ext))
			{
				return filePath;
			}
		}
		return null;
	}

	/**
	 * Selects image rows with every column, newest _ID first, and builds items with the same
	 * fields as loadDocuments.
	 */
	final ArrayList<SortableItem> loadImages()
	{
		ArrayList<SortableItem> files = new ArrayList<>();
		try
		{
			Uri uri = MediaStore.Files.getContentUri("external");
			String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
			Cursor cursor = getContentResolver().query(uri, null, selection, null, MediaStore.Files.FileColumns._ID + " DESC");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String fullPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
					long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
					if (fullPath != null && fileSize > 0)
					{
						File file = new File(fullPath);
						// The test has no dot, so any path ending in "gif" is skipped, whatever
						// its case.
						if (!fullPath.toLowerCase().endsWith("gif"))
						{
							if (!file.isDirectory() && file.exists())
							{
								long fileTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));
								String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
								String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
								SortableItem dataItem = new SortableItem();
								dataItem.id = fullPath;
								dataItem.sortName = fileName;
								dataItem.code = fileExt;
								dataItem.startTime = fileTime;
								dataItem.endTime = fileSize;

								files.add(dataItem);
							}
						}
					}
				}
				cursor.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Called from onCreate and again from onCreateOptionsMenu, because the menu may not exist yet
	 * when onCreate runs; the null check covers that order.
	 */
	private void updateSaveMenuVisibility()
	{
		if (saveMenuItem == null)
			return;

		if (selectedPaths.size() > 0)
		{
			saveMenuItem.setVisible(true);
		}
		else
		{
			saveMenuItem.setVisible(false);
		}
	}

	final void updateListView()
	{
		// Each call builds a fresh adapter over the current displayedFiles, so a reassigned list
		// is picked up.
		FileListAdapter3 adapter = new FileListAdapter3(getApplicationContext(), displayedFiles, selectionListener);
		fileList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		if (displayedFiles.size() > 0)
		{
			fileList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			fileList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// Sort mode 0 sorts by file name, 1 by date
	static void sortFiles(FilePickerActivity activity)
	{
		// Sorts displayedFiles in place; case 0 relies on SortableItem's natural ordering. The
		// list is then refreshed.
		switch (activity.sortMode)
		{
			case 0:
				Collections.sort(activity.displayedFiles);
				break;
			case 1:
				Collections.sort(activity.displayedFiles, new FileEntryComparator(activity));
				break;
			default:
				break;
		}
		activity.updateListView();
	}

	@Override
	public final boolean onQueryTextSubmit(String query)
	{
		// Returning false leaves submit handling to the SearchView; filtering happens as the text
		// changes.
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String query)
	{
		// The match is a case-insensitive substring test on sortName, so "Rep" matches
		// "report.pdf". Clearing the query copies allFiles back in its own order, which drops any
		// sort applied to displayedFiles.
		if (query.length() > 0)
		{
			ArrayList<SortableItem> FilterList = new ArrayList<>();
			for (int i = 0; i < allFiles.size(); i++)
			{
				SortableItem currentFile = allFiles.get(i);
				if (currentFile.sortName.toLowerCase().contains(query.toLowerCase()))
				{
					FilterList.add(currentFile);
				}
			}
			// A new list is assigned, so allFiles is never modified by filtering.
			displayedFiles = FilterList;
		}
		else
		{
			displayedFiles.clear();
			displayedFiles.addAll(allFiles);
		}
		updateListView();

		return false;
	}

	@Override
	public final void showMessage(String filePath)
	{
		// In multi mode a tap toggles the path: with [a], tapping b gives [a, b], and tapping a
		// again gives [b]. In single mode any tap replaces the selection.
		if (allowMultiple)
		{
			if (selectedPaths.contains(filePath))
			{
				selectedPaths.remove(filePath);
			}
			else
			{
				selectedPaths.add(filePath);
			}
		}
		else
		{
			selectedPaths.clear();
			selectedPaths.add(filePath);
		}
		updateSaveMenuVisibility();
		selectedCountView.setText(selectedPaths.size() + " Files Selected");

	}

	@Override
	public final boolean isValid(String filePath)
	{
		// Reports whether a path is currently selected, using the same selectedPaths that
		// showMessage changes.
		return selectedPaths.contains(filePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_picker);

		selectionListener = this;
		hostActivity = this;

		// Set Title In ToolBar
		getSupportActionBar().setTitle("Select Files");

		// Show The Home Button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

		// Initialise UI Views
		fileList = (ListView) findViewById(R.id.lst_files);
		emptyView = (TextView) findViewById(R.id.txv_no_data);
		selectedCountView = (TextView) findViewById(R.id.txv_no_of_files_selected);

		activityHelper = new LoadingDialog(this);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras with this list, because size() is called on it a
		// few lines below.
		selectedPaths = bundle.getStringArrayList("AlreadySelectedFilePaths");
		allowMultiple = bundle.getBoolean("ALLOW_MULTIPLE", false);

		updateSaveMenuVisibility();
		selectedCountView.setText(selectedPaths.size() + " Files Selected");

		// Async Task to Load All files
		new LoadFilesTask(this).execute(new String[0]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_search_save_sort, menu);
		// Kept so updateSaveMenuVisibility can show the save item only while something is
		// selected.
		saveMenuItem = menu.findItem(R.id.save_activity);

		updateSaveMenuVisibility();

		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setOnQueryTextListener(this);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_sort:
				AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
				// Item positions match sortMode values 0 and 1, so sortMode can serve as the
				// preselected index.
				CharSequence[] sortItems = new CharSequence[] {"File Name", "Date Time"};
				AlertDialog.Builder titledBuilder = builder.setTitle("Sort By");
				// Single-choice list of sort options, preselecting the current sort mode
				titledBuilder.setSingleChoiceItems(sortItems, sortMode, null);
				// The APPLY FILTER button is handled by FilePickerDialogListener, which is given
				// this activity.
				titledBuilder.setPositiveButton("APPLY FILTER", new FilePickerDialogListener(this));
				builder.create().show();
				break;
			case R.id.save_activity:
				Intent intent = new Intent();
				intent.putStringArrayListExtra("FilePaths", selectedPaths);
				// Callers must check for result code 100 and read the "FilePaths" extra.
				setResult(100, intent);
				finish();
				break;
		}
		// Every item, including those handled above, is also passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
