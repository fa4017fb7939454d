/*
 * Loads a parent's messages from the web service in the background and merges them with the list
 * the messages fragment already shows. The background step only stores the raw reply in the
 * response field and returns null. onPostExecute then reads that field on the main thread,
 * rebuilds the list from the earlier messages plus the new ones, and sets a fresh adapter. The
 * progress dialog is shown in onPreExecute and dismissed first in onPostExecute. Failures end in
 * either the network error dialog or a toast that finishes the activity.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.WebServiceClient;
import com.dalbenia.incarnationsmontessori.adapter.MessageAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagesLoadTask extends AsyncTask {
    final MessagesFragment fragment;
    /**
     * Written by loadMessages on the worker thread and read in onPostExecute; it stays null when
     * the call throws.
     */
    org.c.a.j response;

    public MessagesLoadTask(MessagesFragment messagesFragment) {
        fragment = messagesFragment;
    }

    private String loadMessages() {
        try {
            // A non-numeric or null userId makes parseInt throw; the exception is caught here, so
            // the task ends in the network error dialog. The request starts at minMessageId, and
            // the last argument is passed as zero.
            response = WebServiceClient.getParentMessages(fragment.context,
                    Integer.parseInt(fragment.userId), fragment.minMessageId, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is not used; results reach onPostExecute only through the response
        // field.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadMessages();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            if (response != null) {
                fragment.pullToRefreshList.j();
                if (response.b("Parent_get_messagesResult") != null) {
                    String response1 = response.b("Parent_get_messagesResult").toString();
                    try {
                        JSONArray jObject = new JSONArray(response1);
                        // messages is rebuilt from scratch: first a copy of every entry in
                        // allMessages with its status kept, then the newly fetched entries with
                        // status 0.
                        fragment.messages.clear();
                        for (MessagesModelClass message : fragment.allMessages) {
                            MessagesModelClass messagesModelClass = new MessagesModelClass();
                            messagesModelClass.id = message.id;
                            messagesModelClass.heading = message.heading;
                            messagesModelClass.description = message.description;
                            messagesModelClass.duration = message.duration;
                            messagesModelClass.status = message.status;
                            fragment.messages.add(messagesModelClass);
                        }
                        // Only Message, MessageID, Subject and CreatedDate are stored. The other
                        // keys are still read, so if any of them is missing a JSONException aborts
                        // the whole load.
                        for (int i = 0; i < jObject.length(); i++) {
                            JSONObject jobj = jObject.getJSONObject(i);
                            String message_str = jobj.getString("Message");
                            String id = jobj.getString("MessageID");
                            String heading = jobj.getString("Subject");
                            String date = jobj.getString("CreatedDate");
                            String messagefrom = jobj.getString("MessageFROM");
                            String messageto = jobj.getString("To");
                            String messagetonumber = jobj.getString("FROM");
                            String replyorforwardedID = jobj.getString("ReplyOrForwardedMessageID");
                            MessagesModelClass messagesModelClass = new MessagesModelClass();
                            messagesModelClass.id = id;
                            messagesModelClass.status = 0;
                            messagesModelClass.heading = heading;
                            messagesModelClass.description = message_str;
                            messagesModelClass.duration = date;
                            fragment.messages.add(messagesModelClass);
                        }

                        // allMessages is then replaced by the merged list, so the next load
                        // appends to everything loaded so far.
                        if (fragment.messages.size() > 0) {
                            fragment.allMessages.clear();
                            fragment.allMessages.addAll(fragment.messages);
                            fragment.messagesAdapter = new MessageAdapter(fragment.context,
                                    fragment.messages);
                            fragment.messagesAdapter.notifyDataSetChanged();
                            fragment.pullToRefreshList.setAdapter(fragment.messagesAdapter);
                            // Scrolls to the first newly added row. With 10 earlier messages and 5
                            // fetched, size is 15 and the selection is 15 minus 5, which is index
                            // 10.
                            fragment.listView.setSelection(fragment.messages.size() -
                                    jObject.length());
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.pullToRefreshList.setVisibility(View.VISIBLE);
                        } else {
                            fragment.emptyText.setVisibility(View.VISIBLE);
                            fragment.pullToRefreshList.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast
                                .LENGTH_SHORT).show();
                        // Malformed JSON shows a toast and closes the whole activity instead of
                        // showing the network dialog.
                        fragment.activity.finish();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(fragment.activity);
                }
            } else {
                fragment.pullToRefreshList.j();
                AppUtils.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast
                    .LENGTH_SHORT).show();
            fragment.activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }
}
