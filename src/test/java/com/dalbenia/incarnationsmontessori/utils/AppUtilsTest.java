/*
 * Checks the static string helpers in AppUtils: filling service placeholders from stored
 * preferences, masking e-mail and phone values, building a YouTube thumbnail address from several
 * link shapes, and title-casing text into a TextView.
 */
package com.dalbenia.incarnationsmontessori.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void placeholdersTakeTheStoredLoginAndTheServiceAddress() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the values are in place when replaceServicePlaceholders reads
        // them.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("usernamekey", "maya.f")
                .putString("orgnizationIdKey", "40")
                .commit();

        // @UNAME and @ORGID take the stored values, and @PWD becomes empty because no password was
        // stored. @WEBURL becomes the service address, and the rest of the template stays as
        // written.
        assertEquals("u=maya.f&o=40&p=&w=http://127.0.0.1:8089/x",
                AppUtils.replaceServicePlaceholders(context, "u=@UNAME&o=@ORGID&p=@PWD&w=@WEBURL/x"));
    }

    @Test
    public void masksKeepOnlyTheVisibleParts() {
        // The local part here has five characters: the first two stay and the other three become
        // X. A local part of two characters is left whole, and text without @ comes back
        // unchanged.
        assertEquals("maXXX@mail.example", AppUtils.maskEmailLocalPart("maya.@mail.example"));
        assertEquals("ab@mail.example", AppUtils.maskEmailLocalPart("ab@mail.example"));
        assertEquals("not-an-email", AppUtils.maskEmailLocalPart("not-an-email"));
        // Ten digits give seven X followed by the last three digits, and a value of exactly three
        // digits stays as it is.
        assertEquals("XXXXXXX001", AppUtils.maskAllButLastThree("9800000001"));
        assertEquals("123", AppUtils.maskAllButLastThree("123"));
    }

    @Test
    public void youtubeThumbnailComesFromEachLinkShape() {
        // The id is cut from the v parameter, from the youtu.be path or from the embed path,
        // dropping any further query. A link of none of these shapes leaves an empty id in the
        // address.
        assertEquals("https://img.youtube.com/vi/abc123/default.jpg",
                AppUtils.getYoutubeThumbnailUrl("https://www.youtube.com/watch?v=abc123&t=5"));
        assertEquals("https://img.youtube.com/vi/abc123/default.jpg",
                AppUtils.getYoutubeThumbnailUrl("https://youtu.be/abc123?si=x"));
        assertEquals("https://img.youtube.com/vi/abc123/default.jpg",
                AppUtils.getYoutubeThumbnailUrl("https://www.youtube.com/embed/abc123"));
        assertEquals("https://img.youtube.com/vi//default.jpg",
                AppUtils.getYoutubeThumbnailUrl("https://vimeo.example/abc123"));
    }

    @Test
    public void titleCaseCapitalisesEachLongerWord() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        AppUtils.setTitleCaseText(view, "grade ONE a");
        // Each word gets its first letter upper-cased and the rest lower-cased, a one-letter word
        // is kept as given, and every word is followed by a space, hence the trailing space.
        assertEquals("Grade One a ", view.getText().toString());
    }
}
