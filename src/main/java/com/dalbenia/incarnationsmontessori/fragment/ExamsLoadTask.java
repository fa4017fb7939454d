/*
 * Fetches the exams for the fragment's class, branch, academic year, organization, month,
 * enrollment and type, and shows them in the fragment's list. onPreExecute shows the loading
 * dialog, and doInBackground stores the service reply in soapResult. onPostExecute dismisses the
 * dialog first, then parses the reply as a JSON array into the static ObjectiveFragment.examList
 * and binds a new ExamListAdapter to it. monthNumber and typeId must be set on the fragment before
 * execute, and the string ids must parse as integers.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.ExamListAdapter;
import com.dalbenia.incarnationsmontessori.model.StudentDetails;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExamsLoadTask extends AsyncTask {
    final ObjectiveFragment fragment;
    org.c.a.j soapResult;

    public ExamsLoadTask(ObjectiveFragment objectiveFragment) {
        this.fragment = objectiveFragment;
    }

    /**
     * Exceptions, including a NumberFormatException from the id strings, are printed and
     * swallowed. soapResult then stays null, so onPostExecute shows the network error dialog.
     */
    private String fetchData() {
        try {
            Log.e("SOAPOBJECT::", this.fragment.classId + ":" + this.fragment.branchId + ":" + this.fragment.academicYearId + ":" + this.fragment.organizationId + ":" + Integer.toString(this.fragment.monthNumber) + ":" + this.fragment.studentEnrollmentId + ":" + Integer.toString(this.fragment.typeId));
            this.soapResult = SchoolWebService.getExams(this.fragment.context, Integer.parseInt(this.fragment.classId), Integer.parseInt(this.fragment.branchId), Integer.parseInt(this.fragment.academicYearId), Integer.parseInt(this.fragment.organizationId), this.fragment.monthNumber, Integer.parseInt(this.fragment.studentEnrollmentId), this.fragment.typeId);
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
        // The dialog is dismissed before any result handling, so it also closes on the paths that
        // finish the activity below.
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        if (this.soapResult != null) {
            try {
                if (this.soapResult.b("get_ExamsResult") != null) {
                    String response = this.soapResult.b("get_ExamsResult").toString();
                    Log.e(ObjectiveFragment.TAG, "get_ExamsResult:: " + response);
                    try {
                        JSONArray jSONArray = new JSONArray(response);
                        // The list is rebuilt from scratch on every parsed reply.
                        ObjectiveFragment.examList = null;
                        ObjectiveFragment.examList = new ArrayList<>();
                        ObjectiveFragment.examList.clear();
                        if (jSONArray.length() > 0) {
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                int examinationId = jSONObject.getInt("ExaminationID");
                                String examName = jSONObject.getString("ExamName");
                                String examDate = jSONObject.getString("Date");
                                StudentDetails studentDetails = new StudentDetails();
                                // ExaminationID, ExamName and Date are stored in the
                                // StudentDetails fields id, name and address.
                                studentDetails.id = examinationId;
                                studentDetails.name = examName;
                                studentDetails.address = examDate;
                                ObjectiveFragment.examList.add(studentDetails);
                            }
                        } else {
                            // An empty array hides the list and shows the alert. The size check
                            // below is then false, so the current adapter is left in place.
                            this.fragment.alertMessage.setVisibility(View.VISIBLE);
                            this.fragment.listView.setVisibility(View.GONE);
                        }
                        // Any parsed exam installs a new adapter and swaps the alert for the list.
                        if (ObjectiveFragment.examList.size() > 0) {
                            this.fragment.examAdapter = new ExamListAdapter(this.fragment.context, ObjectiveFragment.examList);
                            this.fragment.listView.setAdapter(this.fragment.examAdapter);
                            this.fragment.alertMessage.setVisibility(View.GONE);
                            this.fragment.listView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this.fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        this.fragment.activity.finish();
                    }
                } else {
                    AppUtils2.showNetworkErrorDialog(this.fragment.activity);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this.fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                this.fragment.activity.finish();
            }
        } else {
            // A null soapResult means the request failed or threw in doInBackground.
            AppUtils2.showNetworkErrorDialog(this.fragment.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.loadingDialog.show();
    }
}
