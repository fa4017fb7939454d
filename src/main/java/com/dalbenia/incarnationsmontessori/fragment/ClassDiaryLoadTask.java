/*
 * Fetches a student's class diary for the fragment's user, its academic year and a given enrolment
 * id, then turns the reply into StaffDiary objects. doInBackground stores the reply in response.
 * onPostExecute clears the fragment's static displayedEntries and allEntries lists, parses each
 * JSON entry, and splits its attached files into media and document lists by file extension. It
 * then copies the entries into allEntries and calls updateList. A missing reply or result shows an
 * alert, and any parse failure shows a toast and finishes the host activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.model.StaffDiary;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassDiaryLoadTask extends AsyncTask {
    org.c.a.j response;
    final ClassDiaryFragment fragment;
    /**
     * Passed to the service as a string, while the user and academic year ids are parsed to ints
     * first.
     */
    String enrolmentId;

    ClassDiaryLoadTask(ClassDiaryFragment fragment, String enrolId) {
        this.fragment  = fragment;
        this.enrolmentId = enrolId;
    }

    // ── private helpers ───────────────────────────────────────────────────────

    private String fetchClassDiary() {
        // If userId or academicYearId is not numeric, the parse throws here. response then stays
        // null and onPostExecute shows the error alert.
        try {
            response = WebServiceClient.getStudentDiary(
                    fragment.appContext,
                    Integer.parseInt(fragment.userId),
                    Integer.parseInt(fragment.academicYearId),
                    enrolmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── AsyncTask overrides ───────────────────────────────────────────────────

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchClassDiary();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is dismissed before parsing, so it is closed even when the parsing below
        // throws and the activity is finished.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        try {
            if (response != null) {
                // Both static lists are cleared as soon as any reply arrives. A reply without a
                // result therefore leaves the lists empty while the alert shows.
                ClassDiaryFragment.displayedEntries.clear();
                ClassDiaryFragment.allEntries.clear();
                if (response.b("Get_StudentDairyResult") != null) {
                    String resultObject = response.b("Get_StudentDairyResult").toString();
                    // getString and getInt throw on a missing key. That aborts the whole loop and
                    // goes to the catch, which finishes the host activity.
                    JSONArray jsonArray = new JSONArray(resultObject);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        StaffDiary staffDiary = new StaffDiary();
                        staffDiary.staffDiaryId = obj.getInt("StaffDairyID");
                        staffDiary.createdDate = obj.getString("CreatedDate").trim();
                        staffDiary.diaryDate = obj.getString("date1").trim();
                        staffDiary.classWork = obj.getString("ClassWork").trim();
                        staffDiary.homeWork = obj.getString("HomeWork").trim();
                        staffDiary.assignment = obj.getString("Assignment").trim();
                        staffDiary.projectWork = obj.getString("ProjectWork").trim();
                        staffDiary.subjectName = obj.getString("SubjectName").trim();
                        staffDiary.title = obj.getString("Title").trim();
                        staffDiary.description = obj.getString("Description").trim();
                        staffDiary.fileStatus = obj.getInt("FileStatus");
                        ArrayList<FilePathModelClass> documentFilePaths = new ArrayList<>();
                        ArrayList<FilePathModelClass> mediaFilePaths    = new ArrayList<>();
                        String filesJSon = obj.getString("dairyfiles");
                        // Attachments are parsed only when dairyfiles is non-empty and is not the
                        // text "null". Otherwise the entry gets two empty file lists.
                        if (filesJSon != null && filesJSon.length() > 0 && !filesJSon.equalsIgnoreCase("null")) {
                            JSONArray filesArray = new JSONArray(filesJSon);
                            for (int j = 0; j < filesArray.length(); j++) {
                                JSONObject fileObj = filesArray.getJSONObject(j);
                                String filePath = fileObj.getString("FilePath");
                                String displayName = "";
                                if (fileObj.has("FileName")) {
                                    displayName = fileObj.getString("FileName");
                                }
                                // Backslashes become forward slashes and spaces become %20. A path
                                // "docs\my file.pdf" becomes "docs/my%20file.pdf", and its
                                // fileName becomes "my%20file.pdf". A path with no slash gives
                                // lastIndexOf of -1, so the whole path is used as the name.
                                filePath = filePath.replace("\\", "/");
                                filePath = filePath.replace(" ", "%20");
                                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                FilePathModelClass filePathModel = new FilePathModelClass();
                                filePathModel.fileName = fileName;
                                filePathModel.filePath = filePath;
                                // mediaType holds the FileName display text, or an empty string
                                // when that key is absent.
                                filePathModel.mediaType = displayName;
                                FilePathHelper helper = new FilePathHelper(filePath);
                                String extension = helper.getExtension();
                                // videos and images are kept apart from the other attachments
                                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                                        || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                                        || extension.equalsIgnoreCase("WMV")
                                        || extension.equalsIgnoreCase("MOV")
                                        || extension.equalsIgnoreCase("WEBM")
                                        || extension.equalsIgnoreCase("MPG")
                                        || extension.equalsIgnoreCase("MP2")
                                        || extension.equalsIgnoreCase("MPEG")
                                        || extension.equalsIgnoreCase("MPE")
                                        || extension.equalsIgnoreCase("MPV")
                                        || extension.equalsIgnoreCase("OGG")
                                        || extension.equalsIgnoreCase("FLV")
                                        || extension.equalsIgnoreCase("MKV")
                                        || extension.equalsIgnoreCase("png")
                                        || extension.equalsIgnoreCase("jpg")
                                        || extension.equalsIgnoreCase("jpeg")) {
                                    mediaFilePaths.add(filePathModel);
                                } else {
                                    documentFilePaths.add(filePathModel);
                                }
                            }
                        }
                        // filePaths holds the non-media attachments, and otherFilePaths holds the
                        // videos and images.
                        staffDiary.filePaths = documentFilePaths;
                        staffDiary.otherFilePaths = mediaFilePaths;
                        ClassDiaryFragment.displayedEntries.add(staffDiary);
                    }
                    // allEntries receives the same objects after the loop, so both lists hold the
                    // full reply when updateList runs.
                    ClassDiaryFragment.allEntries.addAll(ClassDiaryFragment.displayedEntries);
                    fragment.updateList();
                } else {
                    ClassDiaryFragment.showAlert(fragment, "Error while fetching data from server.Please try again later.");
                }
            } else {
                ClassDiaryFragment.showAlert(fragment, "Error while fetching data from server.Please try again later.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            // Any exception from parsing or from updateList ends the host activity after the
            // toast.
            fragment.hostActivity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        // Shown without the null check used in onPostExecute, so loadingDialog must be set before
        // execute.
        fragment.loadingDialog.show();
    }
}
