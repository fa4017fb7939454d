/*
 * Opens NewConversationActivity with the activity's groups and current group id, but only when a
 * network connection is up; otherwise a short toast asks the user to check the network.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

final class StartConversationClickListener implements View.OnClickListener
{

    final ViewGroupConversationsActivity activity;
    
    StartConversationClickListener(ViewGroupConversationsActivity viewgroupconversationsactivity)
    {
        super();
        activity = viewgroupconversationsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three tests must pass: an active network that is null, not available or not
        // connected leads to the toast.
        if(activity.connectivityManager.getActiveNetworkInfo() != null && activity.connectivityManager.getActiveNetworkInfo().isAvailable() && activity.connectivityManager.getActiveNetworkInfo().isConnected())
        {
            Intent intent = new Intent(activity.getApplicationContext(), NewConversationActivity.class);
            // The groups are sent as a parcelable list, so their elements must be Parcelable.
            intent.putParcelableArrayListExtra("groups", activity.groups);
            intent.putExtra("group_id", activity.groupInfo.schoolChatGroupId);
            activity.startActivity(intent);
        } else
        {
            Toast.makeText(activity.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
