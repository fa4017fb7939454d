/*
 * Loads the transport notifications for the activity's enrollment id and shows them in its list.
 * onPreExecute shows the progress helper. doInBackground calls
 * WebServiceClient.getTransportNotifications and keeps the reply in result. onPostExecute decodes
 * the "GetTransportNotifications_GPSResult" text into Notification2 items, binds them through a
 * TransportNotificationAdapter and switches between the list and the no-data text.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.TransportNotificationAdapter;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.c.a.j;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TransportNotificationsLoader extends AsyncTask<Object, Object, Object>
{

    final TransportNotificationsActivity activity;
    
    public TransportNotificationsLoader(TransportNotificationsActivity transportnotificationsactivity)
    {
        super();
        activity = transportnotificationsactivity;
    }
    
    /**
     * Returns null; a failed call or a non-numeric enrollment id leaves result null, and
     * onPostExecute answers that with the network error dialog from AppUtils2.
     */
    private String loadTransportNotifications()
    {
        try 
        {
            result = WebServiceClient.getTransportNotifications(activity.getApplicationContext(),
                    Integer.parseInt(activity.enrollmentId));
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] arg0) 
    {
        return loadTransportNotifications();
    }

    @Override
    protected void onPreExecute() 
    {
        activity.progressHelper.show();
    }
    
    j result;

    @Override
    protected void onPostExecute(Object result2) 
    {
        if(activity.progressHelper!=null && activity.progressHelper.isShowing())
        {
            activity.progressHelper.dismiss();
        }
        if(result!=null)
        {
            try 
            {
                if(result.b("GetTransportNotifications_GPSResult")!=null)
                {
                    String resultStr = result.b("GetTransportNotifications_GPSResult").toString();
                    // This empty list is replaced by the list Gson builds on the next lines.
                    ArrayList<com.dalbenia.incarnationsmontessori.model.Notification2> transportNotifications = new ArrayList<com.dalbenia.incarnationsmontessori.model.Notification2>();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type notificationType = new TransportNotificationTypeToken(this).getType();
                    transportNotifications = (ArrayList) gson.fromJson(resultStr, notificationType);
                    
                    TransportNotificationAdapter notificationAdapter = new TransportNotificationAdapter(activity.getApplicationContext(),transportNotifications);
                    // The adapter is set even for an empty list, so rows from an earlier list are
                    // replaced.
                    activity.notificationList.setAdapter(notificationAdapter);
                    
                    // Exactly one of the list and the no-data text is visible: zero items shows
                    // the text, and one or more shows the list.
                    if(transportNotifications.size()>0)
                    {
                        activity.notificationList.setVisibility(View.VISIBLE);
                        activity.noDataText.setVisibility(View.GONE);
                    }
                    else
                    {
                        activity.notificationList.setVisibility(View.GONE);
                        activity.noDataText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    AppUtils2.showNetworkErrorDialog(activity);
                }
            } 
            catch (Exception e) 
            {
                 // Reached when the reply is not a JSON array of notifications, or when Gson
                 // returns null for "null" and size() throws; the user sees a toast and the screen
                 // closes.
                 e.printStackTrace();
                 Toast.makeText(activity.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                 activity.finish();
            }
        }
        else
        {
            AppUtils2.showNetworkErrorDialog(activity);
        }
    }
}
