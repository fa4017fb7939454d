/*
 * Handles a tap on a sub-topic row. It reads the row index from the view's tag and looks up that
 * SessionTopic. If the session's sessionName holds text, it opens LearningTopicDescriptionActivity
 * with the adapter's current topic, subject and chapter values and closes the adapter's dialog;
 * otherwise it shows a toast.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.LearningTopicDescriptionActivity;
import com.dalbenia.incarnationsmontessori.model.SessionTopic;

import java.util.ArrayList;

final class ContentClickListener implements View.OnClickListener {

	final ArrayList<SessionTopic> itemList;

	final LearningContentAdapter owner;

	ContentClickListener(LearningContentAdapter adapter,
			ArrayList<SessionTopic> blockList) {
		owner = adapter;
		itemList = blockList;
	}

	@Override
	public final void onClick(View v) {
		// The tag holds the row index as text, so a tag that is not numeric throws
		// NumberFormatException.
		int position = Integer.parseInt(v.getTag().toString().trim());

		SessionTopic session = itemList.get(position);

		String description = session.sessionName;
		// Null, empty and the literal string "null" all count as no content.
		if (description != null && description.length() > 0
				&& !description.equalsIgnoreCase("null")) {
			Intent intent = new Intent(owner.context,
					LearningTopicDescriptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// owner.pageSize and owner.sectionTitle hold the topic id and name that
			// SubTopicClickListener stores before opening its dialog.
			intent.putExtra("TopicId", owner.pageSize);
			intent.putExtra("TopicName", owner.sectionTitle);
			intent.putExtra("Description", description);
			intent.putExtra("SubTopic", session.topicPart);
			intent.putExtra("SubjectName", owner.header);
			intent.putExtra("ChapterId", owner.position);

			owner.context.startActivity(intent);
			// The dialog is dismissed only after startActivity returns.
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
		} else {
			Toast.makeText(owner.context, "Content not added", Toast.LENGTH_SHORT).show();
		}
	}
}
