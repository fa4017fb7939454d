/*
 * Downloads the message thread for the current user, rebuilds the shared static message lists on
 * DetailReplyMessageActivity and rebinds the pull-to-refresh list. doInBackground keeps the server
 * reply in response. onPostExecute dismisses the progress dialog, parses the result text as a JSON
 * array of message objects and turns each one into an Announcement. It then sorts them by creation
 * date with MessageDateComparator and installs a new AnnouncementAdapter3. After rebinding it
 * either jumps to the last row, when the activity's autoRefresh flag is set, or restores the
 * earlier scroll offset.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.adapter.AnnouncementAdapter3;
import com.dalbenia.incarnationsmontessori.model.Announcement;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class InboxMessagesTask extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.fetchInbox();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (this.response != null) {
            this.activity.pullToRefreshListView.j();
            try {
                if (this.response.b("GetInBoxMessagesResult") == null) {
                    DetailReplyMessageActivity.showMessageDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
                }
                else {
                    final String string = this.response.b("GetInBoxMessagesResult").toString();
                    final JSONArray jsonArray = new JSONArray(string);
                    // An empty array leaves chatMessages as it was. The code below still rebinds
                    // the adapter, and if old messages remain it makes the list visible again,
                    // overriding these two lines.
                    if (jsonArray.length() == 0) {
                        this.activity.alertMessageText.setVisibility(View.VISIBLE);
                        this.activity.pullToRefreshListView.setVisibility(View.GONE);
                    }
                    else if (jsonArray.length() > 0) {
                        // The old list is emptied before it is replaced, so any adapter still
                        // holding it sees it empty; a fresh ArrayList then collects the parsed
                        // messages.
                        DetailReplyMessageActivity.chatMessages.clear();
                        DetailReplyMessageActivity.pendingMessages.clear();
                        DetailReplyMessageActivity.chatMessages = null;
                        DetailReplyMessageActivity.chatMessages = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString and getInt throw JSONException when a key is absent. That
                            // jumps to the catch below, leaving chatMessages partly filled and the
                            // adapter not rebuilt.
                            final String string2 = jsonObject.getString("From");
                            final String string3 = jsonObject.getString("IsReply");
                            final String string4 = jsonObject.getString("Message");
                            final String string5 = jsonObject.getString("MessageFrom");
                            final int int1 = jsonObject.getInt("MessageID");
                            final String string6 = jsonObject.getString("ReplyOrForwardedMessageID");
                            final String string7 = jsonObject.getString("Subject");
                            final String string8 = jsonObject.getString("To");
                            final String string9 = jsonObject.getString("CreatedDate");
                            final int int2 = jsonObject.getInt("FromId");
                            final String string10 = jsonObject.getString("ReplyMessage");
                            String s = jsonObject.getString("FileName");
                            String s2 = jsonObject.getString("FilePath");
                            // the file path may carry "name,path"
                            final String[] split = s2.split(",");
                            if (split.length >= 2) {
                                s = split[0];
                                s2 = split[1];
                            }
                            final Announcement announcement = new Announcement();
                            announcement.from = string2;
                            announcement.isReply = string3;
                            announcement.message = string4;
                            announcement.messageFrom = string5;
                            announcement.messageId = int1;
                            announcement.replyOrForwardedMessageId = string6;
                            announcement.subject = string7;
                            announcement.to = string8;
                            announcement.createdDate = string9;
                            announcement.fromId = int2;
                            announcement.replyMessage = string10;
                            // userId comes from the activity, not from the JSON, so every message
                            // in this load carries the same value.
                            announcement.userId = this.activity.userId;
                            announcement.fileName = s;
                            announcement.fileUrl = s2;
                            DetailReplyMessageActivity.chatMessages.add(announcement);
                        }
                    }
                    // The first visible row and its pixel offset are taken before the adapter is
                    // replaced, so the old scroll position can be put back afterwards.
                    final int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
                    final View child = this.activity.listView.getChildAt(0);
                    int top;
                    // When no row is laid out, the offset defaults to 0.
                    if (child == null) {
                        top = 0;
                    }
                    else {
                        top = child.getTop();
                    }
                    // A CreatedDate that does not parse makes the comparator throw
                    // IllegalArgumentException out of the sort, and the catch below handles it.
                    Collections.sort(DetailReplyMessageActivity.chatMessages, new MessageDateComparator(this));
                    // pendingMessages now refers to the same list object as chatMessages, not to a
                    // copy.
                    DetailReplyMessageActivity.pendingMessages = DetailReplyMessageActivity.chatMessages;
                    this.activity.adapter = new AnnouncementAdapter3(this.activity.getApplicationContext(), this.activity.activity, DetailReplyMessageActivity.chatMessages, this.activity.pullToRefreshListView);
                    this.activity.pullToRefreshListView.setAdapter(this.activity.adapter);
                    this.activity.adapter.notifyDataSetChanged();
                    if (DetailReplyMessageActivity.chatMessages != null && DetailReplyMessageActivity.chatMessages.size() > 0) {
                        // jump to the newest message on auto refresh, otherwise keep the scroll position
                        if (this.activity.autoRefresh) {
                            // The second setSelection overrides the first at once. It selects the
                            // last adapter row, which after the ascending date sort is the newest
                            // message.
                            this.activity.listView.setSelection(DetailReplyMessageActivity.chatMessages.size() - jsonArray.length());
                            this.activity.listView.setSelection(this.activity.listView.getAdapter().getCount() - 1);
                        }
                        else {
                            this.activity.listView.setSelectionFromTop(firstVisiblePosition, top);
                        }
                        // autoRefresh is reset here, so only one load after it is set scrolls to
                        // the end.
                        this.activity.autoRefresh = false;
                        this.activity.alertMessageText.setVisibility(View.GONE);
                        this.activity.pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.activity.alertMessageText.setVisibility(View.VISIBLE);
                        this.activity.pullToRefreshListView.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            this.activity.pullToRefreshListView.j();
            DetailReplyMessageActivity.showMessageDialog(this.activity, "A network error occurred while communicating with the server. Please check your internet connection!");
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    private InboxMessagesTask(final DetailReplyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The unused byte parameter only provides a second, package-visible constructor that delegates
     * to the private one.
     */
    InboxMessagesTask(final DetailReplyMessageActivity activity, final byte unused) {
        this(activity);
    }

    private String fetchInbox() {
        try {
            // Five of the values are strings parsed with Integer.parseInt, and userId is passed as
            // it is. A non-numeric value throws before the call and leaves response null, which
            // leads to the network-error branch.
            this.response = WebServiceClient.getInBoxMessages(this.activity.getApplicationContext(), Integer.parseInt(this.activity.userIdValue), this.activity.userId, Integer.parseInt(this.activity.branchId), Integer.parseInt(this.activity.organizationId), Integer.parseInt(this.activity.classId), Integer.parseInt(this.activity.branchSectionIdValue));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Always returns null; the result is handed over through response.
        return null;
    }

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that order.
     */
    org.c.a.j response;
    final DetailReplyMessageActivity activity;
}
