/*
 * Fetches the student's handbooks for the ID in fragment.query, which HandBookSpinnerListener
 * copies from a year record, and turns each one into a FolderModel for the fragment's
 * RecyclerView. Each handbook's comma-separated file string is split, rewritten into URL-style
 * paths and sorted by extension into media and document lists. Both fragment.items and
 * fragment.allItems end up holding the same entries. onPreExecute shows the progress dialog,
 * doInBackground stores the reply in the response field and returns null, and onPostExecute stops
 * the swipe refresh, fills the views and closes the dialog on every path. A missing reply or
 * result key shows the network error dialog; malformed JSON or another exception shows a toast and
 * closes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter2;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.model.FolderModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StudentHandbooksTask extends AsyncTask {
    final HandBookFragment fragment;
    org.c.a.j response;

    public StudentHandbooksTask(HandBookFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private String loadStudentHandbooks() {
        try {
            // query must parse as an integer; otherwise the exception is only logged, response
            // stays null and the network error dialog follows.
            response = WebServiceClient.getStudentHandBooks(fragment.context, Integer.parseInt(fragment.enrollmentId), Integer.parseInt(fragment.query));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
        return loadStudentHandbooks();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if (response != null)
            try {
                // The refresh spinner is stopped here when a response arrived, and in the null
                // branch below otherwise.
                if (fragment.swipeRefresh != null && fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
                if (response.b("GetStudentHandBooks_AppResult") != null) {
                    JSONArray jsonArrayForHandbooks = new JSONArray();
                    String s = response.b("GetStudentHandBooks_AppResult").toString();
                    try {
                        jsonArrayForHandbooks = new JSONArray(s);
                        // Both lists are cleared before the loop so a reload replaces entries;
                        // allItems is cleared again and refilled from items once the loop ends.
                        fragment.items.clear();
                        fragment.allItems.clear();
                        for (int i = 0; i < jsonArrayForHandbooks.length(); i++) {
                            JSONObject jsonobj = jsonArrayForHandbooks.getJSONObject(i);
                            String s6;
                            String s7;
                            String s8;
                            String s9;
                            int j;
                            // Each field falls back to a default when its key is absent: 0 for the
                            // ID and an empty string for the text fields. A key holding JSON null
                            // comes back from getString as the text "null", which is why the image
                            // string is also compared with "null" below.
                            if (jsonobj.has("StudentHandBookID"))
                                j = jsonobj.getInt("StudentHandBookID");
                            else
                                j = 0;
                            if (jsonobj.has("StudentHandBookName"))
                                s6 = jsonobj.getString("StudentHandBookName");
                            else
                                s6 = "";
                            if (jsonobj.has("Description"))
                                s7 = jsonobj.getString("Description");
                            else
                                s7 = "";
                            if (jsonobj.has("CreatedDate"))
                                s8 = jsonobj.getString("CreatedDate");
                            else
                                s8 = "";
                            if (jsonobj.has("StudentHandBookImages"))
                                s9 = jsonobj.getString("StudentHandBookImages");
                            else
                                s9 = "";
                            ArrayList<FilePathModelClass> documentFiles = new ArrayList<FilePathModelClass>();
                            ArrayList<FilePathModelClass> mediaFiles = new ArrayList<FilePathModelClass>();
                            // Only a non-empty image string other than "null" is split; otherwise
                            // both file lists stay empty and the handbook still gets added.
                            if (s9 != null && s9.length() > 0 && !s9.equalsIgnoreCase("null")) {
                                String sAr[] = s9.split(",");
                                for (int k = 0; k < sAr.length; k++) {
                                    String str1 = sAr[k];
                                    if (str1 != null) {
                                        str1 = str1.trim();
                                    }
                                    // Each part is trimmed first, so only inner spaces become %20,
                                    // and every backslash becomes a forward slash. For example, "
                                    // Docs\a b.pdf" becomes "Docs/a%20b.pdf" with the file name
                                    // "a%20b.pdf".
                                    str1 = str1.replace("\\", "/").replace(" ", "%20");
                                    // When the path has no slash, lastIndexOf returns -1, so the
                                    // whole path becomes the file name.
                                    String s10 = str1.substring(str1.lastIndexOf("/") + 1);
                                    FilePathModelClass learningImage = new FilePathModelClass();
                                    learningImage.fileName = s10;
                                    learningImage.filePath = str1;
                                    FilePathHelper filehelper = new FilePathHelper(str1);
                                    // The extension from FilePathHelper is compared ignoring case,
                                    // so "JPG" and "jpg" both count as media. Any extension not in
                                    // the list, such as pdf, goes to documents.
                                    String s11 = filehelper.getExtension();

                                    // Videos and images go to the media list, everything else to the documents
                                    if (s11.equalsIgnoreCase("AVI") || s11.equalsIgnoreCase("MP4")
                                            || s11.equalsIgnoreCase("M4P") || s11.equalsIgnoreCase("M4V")
                                            || s11.equalsIgnoreCase("WMV") || s11.equalsIgnoreCase("MOV")
                                            || s11.equalsIgnoreCase("WEBM") || s11.equalsIgnoreCase("MPG")
                                            || s11.equalsIgnoreCase("MP2") || s11.equalsIgnoreCase("MPEG")
                                            || s11.equalsIgnoreCase("MPE") || s11.equalsIgnoreCase("MPV")
                                            || s11.equalsIgnoreCase("OGG") || s11.equalsIgnoreCase("FLV")
                                            || s11.equalsIgnoreCase("MKV") || s11.equalsIgnoreCase("png")
                                            || s11.equalsIgnoreCase("jpg") || s11.equalsIgnoreCase("jpeg")) {
                                        mediaFiles.add(learningImage);
                                    } else {
                                        documentFiles.add(learningImage);
                                    }

                                }
                            }
                            // FolderModel's fields are reused: name holds the handbook name, path
                            // the description, type the created date, files the documents and
                            // subFiles the media.
                            FolderModel item = new FolderModel();
                            item.id = j;
                            item.name = s6;
                            item.path = s7;
                            item.type = s8;
                            item.files = documentFiles;
                            item.subFiles = mediaFiles;
                            fragment.items.add(item);

                        }
                        fragment.allItems.clear();
                        fragment.allItems.addAll(fragment.items);
                        // A new AnnouncementAdapter2 is built only when there are entries. With
                        // none, whatever adapter was set before stays attached, but the data
                        // layout is hidden behind the no-data text.
                        if (fragment.items.size() > 0) {
                            fragment.adapter = new AnnouncementAdapter2(fragment.context, fragment.activity, fragment.items);
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.noDataText.setVisibility(View.GONE);
                            fragment.dataLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.noDataText.setVisibility(View.VISIBLE);
                            fragment.dataLayout.setVisibility(View.GONE);
                        }
                        // On success the dialog closes only after the views have been updated.
                        if (fragment.progressDialog != null&&fragment.progressDialog.isShowing())
                            fragment.progressDialog.dismiss();

                    } catch (JSONException jsonexception) {
                        if (fragment.progressDialog != null&&fragment.progressDialog.isShowing())
                            fragment.progressDialog.dismiss();
                        jsonexception.printStackTrace();
                        // A malformed payload closes the whole activity rather than leaving an
                        // empty screen.
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                } else {
                    // With no result key the dialog is closed here, because the success path that
                    // closes it is never reached.
                    if (fragment.progressDialog != null&&fragment.progressDialog.isShowing())
                        fragment.progressDialog.dismiss();
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            } catch (Exception exception) {
                if (fragment.progressDialog != null&&fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();
                exception.printStackTrace();
                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                fragment.activity.finish();
            }
        else {
            if (fragment.swipeRefresh != null && fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
            if (fragment.progressDialog != null&&fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
            AppUtils2.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.progressDialog.show();
    }
}
