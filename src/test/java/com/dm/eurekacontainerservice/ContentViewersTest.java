package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opening one protected item of a course pack, as a content app starts the viewers. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewersTest {
    @Rule
    public EurekaServers servers = new EurekaServers();

    /**
     * service_path is pack/topic/file, service_Isenc is 0, and service_type is the viewer's type
     * code, which in these tests matches the file name's three-digit prefix.
     */
    static <T extends Activity> T view(Class<T> viewer, String file, String type) {
        Uri data = new Uri.Builder().scheme("eureka").authority("content")
                .appendQueryParameter("service_path", EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/" + file)
                .appendQueryParameter("service_Isenc", "0")
                .appendQueryParameter("service_type", type).build();
        return Robolectric.buildActivity(viewer, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    /** The page at the URL, asked for as a web view asks (with "|" escaped). */
    static String fetch(String url) throws Exception {
        // An HTTP error status makes openStream throw IOException, and try-with-resources closes
        // the stream either way.
        try (InputStream in = new URL(url.replace("|", "%7C")).openStream()) {
            // The whole body is read before it is decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aLinkWithoutAWholeServicePathClosesTheViewer() {
        // The link has a service_type but no service_path, so the viewer must finish during setup.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("eureka://content?service_type=041"))).setup().get();
        assertTrue(quiz.isFinishing());
        // A path of pack and file only, with no topic, is refused in the same way.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("eureka://content?service_path=" + EurekaServers.PACK + "%2F021_text.htm&service_type=021"))).setup().get();
        assertTrue(html.isFinishing());
    }

    @Test
    public void withoutAStoredLicenceTheViewerSendsTheUserToActivation() {
        // No licence was stored, so the viewer starts ActivationActivity for the pack named in its
        // path and closes itself.
        HtmlActivity html = view(HtmlActivity.class, "021_text.htm", "021");
        Intent started = shadowOf(html).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EurekaServers.PACK, started.getStringExtra("coursepack"));
        assertTrue(html.isFinishing());
    }

    @Test
    public void withAStoredLicenceEachViewerShowsItsItemFromTheContentServer() throws Exception {
        // A 30-day licence with an empty device id is enough for the viewers.
        EurekaServers.storeLicence(EurekaServers.PACK, 30, "");
        // Every viewer loads this third-party page from the content URL resource, with the pack
        // and topic in its query, each ended by |.
        String page = RuntimeEnvironment.getApplication().getString(R.string.eureka_content_url)
                + "/ThirdPartyUI_HLS.html?" + EurekaServers.PACK + "|" + EurekaServers.TOPIC + "|";

        // Each page is fetched to check the item it serves: the HTML text, an img tag with the
        // image's path, the key terms and the quiz question.
        String url = shadowOf(view(HtmlActivity.class, "021_text.htm", "021").webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page) && fetch(url).contains("Plant cells"));
        url = shadowOf(view(ImageActivity.class, "061_image.png", "061").webView).getLastLoadedUrl();
        assertTrue(url, fetch(url).contains("<img src=\"/" + EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/061_image.png\""));
        url = shadowOf(view(KeyTermActivity.class, "091_keyterms.htm", "091").webView).getLastLoadedUrl();
        assertTrue(url, fetch(url).contains("Chloroplast"));
        url = shadowOf(view(QuizActivity.class, "041_quiz.json", "041").webView).getLastLoadedUrl();
        assertTrue(url, fetch(url).contains("Which part of a plant cell makes food?"));
        // The video viewer is checked only for loading the same page.
        VideoActivity video = view(VideoActivity.class, "011_video.mp4", "011");
        assertTrue(shadowOf(video.webView).getLastLoadedUrl().startsWith(page));
    }
}
