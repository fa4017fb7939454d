/*
 * Loads inbox messages for an AnnouncementAdapter3 and rebuilds its list. doInBackground parses
 * the owner's user, branch, organization, class and section ids to int, calls
 * SchoolWebService.getInBoxMessages, and keeps the result in a field instead of returning it.
 * onPostExecute dismisses the owner's loading dialog and parses the result as a JSON array. It
 * then replaces the owner's items, sorts them by date with MessageDateComparator, selects the last
 * row and notifies the adapter.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.Announcement;

import java.util.ArrayList;
import java.util.Collections;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InboxLoadTask extends AsyncTask {
	final AnnouncementAdapter3 owner;

	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the UI
	 * thread.
	 */
	j response;
	
    InboxLoadTask(AnnouncementAdapter3 announcementAdapter3) {
		owner = announcementAdapter3;
	}

	@Override
    protected final Object doInBackground(Object... arg0) {
    	
        String responseString = null;
        
        // A non-numeric id or a failed call is caught and only logged. That leaves response null,
        // which onPostExecute reports as a network error.
        try {
        	response = SchoolWebService.getInBoxMessages(owner.context,
        			Integer.parseInt(owner.userId), owner.announcementType, 
        			Integer.parseInt(owner.branchId), Integer.parseInt(owner.organizationId),
        			Integer.parseInt(owner.classId), Integer.parseInt(owner.branchSectionId));
        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
        return responseString;
    }

    @Override
    protected final void onPostExecute(Object responseObject) {
    	
    	if (null != owner.helper && owner.helper.isShowing()) {
            owner.helper.dismiss();
        }
    	
    	if (null != response && response.b("GetInBoxMessagesResult") != null) {
    		String responseStr = response.b("GetInBoxMessagesResult").toString();
    			
    		try {
    			JSONArray array = new JSONArray(responseStr);
    			// An empty array leaves the current items and list as they are and shows no
    			// message.
    			if(array.length() != 0) {
    				if(array.length() > 0) {
    					owner.items.clear();
    					owner.filteredItems.clear();
                        
    					owner.items = null;
    					owner.items = new ArrayList<Announcement>();
                        
    					for (int i = 0; i < array.length(); i++) {
                            
    						JSONObject jsonObject = array.getJSONObject(i);
                            
    						// Every key read here is required. A missing one throws JSONException,
    						// which ends parsing: the sort, selection and notifyDataSetChanged
    						// below are skipped, and owner.items holds only the messages read so
    						// far.
    						String from = jsonObject.getString("From");
    						String isReply = jsonObject.getString("IsReply");
    						String message = jsonObject.getString("Message");
    						String messageFrom = jsonObject.getString("MessageFrom");
    						int messageID = jsonObject.getInt("MessageID");
    						String replyOrForwardedMessageID = jsonObject.getString("ReplyOrForwardedMessageID");
    						String subject = jsonObject.getString("Subject");
    						String to = jsonObject.getString("To");
    						String createdDate = jsonObject.getString("CreatedDate");
    						int fromId = jsonObject.getInt("FromId");
    						String replyMessage = jsonObject.getString("ReplyMessage");
    						String attachment = jsonObject.getString("FileName");
                            
    						String filePath = jsonObject.getString("FilePath");
                            
    						// FilePath may hold two comma-separated parts. For example,
    						// "a.jpg,docs/a.jpg" gives fileName "a.jpg" and fileUrl "docs/a.jpg".
    						// With no comma, FileName and the whole FilePath are used; parts after
    						// the second are dropped.
    						String[] imagePaths = filePath.split(",");
                            
    						if (imagePaths.length >= 2) {
                                
                            	attachment = imagePaths[0];
                            	filePath = imagePaths[1];
    						}
                            
    						Announcement item = new Announcement();
    						item.from = from;
    						item.isReply = isReply;
    						item.message = message;
    						item.messageFrom = messageFrom;
    						item.messageId = messageID;
    						item.replyOrForwardedMessageId = replyOrForwardedMessageID;
    						item.subject = subject;
    						item.to = to;
    						item.createdDate = createdDate;
    						item.fromId = fromId;
    						item.replyMessage = replyMessage;
    						item.userId = owner.announcementType;
    						item.fileName = attachment;
    						item.fileUrl = filePath;

    						owner.items.add(item);
    					}
                        
    					// An unparsable CreatedDate makes the comparator throw
    					// IllegalArgumentException, which the JSONException handler below does not
    					// catch.
    					Collections.sort(owner.items, new MessageDateComparator(this));
                            
    					if (null != owner.items && owner.items.size() > 0) {
    	                    owner.listView.setSelection((owner.items.size() - array.length()));
    	                    // After the ascending sort, the last row holds the newest message.
    	                    owner.listView.setSelection(owner.listView.getAdapter().getCount() - 1);
    	                }
    	                
                        owner.notifyDataSetChanged();
                    } 
    			}
    		} catch (JSONException e) {
                e.printStackTrace();
            }
    			
        } else {
        	owner.showErrorMessage("A network error occurred while communicating with the server. Please check your internet connection!");
        }
    }

    @Override
    protected final void onPreExecute() {
        
    }
}
