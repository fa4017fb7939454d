/*
 * Gson-mapped topic part of a session, with the session name and its SessionWiseTopicID id.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SessionTopic {

	@Expose
	@SerializedName("SessionName")
	public String sessionName;

	@Expose
	@SerializedName("TopicPart")
	public String topicPart;

	@Expose
	@SerializedName("SessionWiseTopicID")
	public int sessionTopicId;
}
