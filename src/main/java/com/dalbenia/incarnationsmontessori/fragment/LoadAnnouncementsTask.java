/*
 * Loads the first page of announcements for fragment.userId and fragment.academicYearId and shows
 * them newest first. The background call stores its result in the response field, which
 * onPostExecute reads on the main thread. The new items are appended to copies of everything
 * already in allAnnouncements, the merged list is stored back into allAnnouncements, and sorting
 * by id yields lastItemId and, while fragment.loading is set, firstItemId, which
 * LoadMoreAnnouncementsTask later uses. The list is then re-sorted by date, bound to a new
 * AnnouncementAdapter4, and loading is cleared at the end whatever the outcome. Parse failures
 * show a toast and finish the activity, and a missing response shows the network-error dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter4;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously load announcements for passed student id
 */
public class LoadAnnouncementsTask extends AsyncTask {
    /**
     * Written on the background thread and read in onPostExecute; stays null if userId fails to
     * parse or the call throws.
     */
    org.c.a.j response;
    final AlertsFragment fragment;

    public LoadAnnouncementsTask(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method to fetch announcements
     */
    private String fetchAnnouncements() {
        try {

            // Passes 0L and lastItemId, while LoadMoreAnnouncementsTask passes firstItemId and 0L
            // in those two places.
            response = SchoolWebService.getStudentAnnouncements(fragment.context, Integer.parseInt(fragment.userId), 0L, fragment.lastItemId,fragment.academicYearId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchAnnouncements();
    }

    @Override
    protected void onPostExecute(Object o) {
        if(fragment.progressDialog != null){
            if(fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }
        if (response != null) {
            try{
                // Stops the swipe spinner when this load was triggered by a pull-to-refresh.
                if(fragment.swipeRefresh != null){
                    if(fragment.swipeRefresh.isRefreshing()){
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
                if (response.b("Get_StudentAnnouncementsResult") != null) {
                    String resultString = response.b("Get_StudentAnnouncementsResult").toString();
                    try {
                        JSONArray resultArray = new JSONArray(resultString);
                        // The rebuilt list starts with copies of each earlier item, taking only
                        // id, heading and duration, so earlier results are kept.
                        fragment.announcements.clear();
                        MessagesModelClass announcementModel;
                        for(int i = 0; i<fragment.allAnnouncements.size(); i++){
                            announcementModel = new MessagesModelClass();
                            announcementModel.id = fragment.allAnnouncements.get(i).id;
                            announcementModel.heading = fragment.allAnnouncements.get(i).heading;
                            announcementModel.duration = fragment.allAnnouncements.get(i).duration;
                            fragment.announcements.add(announcementModel);
                        }
                        for (int j = 0; j < resultArray.length(); j++) {
                            JSONObject jsonObject = resultArray.getJSONObject(j);
                            // Absent keys default to empty strings.
                            String announcementID, name, date;
                            announcementID = name = date = "";
                            if (jsonObject.has("AnnouncementID")) {
                                announcementID = jsonObject.getString("AnnouncementID");
                            }
                            if (jsonObject.has("Title")) {
                                name = jsonObject.getString("Title");
                            }
                            if (jsonObject.has("sdate")) {
                                date = jsonObject.getString("sdate");
                            }
                            announcementModel = new MessagesModelClass();
                            announcementModel.id = announcementID;
                            announcementModel.heading = name;
                            announcementModel.duration = date;
                            fragment.announcements.add(announcementModel);
                        }
                        // allAnnouncements now holds the merged list; no duplicate check is made,
                        // so an id returned again appears twice.
                        fragment.allAnnouncements.clear();
                        fragment.allAnnouncements.addAll(fragment.announcements);
                        if(fragment.announcements.size() > 0){
                            // After the descending id sort, index 0 holds the highest id and the
                            // last index the lowest; e.g. ids 40, 12, 7 give lastItemId 40 and
                            // firstItemId 7. A non-numeric id throws NumberFormatException,
                            // handled by the outer catch.
                            Collections.sort(fragment.announcements, new LoadAnnouncementIdComparator(this));
                            fragment.lastItemId = Integer.parseInt((fragment.announcements.get(0).id));
                            // firstItemId is only updated while fragment.loading is true.
                            if(fragment.loading) fragment.firstItemId = Integer.parseInt(fragment.announcements.get(fragment.announcements.size()-1).id);
                            // Re-sorted by date for display; an unparsable date throws
                            // IllegalArgumentException, which the outer catch turns into a toast
                            // and finish.
                            Collections.sort(fragment.announcements, new LoadAnnouncementDateComparator(this));
                            if(fragment.progressDialog != null){
                                if(fragment.progressDialog.isShowing())
                                    fragment.progressDialog.dismiss();
                            }

                            // A new adapter is built on every load; LoadMoreAnnouncementsTask
                            // later notifies this one rather than creating its own.
                            fragment.adapter = new AnnouncementAdapter4(fragment.context, fragment.activity, fragment.announcements);
                            fragment.announcementsList.setAdapter(fragment.adapter);

                            fragment.loadMoreText.setVisibility(View.VISIBLE);
                            fragment.messageText.setVisibility(View.GONE);
                            fragment.dataLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            fragment.messageText.setVisibility(View.VISIBLE);
                            fragment.dataLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();

                    }
                } else {
                    if(fragment.progressDialog != null){
                        if (fragment.progressDialog.isShowing())
                            fragment.progressDialog.dismiss();
                    }
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                fragment.activity.finish();
            }
        } else {
            if(fragment.progressDialog != null){
                if(fragment.progressDialog.isShowing()) fragment.progressDialog.dismiss();
            }
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
        // Cleared after every outcome, so firstItemId is only taken on the first completed load
        // while loading is set.
        if(fragment.loading) fragment.loading = false;
    }

    @Override
    protected void onPreExecute() {
        if(fragment.progressDialog != null){
            if(!fragment.progressDialog.isShowing())
                fragment.progressDialog.show();
        }

    }
}
