/*
 * Fetches the attachment list of one staff diary entry and binds it to the activity's attachment
 * list view. onPreExecute shows the loading dialog. doInBackground calls
 * WebServiceClient.getStaffDiaryFiles with the activity's dairyId and keeps the reply in response.
 * onPostExecute parses the result text as a JSON array and builds one FilePathModelClass per entry
 * in the static DetailDairyActivity.attachments list. It sets a FileListAdapter2 when at least one
 * file exists, and a missing reply or result shows the network-error alert.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.FileListAdapter2;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StaffDiaryFilesTask extends AsyncTask {
    public StaffDiaryFilesTask(final DetailDairyActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.fetchFiles();
    }
    @Override
    protected final void onPostExecute(final Object o) {
        try {
                if (this.response != null) {
                    if (this.response.b("get_StaffDiaryFilesByIDResult") == null) {
                        DetailDairyActivity.showAlertDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                    else {
                        final String string = this.response.b("get_StaffDiaryFilesByIDResult").toString();
                        // attachments is replaced by a new list on each result, so entries from an
                        // earlier load never carry over.
                        DetailDairyActivity.attachments = null;
                        DetailDairyActivity.attachments = new ArrayList();
                        final JSONArray jsonArray = new JSONArray(string);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String trim = "";
                                // Backslashes become slashes and spaces become %20, so Files\Term
                                // 1\plan.pdf becomes Files/Term%201/plan.pdf.
                                final String replace = jsonObject.getString("FilePath").replace("\\", "/").replace(" ", "%20");
                                final FilePathHelper pathHelper = new FilePathHelper(replace);
                                // trim is always empty at this point, so the name is always built
                                // as base name, dot and extension: "plan" and "pdf" give
                                // "plan.pdf".
                                if (trim.length() == 0) {
                                    trim = pathHelper.getBaseName() + "." + pathHelper.getExtension();
                                }
                                final FilePathModelClass filePathModelClass = new FilePathModelClass();
                                filePathModelClass.fileName = trim;
                                filePathModelClass.filePath = replace;
                                DetailDairyActivity.attachments.add(filePathModelClass);
                            }
                        }
                        // With no files the adapter is not replaced, so the list view keeps
                        // whatever adapter it already had.
                        if (DetailDairyActivity.attachments.size() > 0) {
                            final FileListAdapter2 listAdapter2 = new FileListAdapter2(this.activity, DetailDairyActivity.attachments);
                            this.activity.attachmentList.setAdapter(listAdapter2);
                        }
                    }
                }
                else {
                    DetailDairyActivity.showAlertDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
                }
            // This dismissal runs only when no exception was thrown; the failure path below shows
            // a toast and finishes the activity instead.
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            return;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // Reached only after a caught exception, because the normal path returns above.
        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
    @Override
    protected final void onPreExecute() {
        this.activity.loadingDialog.show();
    }
    org.c.a.j response;
    private String fetchFiles() {
        try {
            // Any exception leaves response null, which onPostExecute reports as a network error.
            response = WebServiceClient.getStaffDiaryFiles(activity.getApplicationContext(), activity.dairyId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    final DetailDairyActivity activity;
}
