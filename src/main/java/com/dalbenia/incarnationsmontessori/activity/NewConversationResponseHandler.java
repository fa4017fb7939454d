/*
 * Retrofit callback for a NewConversationActivity request whose body is a string. Both paths first
 * dismiss the activity's progress dialog. An HTTP 200 shows the body in the activity's alert
 * dialog, and any other code toasts the status message. A transport failure puts the throwable's
 * text in the same alert and logs it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.util.Log;
import android.widget.Toast;

final class NewConversationResponseHandler implements retrofit2.Callback<String> {
    NewConversationResponseHandler(NewConversationActivity activity) {
        this.activity = activity;
    }

    final NewConversationActivity activity;

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try  {
            // Only 200 counts as success, so other 2xx codes such as 201 go to the toast branch.
            // Appending "" turns a null message into the text "null".
            if(response.code() == 200) {
                activity.alertText.setText(response.body());
                activity.alertDialog.show();
            } else {
                Toast.makeText(activity.getApplicationContext(),response.message()+"",Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(),"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.alertText.setText(throwable.toString());
        activity.alertDialog.show();
        Log.e("NewConversationActivity", "onFailure========" + throwable.toString());
    }
}
