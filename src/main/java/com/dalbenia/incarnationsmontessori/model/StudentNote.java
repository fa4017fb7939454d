/*
 * Gson-mapped note text with its SubjectWiseStudentNoteID identifier.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StudentNote {
	@Expose
	@SerializedName("Notes")
	public String notes;

	@Expose
	@SerializedName("SubjectWiseStudentNoteID")
	public int noteId;
}
