/*
 * Fetches the student's language subject options for the school store in the background and builds
 * one table row per language type, each with a spinner of subjects. onPreExecute shows the
 * activity's progress dialog and doInBackground stores the web service reply in the response
 * field. onPostExecute, on the UI thread, dismisses the progress dialog, clears and refills the
 * activity's languagesLayout and subItems, then opens languageDialog. Each entry in subItems pairs
 * a row's spinner with its subject list and language type.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilterSpinnerItem;
import com.dalbenia.incarnationsmontessori.model.LanguageSubject;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadLanguagesTask extends AsyncTask
{
	org.c.a.j response;
	final SchoolStoreKitCatWiseItemsActivity activity;

	public LoadLanguagesTask(SchoolStoreKitCatWiseItemsActivity parent)
	{
		activity = parent;
	}

	/**
	 * orgId and enrollmentId are parsed as ints; a non-numeric value or a failed call is caught
	 * and leaves response null. Always returns null, because the result travels through the
	 * response field instead.
	 */
	private String fetchLanguages()
	{
		try
		{
			response = WebServiceClient.getLanguageSchoolStore(activity.getApplicationContext(), Integer.parseInt(activity.orgId), Integer.parseInt(activity.enrollmentId),
															   activity.academicClassId, activity.academicYearId);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return fetchLanguages();
	}

	protected final void onPostExecute(Object result)
	{
		// The progress dialog is closed before any parsing, so it closes on every path, including
		// errors.
		if (activity.dataHelper != null && activity.dataHelper.isShowing())
		{
			activity.dataHelper.dismiss();
		}
		try
		{

			if (response != null)
			{
				// If this result key gives null, nothing is shown and the layout keeps its old
				// rows.
				if (response.b("GET_Language_SchoolStoreResult") != null)
				{
					String s = response.b("GET_Language_SchoolStoreResult").toString();
					JSONArray jsonarray = new JSONArray(s);
					// Rows and subItems are cleared and appended together, so row order and
					// subItems order stay in step.
					activity.languagesLayout.removeAllViews();
					activity.subItems.clear();
					// An empty array leaves the layout empty and shows a toast instead of opening
					// the dialog.
					if (jsonarray.length() > 0)
					{
						LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						for (int i = 0; i < jsonarray.length(); i++)
						{
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							TableRow tablerow = (TableRow) layoutinflater.inflate(R.layout.tr_language_subject, null);
							TextView textview = (TextView) tablerow.findViewById(R.id.txv_language);
							Spinner spinner = (Spinner) tablerow.findViewById(R.id.spn_subjects);
							ArrayList arraylist;
							int j;
							ArrayAdapter arrayadapter;
							FilterSpinnerItem filterspinneritem;
							textview.setText(jsonobject.getString("LanguageTypeName"));
							JSONArray jsonarray1 = jsonobject.getJSONArray("subs");
							arraylist = new ArrayList();
							// Placeholder at index 0 with subjectId 0, so a real subject's spinner
							// position is its index in subs plus one.
							LanguageSubject languagesubject1 = new LanguageSubject();
							languagesubject1.subjectId = 0;
							languagesubject1.subjectName = "Select Subject";
							languagesubject1.selected = 0;
							arraylist.add(languagesubject1);
							j = 0;
							for (int k = 0; k < jsonarray1.length(); k++)
							{
								JSONObject jsonobject1 = jsonarray1.getJSONObject(k);
								LanguageSubject languagesubject = new LanguageSubject();
								languagesubject.subjectId = jsonobject1.getInt("SubjectID");
								languagesubject.subjectName = jsonobject1.getString("SubjectName");
								languagesubject.selected = jsonobject1.getInt("Selected");
								languagesubject.languageTypeId = jsonobject.getInt("LanguageTypeID");
								arraylist.add(languagesubject);
								// j is the spinner position to preselect, k + 1 because of the
								// placeholder; for example, Selected on the third subject (k = 2)
								// gives j = 3. If several are marked, the last one wins; if none
								// are marked, j stays 0 and the placeholder shows.
								if (jsonobject1.getInt("Selected") == 1)
								{
									j = k + 1;
								}
							}

							arrayadapter = new ArrayAdapter(activity.getApplicationContext(), R.layout.spinner_item, arraylist);
							arrayadapter.setDropDownViewResource(R.layout.spinner_item);
							spinner.setAdapter(arrayadapter);
							spinner.setSelection(j);
							filterspinneritem = new FilterSpinnerItem();
							filterspinneritem.languageTypeId = jsonobject.getInt("LanguageTypeID");
							filterspinneritem.languageTypeName = jsonobject.getString("LanguageTypeName");
							filterspinneritem.subjects = arraylist;
							filterspinneritem.spinner = spinner;
							activity.subItems.add(filterspinneritem);
							activity.languagesLayout.addView(tablerow);
						}

						// The dialog opens only after all rows are built, and is not shown again
						// if it is already open.
						if (activity.languageDialog != null && !activity.languageDialog.isShowing())
						{
							activity.languageDialog.show();
						}
					}
					else
					{
						Toast.makeText(activity.getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				// A null response means the call failed or threw; the activity's static activity
				// reference hosts the network error dialog.
				AppUtils.showNetworkErrorDialog(SchoolStoreKitCatWiseItemsActivity.activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
		}
	}

	protected final void onPreExecute()
	{
		activity.dataHelper.show();
	}
}
