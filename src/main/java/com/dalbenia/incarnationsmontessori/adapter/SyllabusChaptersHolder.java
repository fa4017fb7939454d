/*
 * Caches a row's chapter and topics text views between binds.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.TextView;

public final class SyllabusChaptersHolder {
    TextView chapterText;
    TextView topicsText;
}
