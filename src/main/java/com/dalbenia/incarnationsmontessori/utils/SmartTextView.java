/*
 * setSmartText stores the text, and every setter then calls render. render builds a new
 * SpannableString from smartText and colours and bolds each mention or hashtag match whose flag is
 * on. It then sets that as the text, lets Linkify add web URL links, and installs
 * LinkMovementMethod so the links respond to taps. Because render always starts again from
 * smartText, switching a flag off removes the earlier highlights.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view for posted text: web links are clickable, and @mentions and #hashtags are
 * highlighted while their detection is on (it is on until switched off).
 */
public class SmartTextView extends TextView {

    private static final Pattern MENTION = Pattern.compile("@[A-Za-z0-9_-]+");
    private static final Pattern HASH_TAG = Pattern.compile("#[A-Za-z0-9_-]+");

    private String smartText = "";
    private boolean detectMentions = true;
    private boolean detectHashTags = true;

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmartText(String text) {
        // null is stored as an empty string, so render never builds a span string from null.
        smartText = text != null ? text : "";
        render();
    }

    public void setDetectMentions(boolean detect) {
        detectMentions = detect;
        render();
    }

    public void setDetectHashTags(boolean detect) {
        detectHashTags = detect;
        render();
    }

    private void render() {
        SpannableString spannable = new SpannableString(smartText);
        if (detectMentions) {
            highlight(spannable, MENTION);
        }
        if (detectHashTags) {
            highlight(spannable, HASH_TAG);
        }
        setText(spannable);
        // Runs after setText because it adds URL spans to the text the view already holds.
        Linkify.addLinks(this, Linkify.WEB_URLS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void highlight(SpannableString spannable, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            // Each match gets two new span objects, both exclusive at their edges, so text
            // inserted next to a match is not styled.
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0x15, 0x65, 0xC0)), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
