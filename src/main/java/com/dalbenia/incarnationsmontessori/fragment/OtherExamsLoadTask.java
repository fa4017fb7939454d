/*
 * Loads the exams available for a student enrollment and shows them as a multiple-choice list.
 * doInBackground stores the web service response in a field. onPostExecute closes the appHelper
 * dialog, parses the JSON array into ExamSummary items, and joins every examination id with commas
 * into fragment.selectedValue. An empty array hides the main layout and shows the no-data text. A
 * missing result key or a parse exception changes nothing on screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.ExamSummary;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OtherExamsLoadTask extends AsyncTask<Object, Object, String> {
	final OtherExamsReportCardFragment fragment;

	public OtherExamsLoadTask(OtherExamsReportCardFragment fragment) {
		this.fragment = fragment;
	}
	
	org.c.a.j response;

	@Override
	protected String doInBackground(Object... arg0) {
		try { 			
			response = SchoolWebService.getOtherExamsByClassGroup(fragment.context,
					Integer.parseInt(fragment.studentEnrollmentId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (fragment.appHelper.isShowing()) {
			fragment.appHelper.dismiss();
		}
		// id holds the exam name and string holds the examination id. Both carry over between
		// iterations, so an object lacking a key reuses the previous object's value, or the empty
		// name and "0" for the first object.
		String string = "";
		String id = "";
		if (response != null) { 
			try {
				if (response.b(
						"Get_OtherExamsByClassGroupResult") != null) {
					String str = response.b(
							"Get_OtherExamsByClassGroupResult").toString();
					fragment.items.clear();
					fragment.builder = new StringBuilder();
					JSONArray jArray = new JSONArray(str);
					if (jArray.length()>0) {
						// "All Exams" entry; it is built but not added to the list
						ExamSummary allExamSummary = new ExamSummary();
						allExamSummary.examName = "All Exams";
						allExamSummary.examinationId = "0";
						string = "0";
						id = "";
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jData = jArray.getJSONObject(i);
							ExamSummary examSummary = new ExamSummary();
							if (jData.has("ExamName"))
								id = jData.getString("ExamName");
							if (jData.has("ExaminationID"))
								string = jData.getString("ExaminationID");
							examSummary.examName = id;
							examSummary.examinationId  = string;
							fragment.items.add(examSummary);
			                fragment.builder.append(string);
			                fragment.builder.append(",");			                
						}
						fragment.selectedValue = fragment.builder.toString();
						// drop the trailing comma
						fragment.selectedValue = fragment.builder.substring(0, fragment.builder.length()-1);						
						ArrayAdapter<ExamSummary> adapter = new ArrayAdapter<ExamSummary>(fragment.context,
								android.R.layout.simple_list_item_multiple_choice, fragment.items);
						fragment.examsList.setAdapter(adapter);
						fragment.examsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						fragment.noDataText.setVisibility(View.GONE);
						fragment.mainLayout.setVisibility(View.VISIBLE);
					}
					else {
						fragment.mainLayout.setVisibility(View.GONE);
						fragment.noDataText.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The guard keeps a dialog that is already on screen from being shown a second time.
		if (!fragment.appHelper.isShowing()) {
			fragment.appHelper.show();
		}
	}
}
