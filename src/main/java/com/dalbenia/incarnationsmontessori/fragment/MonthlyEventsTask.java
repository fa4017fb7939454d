/*
 * Fetches monthly events in the background and merges them into SynopsisFragment's shared static
 * lists on the UI thread. callWebService stores the raw service response in the result field and
 * returns null, so onPostExecute reads the field instead of its parameter. On success it builds a
 * new synopsisList from copies of allSynopses followed by the fetched records. It then replaces
 * allSynopses with that combined list, sorts synopsisList by descending id, moves minId to the
 * smallest id, installs a new EventsAdapter and calls loadFromDatabase. A null response or a
 * missing result property shows the network alert dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.EventsAdapter;
import com.dalbenia.incarnationsmontessori.model.EventModelClass;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonthlyEventsTask extends AsyncTask {
    final SynopsisFragment fragment;
    /**
     * Written by callWebService on the background thread and read in onPostExecute; it stays null
     * when the call throws, which onPostExecute treats as a network error.
     */
    org.c.a.j result;
    public MonthlyEventsTask(SynopsisFragment parent) {
        this.fragment = parent;
    }
    /**
     * Sends studentEnrollmentId parsed as an int, the fragment's current minId and the fixed
     * arguments 0L, 2 and -1. A non-numeric enrollment id throws inside the try, leaving result
     * null.
     */
    private String callWebService() {
        try {
            result=SchoolWebService.getMonthlyEventsList(fragment.context,
                    Integer.parseInt(fragment.studentEnrollmentId),fragment.minId,0L,2,-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected Object doInBackground(Object[] arg0) {
        return callWebService();
    }
    @Override
    protected void onPostExecute(Object result) {
        if(this.result!=null){
            try{
                // j() is called on pullToRefreshList first on both the success and the failure
                // path.
                fragment.pullToRefreshList.j();
                if (this.result.b("get_MonthlyEventsListResult")!=null) {
                    String jsonResult=this.result.b("get_MonthlyEventsListResult").toString();
                    try {
                        JSONArray jArray1 = new JSONArray(jsonResult);
                        // synopsisList is pointed at a new list rather than cleared, so the
                        // previous list object keeps its contents.
                        SynopsisFragment.synopsisList = null;
                        SynopsisFragment.synopsisList = new ArrayList<>();
                        // An empty array only shows a toast. Processing continues, so existing
                        // records are still copied and the selection step below still runs.
                        if(jArray1.length() == 0) {
                            Toast.makeText(fragment.getActivity(), "No new records found!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Copies each stored record field by field, so previously loaded records
                        // precede the newly fetched ones in synopsisList.
                        for(int i = 0; i < SynopsisFragment.allSynopses.size(); i++) {
                            EventModelClass model = new EventModelClass();
                            model.eventId = SynopsisFragment.allSynopses.get(i).eventId;
                            model.eventName = SynopsisFragment.allSynopses.get(i).eventName;
                            model.classNames = SynopsisFragment.allSynopses.get(i).classNames;
                            model.createdDate = SynopsisFragment.allSynopses.get(i).createdDate;
                            model.filePath = SynopsisFragment.allSynopses.get(i).filePath;
                            SynopsisFragment.synopsisList.add(model);
                        }
                        if(jArray1.length()>0) {
                            for(int i = 0; i < jArray1.length(); i++){
                                JSONObject json_data = jArray1.getJSONObject(i);

                                // Absent keys leave empty strings. An empty MonthlyEventID later
                                // makes Integer.parseInt throw NumberFormatException, and the
                                // outer catch only logs it.
                                String classnames="";
                                String monthlyEventId="";
                                String eventName="";
                                String createdDate="";
                                String filePath="";

                                if(json_data.has("ClassNames")){
                                    classnames = json_data.getString("ClassNames");
                                }

                                if(json_data.has("MonthlyEventID")){
                                    monthlyEventId = json_data.getString("MonthlyEventID");
                                }
                                if(json_data.has("EventName")){
                                    eventName = json_data.getString("EventName");
                                }
                                if(json_data.has("CreatedDate")){
                                    createdDate = json_data.getString("CreatedDate");

                                }

                                if(json_data.has("FilePath")){
                                    if(json_data.getString("FilePath")!=null){
                                        filePath = json_data.getString("FilePath");
                                    }
                                }

                                EventModelClass model = new EventModelClass();
                                model.eventId = monthlyEventId;
                                model.eventName = eventName;
                                model.classNames = classnames;
                                model.createdDate = createdDate;
                                model.filePath = filePath;

                                SynopsisFragment.synopsisList.add(model);
                            }
                            if(SynopsisFragment.synopsisList.size() > 0) {
                                // add all the values to the allSynopses
                                SynopsisFragment.allSynopses.clear();
                                // allSynopses receives the combined list before sorting, so the
                                // next fetch copies records in their merged, unsorted order.
                                SynopsisFragment.allSynopses.addAll(SynopsisFragment.synopsisList);
                                // After the descending sort the last element holds the smallest
                                // id; for ids 12, 9 and 5, minId becomes 5, which the next
                                // callWebService sends.
                                Collections.sort(SynopsisFragment.synopsisList, new MonthlyEventsComparator(this));
                                // get the latest minId
                                fragment.minId=Integer.parseInt(
                                        SynopsisFragment.synopsisList.get(SynopsisFragment.
                                                synopsisList.size()-1).eventId);
                                // A new adapter is built each time because synopsisList now refers
                                // to a different list object than the one any earlier adapter
                                // received.
                                fragment.adapter=new EventsAdapter(fragment.context,SynopsisFragment.synopsisList);
                                fragment.listView.setAdapter(fragment.adapter);
                                fragment.loadFromDatabase();
                            } else {
                                fragment.emptyMessage.setVisibility(View.VISIBLE);
                                fragment.pullToRefreshList.setVisibility(View.GONE);
                                fragment.loadMoreLayout.setVisibility(View.GONE);
                            }
                        }
                        // The selection is the list size minus the number of fetched records; with
                        // 4 old and 3 new records it becomes 7 - 3 = 4.
                        if(SynopsisFragment.synopsisList != null && SynopsisFragment.synopsisList.size() > 0) {
                            fragment.listView.setSelection(SynopsisFragment.
                                    synopsisList.size()-jArray1.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed JSON array falls back to loadFromDatabase instead of showing
                        // an error.
                        fragment.loadFromDatabase();
                    }
                }
                else {
                    SynopsisFragment.showAlertDialog(fragment, "A network error occurred while communicating" +
                            " with the server. Please try again!");
                }
            }
            catch(Exception e){
                // Other exceptions, such as a non-numeric eventId, are only logged, and the lists
                // stay as far as they were built.
                e.printStackTrace();
            }
        }
        else {
            // A null response means the service call failed or threw in callWebService.
            fragment.pullToRefreshList.j();
            SynopsisFragment.showAlertDialog(fragment, "A network error occurred while communicating" +
                    " with the server. Please try again!");
        }
    }
    @Override
    protected void onPreExecute() {
    }
}
