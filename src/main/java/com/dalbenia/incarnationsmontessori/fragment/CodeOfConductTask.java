/*
 * Fetches the student's code-of-conduct incident reports for the selected organization, academic
 * year and enrollment, and shows them in the discipline list. doInBackground parses the three ids
 * from the fragment and stores the web service reply in response. onPostExecute turns the JSON
 * into IncidentReport objects with Gson, then either binds a DisciplineRecyclerAdapter or shows
 * the no-data text. A missing reply raises an alert, while any exception during display shows a
 * toast and finishes the host activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.DisciplineRecyclerAdapter;
import com.dalbenia.incarnationsmontessori.model.IncidentReport;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CodeOfConductTask extends AsyncTask {

    final DisciplineFragment fragment;
    org.c.a.j response;

    public CodeOfConductTask(DisciplineFragment fragment) {
        this.fragment = fragment;
    }

    private String loadCodeOfConduct() {
        try {
            // If any of the three ids is not a number, this throws and response stays null, which
            // leads to the alert in onPostExecute.
            response = WebServiceClient.getStudentCodeOfConduct(fragment.context, Integer.parseInt(fragment.organizationId), Integer.parseInt(fragment.academicYearId), Integer.parseInt(fragment.studentEnrollmentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCodeOfConduct();
    }


    @Override
    protected void onPostExecute(Object response) {
        if (fragment.progressDialog != null) {
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }
        try {
            if (this.response != null) {

                if (this.response.b("GET_StudentCodeOfConductResult") != null) {
                    String  respString = this.response.b("GET_StudentCodeOfConductResult").toString();
                    fragment.items = new ArrayList<IncidentReport>();
                    fragment.items.clear();

                    Gson gson = new Gson();
                    Type listType = new CodeOfConductTypeToken(this).getType();

                    fragment.items = gson.fromJson(respString, listType);

                    if (fragment.items.size() > 0) {
                        fragment.adapter = new DisciplineRecyclerAdapter(fragment.activity, fragment.items);
                        fragment.disciplineList.setAdapter(fragment.adapter);
                        fragment.disciplineList.setVisibility(View.VISIBLE);
                        fragment.noDataText.setVisibility(View.GONE);
                    } else {
                        fragment.noDataText.setVisibility(View.VISIBLE);
                        fragment.disciplineList.setVisibility(View.GONE);
                    }

                } else {
                    // The list is hidden and the no-data text is shown before the alert, so
                    // reports from a previously loaded year do not stay visible.
                    fragment.noDataText.setVisibility(View.VISIBLE);
                    fragment.disciplineList.setVisibility(View.GONE);

                    DisciplineFragment.showAlertDialog(fragment, "Error while fetching data from server.Please try again later.");
                }
            } else {
                DisciplineFragment.showAlertDialog(fragment, "Error while fetching data from server.Please try again later.");
            }
        } catch (Exception e) {
            // Any exception here leaves the screen: a toast appears, then the host activity is
            // finished. One example is a null list from Gson when the result is JSON null.
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }
}
