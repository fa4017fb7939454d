package com.dm.eurekacontainerservice;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Opening all content through the portal page, and a content path that the page passes on. */
@RunWith(RobolectricTestRunner.class)
public class ContentPortalTest {
    @Rule
    public EurekaServers servers = new EurekaServers();

    @Test
    public void thePortalShowsTheContentAndAPathItPassesIsDownloadedAndInstalled() throws Exception {
        // The link carries the user's login, pack, topic, licence id and language, plus the
        // content server's address and port; 9191 is one of the ports EurekaServers opens.
        Uri data = new Uri.Builder().scheme("eureka").authority("portal")
                .appendQueryParameter("contentall_Userid", "asha@school.example")
                .appendQueryParameter("contentall_pwd", "secret1")
                .appendQueryParameter("service_coursepackId", EurekaServers.PACK)
                .appendQueryParameter("service_topicid", EurekaServers.TOPIC)
                .appendQueryParameter("service_LicenseId", EurekaServers.LICENCE_ID)
                .appendQueryParameter("service_lang_id", "1")
                .appendQueryParameter("Server", "http://127.0.0.1")
                .appendQueryParameter("Port", "9191").build();
        AllContentLoadActivity portal = Robolectric.buildActivity(AllContentLoadActivity.class,
                new Intent(Intent.ACTION_VIEW, data)).setup().get();
        // The WebView is the first child of a frame that is itself the first child of
        // linearWebview.
        ViewGroup frame = (ViewGroup) ((ViewGroup) portal.findViewById(R.id.linearWebview)).getChildAt(0);
        WebView page = (WebView) frame.getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/EurekaLic/LoadContentView?") && url.contains("selected_ctmID=All"));
        String path = EurekaServers.PACK + "/" + EurekaServers.TOPIC + "/" + EurekaServers.APK;
        // the content server refuses a licence it does not hold, and shows the content once it holds it
        try {
            // java.net.URL throws IOException on an HTTP error status and names the code in its
            // message, hence the check for 401.
            ContentViewersTest.fetch(url);
            fail("the page was served without a licence");
        } catch (IOException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("401"));
        }
        // Once the content server holds the licence, the same page carries a call to
        // GetContentPath with the pack/topic/apk path.
        servers.content.licences.add(EurekaServers.LICENCE_ID);
        assertTrue(ContentViewersTest.fetch(url).contains("app.GetContentPath('" + path + "','0')"));

        // This is the bridge the page reaches as app; calling it here does what the page's own
        // script would do.
        ContentPathBridge app = (ContentPathBridge) shadowOf(page).getJavascriptInterface("app");
        // 409 in place of a path is answered with the other-device toast.
        app.GetContentPath("409", "0");
        assertEquals("User already login other device.", ShadowToast.getTextOfLatestToast());
        // Install requests must be allowed before the download, or no install intent follows;
        // EurekaServers turns this off again after each test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        app.GetContentPath(path, "0");
        // The next started intent must carry the APK MIME type, and the content server must have
        // logged a request for the path.
        Intent install = next(portal);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(servers.content.requests.contains("/" + path + "?"));
    }
}
