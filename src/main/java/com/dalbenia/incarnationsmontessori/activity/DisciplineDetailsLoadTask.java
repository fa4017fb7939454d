/*
 * Loads the discipline remarks for one incident in DisciplineDetailActivity and shows them in its
 * RecyclerView. doInBackground passes the activity's cocMainId, academic year, enrollment id,
 * incident date and transaction id to getDisciplineDetails. onPostExecute parses the reply into a
 * DisciplineRecord stored on the activity, then shows either the remark list or the no-data text.
 * Server or parse failures lead to a message dialog, or to a toast followed by finishing the
 * activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.adapter.DisciplineAdapter;
import com.dalbenia.incarnationsmontessori.model.DisciplineRecord;
import com.dalbenia.incarnationsmontessori.model.Remark;

import java.lang.reflect.Type;
import java.util.List;

public final class DisciplineDetailsLoadTask extends AsyncTask {

    final DisciplineDetailActivity activity;
    org.c.a.j result;

    public DisciplineDetailsLoadTask(DisciplineDetailActivity activity) {
        super();
        this.activity = activity;
    }


    /**
     * Returns null; a thrown exception, including a bad enrollment id in parseInt, leaves result
     * null.
     */
    private String fetchDisciplineDetails() {

        try {
            this.result = WebServiceClient.getDisciplineDetails(this.activity.getApplicationContext(), this.activity.cocMainId, this.activity.academicYearId, Integer.parseInt(this.activity.studentEnrollmentId), this.activity.dateOfIncidence, this.activity.transactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchDisciplineDetails();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            if (this.result != null) {
                // If b returns null for the details key, the no-data text is shown together with
                // an error dialog.
                if (this.result.b("GET_DiscipilineDetailsResult") != null) {
                    String resultText = this.result.b("GET_DiscipilineDetailsResult").toString();
                    Gson gson = new Gson();
                    Type disciplineDetailsType = new DisciplineDetailsTypeToken(this).getType();
                    // The parsed record is kept on the activity, not only in this method, so it is
                    // still available after this task ends.
                    this.activity.disciplineModel = (DisciplineRecord) gson.fromJson(resultText, disciplineDetailsType);
                    List<Remark> remarks = this.activity.disciplineModel.codeOfConductData;
                    // An empty remark list shows the no-data text. A null codeOfConductData throws
                    // into the catch, which shows a toast and finishes the activity.
                    if (remarks.size() > 0) {
                        // A new adapter is built on each load, so running the task again replaces
                        // the list rather than appending to it.
                        this.activity.disciplineAdapter = new DisciplineAdapter(this.activity.getApplicationContext(), remarks);
                        this.activity.detailsRecyclerView.setAdapter(this.activity.disciplineAdapter);
                        this.activity.noDataText.setVisibility(View.GONE);
                        this.activity.detailsRecyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.activity.noDataText.setVisibility(View.VISIBLE);
                    this.activity.detailsRecyclerView.setVisibility(View.GONE);
                    return;
                }
                this.activity.noDataText.setVisibility(View.VISIBLE);
                this.activity.detailsRecyclerView.setVisibility(View.GONE);
                this.activity.showMessageDialog("Error while fetching data from server.Please try again later.");
                return;
            }
            // Reached only when result is null; the views keep whatever visibility they already
            // had.
            this.activity.showMessageDialog("Error while fetching data from server.Please try again later.");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Unlike the other tasks in this package, this one does not null-check the dialog, so
        // loadingDialog must exist before execute is called.
        activity.loadingDialog.show();
    }
}
