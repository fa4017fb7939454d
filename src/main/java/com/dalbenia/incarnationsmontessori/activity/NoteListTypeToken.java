/*
 * Captures the generic type ArrayList of StudentNote so that Gson in LoadNotesTask can build a
 * typed list; the task reference is only stored.
 */
package com.dalbenia.incarnationsmontessori.activity;

import java.util.ArrayList;

import com.dalbenia.incarnationsmontessori.model.StudentNote;

@SuppressWarnings("serial")
final class NoteListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<StudentNote>> {

	final LoadNotesTask task;

	NoteListTypeToken(LoadNotesTask loadNotesTask) {

		task = loadNotesTask;
	}

}
