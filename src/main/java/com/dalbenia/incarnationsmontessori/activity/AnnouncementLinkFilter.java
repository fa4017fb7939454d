/*
 * Turns each '@' mention that Linkify matches into just the captured name, so '@news_1' yields
 * 'news_1' for Linkify to build the link from.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Linkify transform filter that keeps the name captured after '@'.
 */
final class AnnouncementLinkFilter implements Linkify.TransformFilter {

	final AnnouncementLoadTask task;
	AnnouncementLinkFilter(AnnouncementLoadTask task) {
		this.task = task;
	}

	@Override
	public final String transformUrl(final Matcher match, String url) {
		url = match.group(1);
		return url;
	}
}
