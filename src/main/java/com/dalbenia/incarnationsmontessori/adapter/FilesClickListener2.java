/*
 * Stores the tapped topic's id and name on the adapter and sets the dialog title to "Files". It
 * then opens the adapter's content dialog with the topic's files, or shows a toast when the topic
 * has none.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.model.ChapterTopic;

final class FilesClickListener2 implements View.OnClickListener {

	final LearningContentAdapter owner;

	FilesClickListener2(LearningContentAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The row view's tag must hold the ChapterTopic.
		ChapterTopic selectedTopic = (ChapterTopic) v.getTag();
		
		if (selectedTopic.files != null && selectedTopic.files.size() > 0) {
			owner.pageSize = selectedTopic.topicId;
			owner.sectionTitle = selectedTopic.topicName;
			owner.titleView.setText("Files");
			LearningContentAdapter.showContentDialog(owner, selectedTopic.files);
		} else {
			Toast.makeText(owner.context, "Files not available",
					Toast.LENGTH_SHORT).show();
		}
	}
}
