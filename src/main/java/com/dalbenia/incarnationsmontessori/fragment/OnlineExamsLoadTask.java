/*
 * Fetches the online examinations for the fragment's student enrollment and academic year and
 * shows them in a RecyclerView. doInBackground stores the service reply in soapResult.
 * onPostExecute parses the reply as a JSON array and turns each element into an OnlineExam, whose
 * subject list is decoded with Gson through ExamSubjectsTypeToken. It then switches between the
 * list and the no-data text. appHelper is shown before the request and dismissed after the reply
 * is handled.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.OnlineExamAdapter;
import com.dalbenia.incarnationsmontessori.model.OnlineExam;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OnlineExamsLoadTask extends AsyncTask {
    final OnlineExamsFragment fragment;
    org.c.a.j soapResult;

    public OnlineExamsLoadTask(OnlineExamsFragment onlineExamsFragment) {
        this.fragment = onlineExamsFragment;
    }

    /**
     * Exceptions, such as a non-numeric id, are printed and swallowed. A null soapResult then
     * leads to the network error dialog.
     */
    private String fetchData() {
        try {
            this.soapResult = SchoolWebService.getStudentOnlineExaminations(this.fragment.context, Integer.parseInt(this.fragment.studentEnrollmentId), Integer.parseInt(this.fragment.academicYearId));
            Log.e(OnlineExamsFragment.CLASS_NAME, "soapObject:: " + this.soapResult);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (this.soapResult != null) {
            try {
                if (this.soapResult.b("GET_StudentOnlineExaminationsResult") != null) {
                    String response = this.soapResult.b("GET_StudentOnlineExaminationsResult").toString();
                    Log.e(OnlineExamsFragment.CLASS_NAME, "GET_StudentOnlineExaminationsResult" + response);
                    JSONArray jSONArray = new JSONArray(response);
                    ArrayList<OnlineExam> arrayList = new ArrayList<>();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // onlineExamSubjects is read as text, and Gson decodes it into
                        // ArrayList<OnlineExamSubject> using the generic type captured by the
                        // TypeToken subclass.
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        Type listType = new ExamSubjectsTypeToken(this).getType();
                        response = jSONObject.getString("onlineExamSubjects");
                        ArrayList subjects = (ArrayList) parser.fromJson(response, listType);
                        OnlineExam onlineExam = new OnlineExam();
                        onlineExam.examDate = jSONObject.getString("ExamDate");
                        onlineExam.examName = jSONObject.getString("ExamName");
                        onlineExam.isExamDone = jSONObject.getInt("IsExamDone");
                        onlineExam.isValidExamDate = jSONObject.getInt("IsValidExamDate");
                        onlineExam.onlineExaminationId = jSONObject.getInt("OnlineExaminationID");
                        onlineExam.publishedDate = jSONObject.getString("PublishedDate");
                        onlineExam.subjects = subjects;
                        arrayList.add(onlineExam);
                    }
                    // The adapter is replaced even for an empty list, so stale exams never remain
                    // visible after a successful parse.
                    OnlineExamAdapter onlineExamAdapter = new OnlineExamAdapter(this.fragment.context, arrayList);
                    this.fragment.recyclerView.setAdapter(onlineExamAdapter);
                    if (arrayList.size() > 0) {
                        this.fragment.recyclerView.setVisibility(View.VISIBLE);
                        this.fragment.noDataText.setVisibility(View.GONE);
                    } else {
                        this.fragment.recyclerView.setVisibility(View.GONE);
                        this.fragment.noDataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(this.fragment.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this.fragment.activity);
        }
        if (this.fragment.appHelper != null && this.fragment.appHelper.isShowing()) {
            this.fragment.appHelper.dismiss();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.appHelper.show();
    }
}
