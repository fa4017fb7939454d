/*
 * Gson model of one chapter topic. SerializedName maps each capitalised JSON key to its field, and
 * @Expose marks the fields to bind when Gson is set to honour that annotation.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One topic of a chapter (Get_ChapterTopics_New), with its sub-topics, files, links and videos and
 * the student's counts of notes, reads and test results.
 */
public final class ChapterTopic {
	@Expose
	@SerializedName("TopicID")
	public int topicId;

	@Expose
	@SerializedName("TopicName")
	public String topicName;

	@Expose
	@SerializedName("Description")
	public String description;

	@Expose
	@SerializedName("NotesCount")
	public int notesCount;

	@Expose
	@SerializedName("QuestionsCount")
	public int questionsCount;

	@Expose
	@SerializedName("ReadCount")
	public int readCount;

	@Expose
	@SerializedName("ResultCount")
	public int resultCount;

	/**
	 * The lists start empty, so a response that lacks one of these keys leaves an empty list
	 * rather than null.
	 */
	@Expose
	@SerializedName("SubTopics")
	public ArrayList<SessionTopic> subTopics = new ArrayList<>();

	/**
	 * Files, links and videos all share the TopicFile shape.
	 */
	@Expose
	@SerializedName("Files")
	public ArrayList<TopicFile> files = new ArrayList<>();

	@Expose
	@SerializedName("Links")
	public ArrayList<TopicFile> links = new ArrayList<>();

	@Expose
	@SerializedName("Videos")
	public ArrayList<TopicFile> videos = new ArrayList<>();
}
