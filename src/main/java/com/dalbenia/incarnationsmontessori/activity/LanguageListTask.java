/*
 * Fetches the student's language types and their subjects, then builds one table row per language
 * with a subject spinner and opens the language dialog. doInBackground stores the reply in result.
 * onPostExecute, on the UI thread, clears the old rows and subItems and inflates a row per
 * language. It records each spinner in a FilterSpinnerItem so the pick can be read when the choice
 * is confirmed. An empty list shows a toast instead of the dialog, a null reply a network error
 * dialog and any parse error a toast.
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

public final class LanguageListTask extends AsyncTask {
    final SchoolStoreKitCatVendorWiseItemsActivity activity;

    /**
     * Set in doInBackground and read in onPostExecute; it is null after a failed call or an
     * unparsable id.
     */
    org.c.a.j result;

    public LanguageListTask(SchoolStoreKitCatVendorWiseItemsActivity activity) {
        this.activity = activity;
    }

    private String loadLanguages() {

        try {
            result = WebServiceClient.getLanguageSchoolStore(activity.getApplicationContext(), Integer.parseInt(activity.orgId),
                    Integer.parseInt(activity.enrollmentId), activity.academicClassId, activity.academicYearId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned value is ignored; the result field carries the reply.
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return loadLanguages();
    }

    protected final void onPostExecute(Object taskResult) {
        if (activity.dataHelper != null && activity.dataHelper.isShowing())
            activity.dataHelper.dismiss();
        try {
            if (result != null) {
                if (result.b("GET_Language_SchoolStoreResult") != null) {
                    String response = result.b("GET_Language_SchoolStoreResult").toString();

                    JSONArray languagesArray = new JSONArray(response);

                    // Both are cleared before the new rows are added, so a repeated load does not
                    // stack duplicate rows or spinner entries.
                    activity.languagesLayout.removeAllViews();
                    activity.subItems.clear();

                    if (languagesArray.length() > 0) {
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        for (int languageIndex = 0; languageIndex < languagesArray.length(); languageIndex++) {
                            JSONObject jsonObject = languagesArray.getJSONObject(languageIndex);
                            TableRow tableRow = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                            TextView txvLanguage = (TextView) tableRow.findViewById(R.id.txv_language);
                            Spinner spnSubjects = (Spinner) tableRow.findViewById(R.id.spn_subjects);
                            txvLanguage.setText(jsonObject.getString("LanguageTypeName"));
                            JSONArray mJsonArray = jsonObject.getJSONArray("subs");
                            ArrayList<LanguageSubject> subList = new ArrayList<LanguageSubject>();

                            // A placeholder with subjectId 0 always sits at position 0, so
                            // confirming without a pick sends subject 0 for that language.
                            LanguageSubject item = new LanguageSubject();
                            item.subjectId = 0;
                            item.subjectName = "Select Subject";
                            item.selected = 0;

                            subList.add(item);

                            // position of the preselected subject; the placeholder sits at 0
                            int selectedPosition = 0;
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject jObject = mJsonArray.getJSONObject(i);
                                LanguageSubject mItem = new LanguageSubject();
                                mItem.subjectId = jObject.getInt("SubjectID");
                                mItem.subjectName = jObject.getString("SubjectName");
                                mItem.selected = jObject.getInt("Selected");
                                // The language id is copied onto each real subject; the
                                // placeholder does not get one.
                                mItem.languageTypeId = jsonObject.getInt("LanguageTypeID");

                                subList.add(mItem);

                                if (jObject.getInt("Selected") == 1)
                                    selectedPosition = i + 1;

                            }

                            // ArrayAdapter shows each element's toString() text in the spinner.
                            ArrayAdapter<LanguageSubject> dataAdapter = new ArrayAdapter<LanguageSubject>(activity.getApplicationContext(),
                                    R.layout.spinner_item, subList);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spnSubjects.setAdapter(dataAdapter);
                            spnSubjects.setSelection(selectedPosition);

                            FilterSpinnerItem filterSpinnerItem = new FilterSpinnerItem();

                            filterSpinnerItem.languageTypeId = jsonObject.getInt("LanguageTypeID");
                            filterSpinnerItem.languageTypeName = jsonObject.getString("LanguageTypeName");
                            filterSpinnerItem.subjects = subList;
                            // Keeping the spinner lets the confirm handler read getSelectedItem()
                            // at click time rather than tracking selection events.
                            filterSpinnerItem.spinner = spnSubjects;

                            activity.subItems.add(filterSpinnerItem);
                            activity.languagesLayout.addView(tableRow);

                        }

                        // Opened only after every row is in place, and not opened again if it is
                        // already showing.
                        if (activity.languageDialog != null && !activity.languageDialog.isShowing())
                            activity.languageDialog.show();
                    } else {
                        // An empty array leaves the layout and subItems cleared and the dialog
                        // unopened.
                        Toast.makeText(activity.getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                AppUtils.showNetworkErrorDialog(SchoolStoreKitCatVendorWiseItemsActivity.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part way through leaves the rows added so far in the layout and the dialog
            // unopened.
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();

        }

    }

    protected final void onPreExecute() {
        activity.dataHelper.show();
    }
}
