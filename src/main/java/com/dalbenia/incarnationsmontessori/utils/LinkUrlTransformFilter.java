/*
 * Makes each link's URL the text of the match's first capture group, ignoring the matched string.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.text.util.Linkify;

import java.util.regex.Matcher;

public final class LinkUrlTransformFilter implements Linkify.TransformFilter {
	@Override
	public final String transformUrl(final Matcher match, final String url) {
		return match.group(1);
	}
}
