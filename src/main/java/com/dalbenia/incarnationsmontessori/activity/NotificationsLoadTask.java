/*
 * Fetches a student's notifications in the background and binds them to NotificationsActivity's
 * tabbed pager. onPreExecute shows the progress dialog, and doInBackground calls
 * WebServiceClient.getStudentNotifications with the parsed user id, keeping the reply in the
 * response field. onPostExecute dismisses the dialog, converts the result string to
 * NotificationsTypeModel with Gson and installs a NotificationPagerAdapter. A missing reply or
 * result key shows the network error dialog; any exception while parsing or binding shows a toast
 * and leaves the pager unchanged.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.adapter.NotificationPagerAdapter;
import com.dalbenia.incarnationsmontessori.model.NotificationsTypeModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import java.lang.reflect.Type;

public final class NotificationsLoadTask extends AsyncTask {
    final NotificationsActivity activity;

    public NotificationsLoadTask(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchNotifications();
    }

    /**
     * A non-numeric userId makes parseInt throw; it is caught, response stays unset and
     * onPostExecute shows the network error dialog. The method always returns null, and the data
     * travels in the response field.
     */
    private String fetchNotifications() {
        try {
            response = WebServiceClient.getStudentNotifications(activity.context, Integer.parseInt(activity.userId));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared between the background and main threads; AsyncTask orders doInBackground before
     * onPostExecute.
     */
    org.c.a.j response;

    @Override
    protected void onPostExecute(Object result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
         /* parsing service response to object */
        if(response!=null){
            try
            {
                if(response.b("Get_StudentNotificationsResult") != null)
                {
                    String Notificationresponse = response.b("Get_StudentNotificationsResult").toString();

                    // The TypeToken subclass gives Gson the target type at runtime.
                    Type listType = new NotificationsTypeToken(this).getType();
                    NotificationsTypeModel notificationsTypeModel = new NotificationsTypeModel();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Replaces the empty model created above with the parsed one.
                    notificationsTypeModel = gson.fromJson(Notificationresponse, listType);
                    // The adapter is handed the TabLayout's current tab count. The page-change
                    // listener added next moves the selected tab when the user swipes, and
                    // NotificationsTabSelectedListener handles the opposite direction.
                    NotificationPagerAdapter adapter = new NotificationPagerAdapter(activity.getSupportFragmentManager(), notificationsTypeModel, activity.tabLayout.getTabCount());
                    activity.viewPager.setAdapter(adapter);
                    activity.viewPager.addOnPageChangeListener(new android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                } else {
                    AppUtils2.showNetworkErrorDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                return;
            }
        } else
        {
            AppUtils2.showNetworkErrorDialog(activity);
        }
    }
}
