/*
 * Asks the server for the language types and their subjects for the store home's class and
 * academic year, and builds the language dialog from the answer. Each language becomes a table row
 * with a spinner, whose first entry is a placeholder, and the spinner starts on the subject the
 * server marks as selected. Every row's FilterSpinnerItem goes into academicYearKits, which is how
 * the dialog's apply step later reads the chosen subjects back out of the spinners. The dialog is
 * shown only after all the rows have been added.
 */
package com.dalbenia.incarnationsmontessori.activity;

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

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the language types and their subjects for the store home and shows them in the language
 * dialog, one subject spinner per language with the chosen subject preselected.
 */
final class StoreLanguagesTask extends AsyncTask<Object, Object, Object> {
    final SchoolStoreHomeActivity activity;
    /**
     * Filled on the background thread and read in onPostExecute; it stays null if the call threw.
     */
    org.c.a.j response;

    StoreLanguagesTask(SchoolStoreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.helper.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // A non-numeric organisation or enrolment id throws here, and that ends with the
            // network error dialog.
            response = WebServiceClient.getLanguageSchoolStore(activity.context, Integer.parseInt(activity.orgId),
                    Integer.parseInt(activity.enrollmentId), activity.languageClassId, activity.languageAcademicYearId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.helper.isShowing()) {
            activity.helper.dismiss();
        }
        // No response, or a null result, keeps the old rows and list, and the dialog is not
        // opened.
        if (response == null || response.b("GET_Language_SchoolStoreResult") == null) {
            AppUtils.showNetworkErrorDialog(activity.activity);
            return;
        }
        try {
            JSONArray languages = new JSONArray(response.b("GET_Language_SchoolStoreResult").toString());
            // Both are cleared before the empty check, so an empty answer leaves the dialog empty
            // as well as closed.
            activity.languagesLayout.removeAllViews();
            activity.academicYearKits.clear();
            if (languages.length() == 0) {
                Toast.makeText(activity.context, "There are no languages", Toast.LENGTH_LONG).show();
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < languages.length(); i++) {
                JSONObject language = languages.getJSONObject(i);
                // The row is inflated with no parent; it is attached only when addView is called
                // at the end of the loop body.
                TableRow row = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                ((TextView) row.findViewById(R.id.txv_language)).setText(language.getString("LanguageTypeName"));
                Spinner spinner = (Spinner) row.findViewById(R.id.spn_subjects);
                ArrayList<LanguageSubject> subjects = new ArrayList<>();
                // Index 0 is the placeholder, so server subjects sit one place later.
                LanguageSubject placeholder = new LanguageSubject();
                placeholder.subjectName = "Select Subject";
                subjects.add(placeholder);
                // Stays 0, the placeholder, when no subject is marked as selected.
                int selectedPosition = 0;
                JSONArray subs = language.getJSONArray("subs");
                for (int k = 0; k < subs.length(); k++) {
                    JSONObject sub = subs.getJSONObject(k);
                    LanguageSubject subject = new LanguageSubject();
                    subject.subjectId = sub.getInt("SubjectID");
                    subject.subjectName = sub.getString("SubjectName");
                    subject.selected = sub.getInt("Selected");
                    // Each subject carries its language type, so a selection alone is enough to
                    // build the "languageTypeId,subjectId" pair.
                    subject.languageTypeId = language.getInt("LanguageTypeID");
                    subjects.add(subject);
                    if (subject.selected == 1) {
                        // The offset of one accounts for the placeholder: the third server subject
                        // (k = 2) sits at spinner position 3. If several subjects are marked, the
                        // last one wins.
                        selectedPosition = k + 1;
                    }
                }
                // The spinner shows each subject through LanguageSubject's toString.
                ArrayAdapter<LanguageSubject> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item, subjects);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinner.setAdapter(adapter);
                spinner.setSelection(selectedPosition);
                FilterSpinnerItem item = new FilterSpinnerItem();
                item.languageTypeId = language.getInt("LanguageTypeID");
                item.languageTypeName = language.getString("LanguageTypeName");
                item.subjects = subjects;
                item.spinner = spinner;
                // Kept in the same order as the rows, so the spinners and their subjects stay
                // paired for the apply step.
                activity.academicYearKits.add(item);
                activity.languagesLayout.addView(row);
            }
            // Checked so that a reload while the dialog is already open does not show it a second
            // time.
            if (!activity.languageDialog.isShowing()) {
                activity.languageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }
}
