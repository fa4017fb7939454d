package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Browsing a topic (NativeContentActivity) and taking its quiz. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * A new instance of the rule per test means a licence added in one test never carries into the
     * next.
     */
    @Rule
    public EurekaServers servers = new EurekaServers();

    /**
     * Only the topic id varies. service_LicenseId must be among the content server's licences, or
     * the topic is refused, as the first test shows.
     */
    static NativeContentActivity topic(String topicId) {
        Uri data = new Uri.Builder().scheme("eureka").authority("topic")
                .appendQueryParameter("contentall_Userid", "asha@school.example")
                .appendQueryParameter("contentall_pwd", "secret1")
                .appendQueryParameter("service_coursepackId", EurekaServers.PACK)
                .appendQueryParameter("service_topicid", topicId)
                .appendQueryParameter("service_LicenseId", EurekaServers.LICENCE_ID)
                .appendQueryParameter("service_lang_id", "1")
                .appendQueryParameter("Server", "http://127.0.0.1")
                .appendQueryParameter("Port", "9191").build();
        return Robolectric.buildActivity(NativeContentActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    /** The topic, its first content shown, once the test has given the content server its licence. */
    NativeContentActivity loaded() {
        // The licence is added before topic() builds the activity, so the topic is already
        // licensed when the activity first asks for it.
        servers.content.licences.add(EurekaServers.LICENCE_ID);
        NativeContentActivity topic = topic(EurekaServers.TOPIC);
        // Returns only once some fragment fills contentBodyLayout, so callers start with content
        // already on screen.
        until(() -> topic.getFragmentManager().findFragmentById(R.id.contentBodyLayout) != null);
        return topic;
    }

    static Fragment shown(NativeContentActivity topic) {
        // Runs the main looper's queued work first, so a fragment transaction started by the last
        // click is committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return topic.getFragmentManager().findFragmentById(R.id.contentBodyLayout);
    }

    /** The page the shown fragment's web view loads. */
    static String page(NativeContentActivity topic) {
        // The web view is taken as main_content's first child, and the page is the last URL the
        // shadow saw it load.
        ViewGroup frame = (ViewGroup) shown(topic).getView().findViewById(R.id.main_content);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    /** hh:mm:ss in seconds. */
    static int seconds(String clock) {
        // For example, "00:01:05" gives 0*3600 + 1*60 + 5 = 65.
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** The status and message the topic's screen ends with, once its error is shown and OK tapped. */
    static String endStatus(NativeContentActivity topic) {
        // The error comes as a support AlertDialog. Its positive button is clicked, and only after
        // that does the helper wait for the activity to finish.
        until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(topic::isFinishing);
        // Both error paths end with result code 101. The status and message come from the
        // StatusCode and StatusMsg extras, for example "401 License has expired.".
        assertEquals(101, shadowOf(topic).getResultCode());
        Intent result = shadowOf(topic).getResultIntent();
        return result.getStringExtra("StatusCode") + " " + result.getStringExtra("StatusMsg");
    }

    @Test
    public void theTopicShowsAButtonForWhatItHoldsAndEachSwapsInItsContent() {
        // the content server refuses a licence it does not hold
        assertEquals("401 License has expired.", endStatus(topic(EurekaServers.TOPIC)));
        // loaded() adds the licence, so the same topic that was just refused now opens.
        NativeContentActivity topic = loaded();
        // The button visibilities mirror what the topic holds: text, image, quiz, key terms and a
        // simulation are shown, while video and flash are gone.
        assertEquals(View.VISIBLE, topic.textButton.getVisibility());
        assertEquals(View.VISIBLE, topic.imageButton.getVisibility());
        assertEquals(View.VISIBLE, topic.quizButton.getVisibility());
        assertEquals(View.VISIBLE, topic.keytermButton.getVisibility());
        assertEquals(View.VISIBLE, topic.simulationButton.getVisibility());
        assertEquals(View.GONE, topic.videoButton.getVisibility());
        assertEquals(View.GONE, topic.flashButton.getVisibility());
        // the first content it holds shows first
        assertEquals(NativeContentActivity.textFragmentTag, shown(topic).getTag());
        // The first page is a LoadContentView request on port 9191 with selected_ctmID=021, the
        // text code. The image and key-term pages below use 061 and 091.
        assertTrue(page(topic), page(topic).startsWith("http://127.0.0.1:9191/EurekaLic/LoadContentView?")
                && page(topic).contains("selected_ctmID=021"));

        topic.imageButton.performClick();
        assertEquals(NativeContentActivity.imageFragmentTag, shown(topic).getTag());
        assertTrue(page(topic).contains("selected_ctmID=061"));
        topic.keytermButton.performClick();
        assertEquals(NativeContentActivity.keytermFragmentTag, shown(topic).getTag());
        assertTrue(page(topic).contains("selected_ctmID=091"));
        topic.quizButton.performClick();
        assertEquals(NativeContentActivity.quizFragmentTag, shown(topic).getTag());
        // the simulation app is downloaded, then installing it needs the user's leave
        topic.simulationButton.performClick();
        assertEquals(NativeContentActivity.simulationFragmentTag, shown(topic).getTag());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next(topic).getAction());
        // The content server logs path plus "?" plus query even when the query is empty, hence the
        // "?" after the apk path.
        assertTrue(servers.content.requests.contains("/" + EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/" + EurekaServers.APK + "?"));
    }

    @Test
    public void aTopicTheServerDoesNotHoldEndsWithItsStatus() {
        servers.content.licences.add(EurekaServers.LICENCE_ID);
        // Only the 404 status is checked; the message that follows it is left open.
        assertTrue(endStatus(topic("9999999")).startsWith("404 "));
    }

    @Test
    public void theQuizMarksTheAnswersAndScoresThemAgainstTheClock() {
        NativeContentActivity topic = loaded();
        topic.quizButton.performClick();
        View quiz = shown(topic).getView();
        ListView questions = quiz.findViewById(R.id.list_quize);
        // Two list rows means both questions of the topic's quiz have been bound.
        until(() -> questions.getChildCount() == 2);
        assertTrue(text(questions), text(questions).contains("Which part of a plant cell makes food?"));

        questions.getChildAt(0).findViewById(R.id.btn_ansB).performClick();  // right
        // Runs the work queued by the first answer's click before the second row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        questions.getChildAt(1).findViewById(R.id.btn_ansB).performClick();  // wrong
        TextView clock = quiz.findViewById(R.id.txt_time);
        // Looper time is advanced 100 ms, then the clock is read, then 3 s more are run. The shown
        // hh:mm:ss must have gained exactly 3 s, for example 00:00:02 becoming 00:00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String before = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(seconds(before) + 3, seconds(clock.getText().toString()));

        quiz.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One right answer of two shows "1/2". The first row then shows option B, its reason, and
        // the tick_1 drawable as its mark.
        assertEquals("1/2", ((TextView) quiz.findViewById(R.id.txt_right)).getText().toString());
        View first = questions.getChildAt(0);
        assertTrue(text(first).contains("The correct option is  : B\nReason : Photosynthesis"));
        assertEquals(R.drawable.tick_1, shadowOf(((ImageView) first.findViewById(R.id.image_rORw)).getDrawable()).getCreatedFromResId());
        String stopped = clock.getText().toString();
        // Two more seconds of looper time must leave the display as it stood right after submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the clock stops", stopped, clock.getText().toString());

        quiz.findViewById(R.id.btn_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After reset, the count is back to "0/2" and submit is visible again.
        assertEquals("0/2", ((TextView) quiz.findViewById(R.id.txt_right)).getText().toString());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("the clock starts again", "00:00:01", clock.getText().toString());
    }
}
