/*
 * Loads announcements older than fragment.firstItemId and merges them into the list that
 * LoadAnnouncementsTask built. The background call stores its result in the response field for
 * onPostExecute. Earlier items from allAnnouncements are copied first and the new ones appended,
 * then the merged list replaces allAnnouncements. An id sort moves firstItemId to the lowest id
 * and a date sort orders the list for display. The existing fragment.adapter is notified instead
 * of replaced, so an earlier LoadAnnouncementsTask must have set it; a null adapter throws into
 * the outer catch, which shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously load announcements for passed student id
 */
public class LoadMoreAnnouncementsTask extends AsyncTask {
    /**
     * Set in the background and read in onPostExecute; null when the call throws.
     */
    org.c.a.j response;
    final AlertsFragment fragment;

    public LoadMoreAnnouncementsTask(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method to fetch  announcements
     */
    private String fetchMoreAnnouncements() {

        try {

            // firstItemId, the lowest id loaded so far, goes where LoadAnnouncementsTask passes
            // 0L, and 0L goes where it passes lastItemId.
            response = SchoolWebService.getStudentAnnouncements(fragment.context, Integer.parseInt(fragment.userId), fragment.firstItemId, 0L, fragment.academicYearId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchMoreAnnouncements();
    }

    @Override
    protected void onPostExecute(Object o) {
        if(fragment.progressDialog != null){
            if(fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }

        if (response != null) {
            try {
                if (response.b("Get_StudentAnnouncementsResult") != null) {
                    String resultString = response.b("Get_StudentAnnouncementsResult").toString();

                    try {
                        JSONArray resultArray = new JSONArray(resultString);
                        // Rebuilt from copies of every earlier item so the older page is added to,
                        // not swapped for, what is on screen.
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
                            String announcementID, name, date;
                            // Absent keys default to empty strings.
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
                        // The merged list becomes the new base; ids already held are not filtered,
                        // so repeats appear twice.
                        fragment.allAnnouncements.clear();
                        fragment.allAnnouncements.addAll(fragment.announcements);
                        if(fragment.announcements.size() > 0){
                            Collections.sort(fragment.announcements, new MoreAnnouncementIdComparator(this));
                            // After the descending id sort the last element has the lowest id,
                            // which becomes the starting point for the next load-more.
                            fragment.firstItemId = Integer.parseInt((fragment.announcements.get(fragment.announcements.size()-1).id));
                            // Dates that fail to parse throw IllegalArgumentException into the
                            // outer catch.
                            Collections.sort(fragment.announcements, new MoreAnnouncementDateComparator(this));

                                // fragment.adapter is notified rather than rebuilt, so the scroll
                                // position can be set next.
                                fragment.adapter.notifyDataSetChanged();
                                // Position is the merged size minus the count just received: 30
                                // items after 10 new ones scrolls to position 20.
                                fragment.announcementsList.scrollToPosition(fragment.announcements.size()-resultArray.length());

                                // An empty page hides the load-more text; any new items keep it
                                // visible.
                                if(resultArray.length() == 0){
                                    fragment.loadMoreText.setVisibility(View.GONE);
                                }
                                else {
                                    fragment.loadMoreText.setVisibility(View.VISIBLE);
                                }

                            // Reached only when the merged list is non-empty.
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
                    // A response without the result key shows the network-error dialog.
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                fragment.activity.finish();
            }
        } else {
            if(fragment.progressDialog != null){
                if(fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();
            }
            AppUtils.showNetworkErrorDialog(fragment.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        // Shows the dialog only if it exists and is not already visible.
        if(fragment.progressDialog != null){
            if(!fragment.progressDialog.isShowing()) fragment.progressDialog.show();
        }

    }
}
