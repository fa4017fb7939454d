package com.dalbenia.incarnationsmontessori.activity;

import android.util.Log;
import android.widget.Toast;

final class NewConversationResponseHandler implements g.j<String> {
    NewConversationResponseHandler(NewConversationActivity activity) {
        this.activity = activity;
    }

    final NewConversationActivity activity;

    @Override
    public void a(g.av<String> response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try  {
            if(response.a.c == 200) {
                activity.alertText.setText(response.b);
                activity.alertDialog.show();
            } else {
                Toast.makeText(activity.getApplicationContext(),response.a.d+"",Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(),"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.alertText.setText(throwable.toString());
        activity.alertDialog.show();
        Log.e("NewConversationActivity", "onFailure========" + throwable.toString());
    }
}
