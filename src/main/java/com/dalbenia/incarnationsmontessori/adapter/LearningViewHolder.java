/*
 * Holds references to a learning list row's text views, images and section layouts, so they are
 * looked up once per row and reused.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LearningViewHolder {

	TextView countView, chapterView, subjectView, authorView, statusText,
			titleView, detailText, progressText;
	ImageView thumbnailImage, typeImage, actionImage;
	RelativeLayout fileLayout, videoLayout, linkLayout, questionLayout,
			topicLayout, subTopicLayout, noteLayout;
	View rootView;
}
