/*
 * Fetches the list of likes for the activity's conversation topic and passes it to
 * showLikesDialog. The academic year id is read from the activity's preferences under
 * "AcademicyearIdKey" and parsed to an int, then sent with topicId. The reply is deserialized into
 * ArrayList<ClassPhoto> through LikesListTypeToken. Failures end in a toast, in a toast followed
 * by finishing the activity, or in the network-error dialog.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class LikesLoadTask2 extends AsyncTask {

    final DetailedConversationActivity activity;
    org.c.a.j result;

    public LikesLoadTask2(DetailedConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        if (this.activity.loadingDialog != null && !this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.show();
        }
    }

    private String fetchLikes() {

        try {
            // Defaults to "0" when the key is absent, so the call is still made with year 0. A
            // non-numeric stored value throws, and result stays null.
            String academicYearId = this.activity.preferences.getString("AcademicyearIdKey", "0");
            this.result = WebServiceClient.getSchoolConversationLikes(this.activity.getApplicationContext(), Integer.parseInt(academicYearId), this.activity.topicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchLikes();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            if (this.result != null) {
                try {
                    // If b returns null for the likes key, a long toast is shown and no dialog
                    // opens.
                    if (this.result.b("GET_SchoolConversationLikesResult") != null) {
                        String resultText = this.result.b("GET_SchoolConversationLikesResult").toString();
                        if (resultText != null) {
                            ArrayList likesList = new ArrayList();
                            likesList.clear();
                            Gson gson = new Gson();
                            Type likesType = new LikesListTypeToken(this).getType();
                            // The empty list created above is replaced by the list Gson builds
                            // from resultText.
                            likesList = (ArrayList) gson.fromJson(resultText, likesType);
                            this.activity.showLikesDialog(likesList);
                            return;
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    // A parse failure or an error inside showLikesDialog shows a short toast and
                    // finishes the activity.
                    e.printStackTrace();
                    Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                }
            }
            // Reached only when result is null.
            AppUtils2.showNetworkErrorDialog(this.activity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
