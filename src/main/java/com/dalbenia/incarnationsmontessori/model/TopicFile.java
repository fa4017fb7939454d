package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * progressBar, imageView and loading are UI state, not data.
 */
public final class TopicFile {
	@Expose
	@SerializedName("FileID")
	public int fileId;

	@Expose
	@SerializedName("TopicFileName")
	public String topicFileName;

	@Expose
	@SerializedName("TopicFilePath")
	public String topicFilePath;

	@Expose
	@SerializedName("TypeName")
	public String typeName;

	@Expose
	@SerializedName("Viewcount")
	public int viewCount;
	/**
	 * View references make this object live only as long as its row; Gson leaves them out.
	 */
	public transient ProgressBar progressBar;
	public transient ImageView imageView;
	public boolean loading;
}
