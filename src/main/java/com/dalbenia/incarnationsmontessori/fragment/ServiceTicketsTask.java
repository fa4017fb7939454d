/*
 * Fetches service tickets for the fragment's user, enrollment and statusId in the background and
 * binds them to its list on the UI thread. loadingDialog is shown in onPreExecute and dismissed
 * first in onPostExecute. The JSON result is deserialized with Gson into a list that replaces
 * fragment.concerns. A new ParentConcernsAdapter is then bound, and either listView or emptyView
 * is shown. A null response or missing property shows the network error dialog. Any other
 * exception shows a toast and finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.ParentConcernsAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class ServiceTicketsTask extends AsyncTask {
    org.c.a.j result;
	final StatusWiseParentConcernsFragment fragment;
    public ServiceTicketsTask(StatusWiseParentConcernsFragment parent) {
        this.fragment = parent;
    }
    private String callWebService() {

        try {

            // userId and enrollmentId are parsed as ints; a non-numeric value throws inside the
            // try and leaves result null.
            result = SchoolWebService.getServiceTicketsRaisings(fragment.context,
                    Integer.parseInt(fragment.userId), Integer.parseInt(fragment.enrollmentId),
                    fragment.statusId);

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
        if(fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        try {
            if(this.result!=null){
                if (this.result.b("Get_ServiceTicketsRaisingsResult")!=null) {
                    String jsonString = this.result.b("Get_ServiceTicketsRaisingsResult").toString();

                    // The old list is cleared and the field is then reassigned to the list Gson
                    // returns, so the cleared object is no longer the one the fragment holds.
                    fragment.concerns.clear();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The TypeToken subclass supplies the generic ArrayList<ServiceRequestTicket>
                    // type, so Gson builds ticket objects rather than generic maps.
                    ServiceTicketsTypeToken typeToken = new ServiceTicketsTypeToken(this);
                    fragment.concerns = (ArrayList) gson.fromJson(jsonString, typeToken.getType());

                    ParentConcernsAdapter adapter = new ParentConcernsAdapter(fragment.context,
                            fragment.concerns);
                    fragment.listView.setAdapter(adapter);
                    // Exactly one of listView and emptyView is visible afterwards, chosen by
                    // whether any tickets were returned.
                    if(fragment.concerns.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    AppUtils.showNetworkErrorDialog(fragment.getActivity());
                }
            }
            else{
                AppUtils.showNetworkErrorDialog(fragment.getActivity());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again",
                    Toast.LENGTH_SHORT).show();
            // Any parsing or view error closes the whole hosting activity after the toast, not
            // only this fragment.
            fragment.activity.finish();
        }
    }
    @Override
    protected void onPreExecute() {
        fragment.loadingDialog.show();
    }
}
