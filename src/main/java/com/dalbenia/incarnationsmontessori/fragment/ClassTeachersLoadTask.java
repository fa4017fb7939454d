/*
 * Loads the class teacher and subject teachers for the chat fragment's section, academic year and
 * user, and shows them as a staff list. doInBackground leaves the web result in the response
 * field. onPostExecute then parses the JSON array on the UI thread, rebuilds the fragment's shared
 * static message list, installs a new StaffAdapter and switches between the list and the alert
 * text. The appHelper dialog is shown in onPreExecute and dismissed at the end of onPostExecute on
 * every path.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.StaffAdapter;
import com.dalbenia.incarnationsmontessori.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

final class ClassTeachersLoadTask extends AsyncTask<Object, Object, String> {
	final ParentChatFragment chatFragment;
	
	ClassTeachersLoadTask(ParentChatFragment chatFragment) {
		this.chatFragment = chatFragment;		
	}

	/**
	 * Written by the background call and read by onPostExecute. It stays null if the call throws,
	 * which onPostExecute reports as a network error.
	 */
	org.c.a.j response;

	@Override
	protected String doInBackground(Object... arg0) {
		try {
			Log.e("Staff::", "acadmicid" + chatFragment.academicYearId + "sec" + chatFragment.branchSectionId);
			
			// A non-numeric id makes parseInt throw. The exception is caught here, so response
			// remains null.
			response = SchoolWebService.getClassTeacherAndSubjectTeachers(chatFragment.context, Integer.parseInt(chatFragment.branchSectionId),
					Integer.parseInt(chatFragment.academicYearId), Integer.parseInt(chatFragment.userId));
					} catch (Exception e) {
			e.printStackTrace();
		}
		// No result is returned; onPostExecute reads the response field instead of its argument.
		return null;
	}
 
	@Override
	protected void onPostExecute(String result) {
		try {
			if (response != null) {
				chatFragment.refreshList.j();
					{
					if (response
							.b(
									"GeClassTeacherAndSubjectTeachersResult") != null) {
						String str = response
								.b(
										"GeClassTeacherAndSubjectTeachersResult")
								.toString();
						Log.e(ParentChatFragment.CLASS_NAME,
								"GeClassTeacherAndSubjectTeachersResult:: " + str);
						JSONArray jArray = new JSONArray(str);
						// An empty array clears the shared list, hides the list view and shows the
						// alert text.
						if (jArray.length() == 0) {
							ParentChatFragment.messages.clear();
							chatFragment.alertMessageText.setVisibility(View.VISIBLE);
							chatFragment.refreshList.setVisibility(View.GONE);
						} else if (jArray.length() > 0) {
							
							ParentChatFragment.messages.clear();
							ParentChatFragment.pendingMessages.clear();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jData = jArray.getJSONObject(i);
								// getString and getInt throw on a missing key. That jumps to the
								// catch below, which shows the network error message and leaves
								// the list partly filled.
								String staffName = jData.getString("staffname");
								String subjectName = jData
										.getString("SubjectName");
								String type = jData.getString("Type");
								String staffCode1 = jData
										.getString("StaffCode1");
								String staffCode = jData
										.getString("StaffCode");
								int branchSectionId = jData
										.getInt("BranchSectionID");
								int userId = jData.getInt("UserID");
								String photoUrl = jData.getString("photo_url");
								// Backslashes become forward slashes and spaces become %20, so
								// img\a b.jpg turns into img/a%20b.jpg.
								photoUrl = photoUrl.replace("\\", "/").replace(
										" ", "%20");
								String messageCount = jData
										.getString("MessagesCount");
								ChatMessage tempChatMessage = new ChatMessage();
								tempChatMessage.staffName = staffName;
								tempChatMessage.subjectName = subjectName;
								tempChatMessage.type = type;
								tempChatMessage.staffCode = staffCode;
								tempChatMessage.staffCode1 = staffCode1;
								tempChatMessage.branchSectionId = branchSectionId;
								tempChatMessage.userId = userId;
								tempChatMessage.photoUrl = photoUrl;
								tempChatMessage.messagesCount = messageCount;
								ParentChatFragment.messages.add(tempChatMessage);
							}

						}

						// pendingMessages now refers to the same list object as messages, not a
						// copy, so a later change to one shows through the other.
						ParentChatFragment.pendingMessages = ParentChatFragment.messages;
						chatFragment.messageAdapter = new StaffAdapter(
								chatFragment.context, ParentChatFragment.messages);
						chatFragment.refreshList.setAdapter(chatFragment.messageAdapter);
						
						chatFragment.messageAdapter
								.notifyDataSetChanged();
						
						if (ParentChatFragment.messages != null && ParentChatFragment.messages.size() > 0) {
							// messages was cleared before it was filled, so its size equals the
							// array length and this selects position 0, the top of the list.
							chatFragment.listView.setSelection(ParentChatFragment.messages.size()
									- jArray.length());
							chatFragment.alertMessageText.setVisibility(View.GONE);
							chatFragment.listView.setVisibility(View.VISIBLE);
						} else {
							chatFragment.alertMessageText.setVisibility(View.VISIBLE);
							chatFragment.refreshList.setVisibility(View.GONE);
						}

					} else {
						// A missing result key is reported with the same network message as a
						// failed call.
						ParentChatFragment.showErrorMessage(
								chatFragment,
								"A network error occurred while communicating with the server. Please check your internet connection!");
					}
				}
			} else {
				chatFragment.refreshList.j();
				ParentChatFragment.showErrorMessage(
						chatFragment,
						"A network error occurred while communicating with the server. Please check your internet connection!");
			}
		} catch (Exception e) {
			// Parsing errors, including malformed JSON, end up here; the appHelper dialog is still
			// dismissed below.
			ParentChatFragment.showErrorMessage(
					chatFragment,
					"A network error occurred while communicating with the server. Please check your internet connection!");
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog opened in onPreExecute is closed whether
		// parsing succeeded or failed.
		if (chatFragment.appHelper != null && chatFragment.appHelper.isShowing()) {
			chatFragment.appHelper.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		chatFragment.appHelper.show();
	}

}
