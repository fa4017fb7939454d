/*
 * Loads one student's answers for an online exam and fills the result screen: a two-slice pie
 * chart of correct against incorrect marks, score, percentage and rank texts, a per-subject list
 * and a table of question views two to a row. onPreExecute shows the helper dialog, doInBackground
 * parses studentEnrollmentId and keeps the service reply in response, and onPostExecute parses it
 * with Gson into OnlineExamResult and builds every view from that object. A missing reply shows
 * the network error dialog, while any exception during building hides the main layout and shows
 * the no-data view.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableRow;

import com.github.mikephil.charting.c.e_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.n;
import com.github.mikephil.charting.data.o;
import com.github.mikephil.charting.h.a_2;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.dalbenia.incarnationsmontessori.adapter.SubjectResultAdapter;
import com.dalbenia.incarnationsmontessori.model.OnlineAnswerResult;
import com.dalbenia.incarnationsmontessori.model.OnlineExamResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import org.c.a.j;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public final class ExamResultTask extends AsyncTask<Object, Object, Object> {
	final OnlineExamResultActivity activity;
	j response;

	public ExamResultTask(OnlineExamResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchResult();
	}

	private String fetchResult() {
		try {

			// A non-numeric studentEnrollmentId throws here, is caught, and leaves response null.
			int id = Integer.parseInt(this.activity.studentEnrollmentId);
			response = WebServiceClient
					.getStudentOnlineExaminationAnswers(activity.context, id,
							activity.examId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		if (activity.helper != null && activity.helper.isShowing()) {
			activity.helper.dismiss();
		}
		if (response != null) {
			try {
				if (response.b(
						"GET_StudentOnlineExaminations_AnswersResult") != null) {
					String data = response.b(
							"GET_StudentOnlineExaminations_AnswersResult")
							.toString();
					Gson gson = new Gson();
					Object parsed = gson.fromJson(data,
							(Type) OnlineExamResult.class);
					OnlineExamResult results = Primitives.wrap(
							OnlineExamResult.class)
							.cast(parsed);
					// Whole marks print with a trailing .0, which replace removes: totalMarks 7.0
					// gives Correct(7.0) and then Correct(7).
					String correct = "Correct(" + results.totalMarks + ")";
					correct = correct.replace(".0", "");

					// Incorrect is what remains of the maximum: totalMax 10.0 and totalMarks 7.0
					// give Incorrect(3).
					String incorrect = "Incorrect("
							+ (results.totalMax - results.totalMarks) + ")";
					incorrect = incorrect.replace(".0", "");
					String[] labels = { correct, incorrect };
					ArrayList<Entry> vals1 = new ArrayList<Entry>();
					// The two entries sit at x index 0 and 1, matching the order of the labels and
					// of the green and red colours below.
					Entry correctVal = new Entry((float) results.totalMarks, 0);
					vals1.add(correctVal);
					Entry incorrectVal = new Entry(
							(float) (results.totalMax - results.totalMarks), 1);
					vals1.add(incorrectVal);
					o dataSet = new o(
							vals1, "");

					ArrayList<String> xVals = new ArrayList<String>(
							Arrays.asList(labels));

					n data1 = new n(
							xVals, dataSet);
					e_2 valueFormatter = new e_2();
					data1.a(valueFormatter);
					activity.chart.setData(data1);
					activity.chart.setDescription("");
					activity.chart.setDrawHoleEnabled(true);
					activity.chart.setTransparentCircleRadius(58f);
					activity.chart.setHoleRadius(58f);

					dataSet.a(a_2.e);
					data1.a(13f);
					data1.i();
					ArrayList<Integer> colors = new ArrayList<Integer>();
					colors.add(Color.GREEN);
					colors.add(Color.RED);
					dataSet.a(colors);
					// At most two decimals and no trailing zeros: 7.0 prints as 7 and 66.666 as
					// 66.67.
					DecimalFormat format = new DecimalFormat("##.##");
					String obtained = format.format(results.totalMarks);
					String max = format.format(results.totalMax);
					String percentage = format
							.format(results.totalPercentage);

					activity.scoreView.setText("Your Score: " + "(" + obtained
							+ "/" + max + ")");
					activity.percentageView.setText("Percentage: " + percentage
							+ "%");
					activity.rankView.setText("Rank: " + results.stdRank);

					SubjectResultAdapter adapter = new SubjectResultAdapter(
							activity.context, results.subjectResults);
					activity.subjectWiseList.setAdapter(adapter);
					activity.answersTable.removeAllViews();
					// two questions per row
					int count = 0;
					ArrayList<OnlineAnswerResult> list = results.questionResults;
					int length = list.size();
					// Rows round the half up: 5 questions give 2 + 1 = 3 rows holding indexes 0-1,
					// 2-3 and 4 alone.
					int rows = (length / 2) + (length % 2);
					for (int i = 0; i < rows; i++) {
						// create a row
						TableRow tablerow = new TableRow(activity.context);

						OnlineAnswerResult first = list.get(count);
						View value = activity.createQuestionView(first, count);
						tablerow.addView(value);
						// A second cell is added only while another question remains, so the last
						// row of an odd list holds one view.
						if (count < length - 1) {
							count++;
							OnlineAnswerResult second = list.get(count);
							View value1 = activity.createQuestionView(second,
									count);
							tablerow.addView(value1);
						}
						count++;

						// Add row to TableLayout.
						activity.answersTable.addView(tablerow);

					}
					// Reached only when every step above succeeded; the catch below makes the
					// opposite switch.
					activity.mainLayout.setVisibility(View.VISIBLE);
					activity.noDataView.setVisibility(View.GONE);

				} else {
					AppUtils.showNetworkErrorDialog(activity);
				}
			} catch (Exception e) {
				activity.mainLayout.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				// failed to parse the response

				e.printStackTrace();
			}
		} else {
			AppUtils.showNetworkErrorDialog(activity);
		}

	}

	@Override
	protected void onPreExecute() {

		activity.helper.show();
	}
}
