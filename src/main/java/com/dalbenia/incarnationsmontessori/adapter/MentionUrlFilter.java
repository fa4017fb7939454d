/*
 * Linkify transform filter for @mentions. It returns only the first captured group, so the match
 * "@anna" becomes "anna" before Linkify builds the link.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class MentionUrlFilter implements Linkify.TransformFilter {
    final AnnouncementAdapter3 adapter;

    MentionUrlFilter(AnnouncementAdapter3 adapter) {
        this.adapter = adapter;
    }
    @Override
    public final String transformUrl(Matcher match, String url) {
        return match.group(1);
    }
}
