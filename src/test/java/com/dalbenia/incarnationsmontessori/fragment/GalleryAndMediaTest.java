/*
 * Robolectric tests that drive the parent app against the fake school server held by
 * SchoolServerRule. The static helpers build each screen in turn: gallery() logs in and opens the
 * gallery, and annualDay() taps an album and builds its activity from the intent that next()
 * captured, so every test starts from a fresh login. Robolectric only records the intents that
 * startActivity sends, so each new screen is built by hand from that intent. Steps that finish on
 * background work are awaited with until() before any assertion reads the views.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static com.dalbenia.incarnationsmontessori.fragment.ClassDiaryTest.cards;
import static com.dalbenia.incarnationsmontessori.fragment.ClassDiaryTest.day;
import static com.dalbenia.incarnationsmontessori.fragment.ClassDiaryTest.diary;
import static com.dalbenia.incarnationsmontessori.fragment.ClassDiaryTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.activity.DetailDairyActivity;
import com.dalbenia.incarnationsmontessori.activity.DetailGalleryActivity;
import com.dalbenia.incarnationsmontessori.activity.GalleryImageViewPagerActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.dalbenia.incarnationsmontessori.utils.VideoPlayerManager;
import com.folioreader.FolioReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs of the photo gallery and media, from the login on: the albums, an album's pictures and
 * videos, the pictures full screen, the video player, and the attachment viewer that every detail
 * screen uses to download and open files.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryAndMediaTest {
    /**
     * A new fake server for each test. Its calls(name) returns the parameters of each recorded
     * call in order, so get(0) is the first request of that name.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Maya's photo gallery, opened from the home menu, once its albums show. */
    static NavigationActivity gallery() {
        // Logs in, picks the first child (index 0) from the list and takes its home screen. Each
        // nested helper acts on the screen that the one inside it returned, so this order is
        // needed.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        // Finds the menu entry by its visible label inside the navigation content, so renaming the
        // label breaks this lookup.
        tappable(home.findViewById(R.id.content_navigation), "Photo Gallery").performClick();
        // The click starts another NavigationActivity for the gallery, and next() hands over the
        // intent it recorded.
        NavigationActivity screen = home(next(home), "gallery");
        // The albums load in the background, so the helper returns only once the list has an
        // adapter and at least one laid-out row; callers can then read rows without waiting.
        until(() -> albums(screen).getAdapter() != null && albums(screen).getChildCount() > 0);
        return screen;
    }

    static RecyclerView albums(NavigationActivity screen) {
        return screen.findViewById(R.id.rv_gallery);
    }

    /** The Annual Day album, opened from the gallery. */
    static DetailGalleryActivity annualDay() {
        NavigationActivity screen = gallery();
        // Row 1 is the second card, and the albums show newest first, so this opens the older
        // album.
        tapRow(albums(screen), 1);
        // setup() runs create, start and resume, so the album's views exist when the caller reads
        // them.
        return Robolectric.buildActivity(DetailGalleryActivity.class, next(screen)).setup().get();
    }

    /** The album's tiles, row by row. */
    static List<View> tiles(DetailGalleryActivity album) {
        List<View> out = new ArrayList<>();
        // A quilt row may hold children without click listeners, and only those with listeners
        // count as tiles. The resulting index follows the quilt's rows from top to bottom and the
        // children within each row in order.
        ViewGroup quilt = album.findViewById(R.id.quilt_view);
        for (int r = 0; r < quilt.getChildCount(); r++) {
            // Every child of the quilt is cast to ViewGroup as a row, so a child of any other kind
            // would throw ClassCastException here.
            ViewGroup row = (ViewGroup) quilt.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                if (row.getChildAt(t).hasOnClickListeners()) {
                    out.add(row.getChildAt(t));
                }
            }
        }
        return out;
    }

    /** How many pictures a view shows. */
    static int pictures(View view) {
        // Counts every view with the id mImageView in the subtree, recursing into each ViewGroup.
        // For a leaf view the instanceof check fails and the loop ends at once.
        int count = view.getId() == R.id.mImageView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += pictures(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    // ------------------------------------------------------------------ the albums

    @Test
    public void theGalleryShowsTheAlbumsNewestFirst() {
        RecyclerView albums = albums(gallery());
        // The first album request carried academic year id 12.
        assertEquals("12", school.server.calls("GET_StudentActivities").get(0).get("AcademicYearID"));
        // cards() joins the rows' text, and the newer album comes first.
        assertEquals("Casa nature walk 17 Jan 2025\nAnnual Day 2024 20 Dec 2024\n", cards(albums));
        // The second album row shows four images.
        assertEquals(4, pictures(albums.getLayoutManager().findViewByPosition(1)));
    }

    // ------------------------------------------------------------------ an album

    @Test
    public void anAlbumShowsItsPicturesAndVideos() {
        DetailGalleryActivity album = annualDay();
        // The header text is read from the whole window: date, description, then name.
        assertEquals("20 Dec 2024\nOur children on stage at the annual day.\nAnnual Day 2024\n",
                text(album.getWindow().getDecorView()));
        // Four clickable tiles: tile 1 opens the picture pager below, and tile 3 opens the video.
        assertEquals(4, tiles(album).size());
    }

    // ------------------------------------------------------------------ full screen

    @Test
    public void picturesFullScreenAreDownloadedAndShared() {
        DetailGalleryActivity album = annualDay();
        tiles(album).get(1).performClick();
        Intent opened = next(album);
        assertEquals(GalleryImageViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        GalleryImageViewPagerActivity pager = Robolectric.buildActivity(GalleryImageViewPagerActivity.class, opened)
                .setup().get();
        ViewPager pages = pager.findViewById(R.id.view_pager);
        // The pager holds three pages while the album has four tiles. It opens on page 1, the
        // tapped tile, and the test then moves to page 2 so that the download follows the page
        // shown.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);

        // The download item toasts and queues a request with the system DownloadManager, which the
        // shadow records without running it.
        shadowOf(pager).clickMenuItem(R.id.action_download);
        assertEquals("Downloading image", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The queued URL is the file of page 2, not of the tapped page 1, so the request follows
        // the current page.
        assertEquals(school.server.baseUrl() + "/files/gallery/annual-day-3.png", shadowOf(request).getUri().toString());
        // The destination folder is MyClassBoard, unlike the diary attachments below.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/MyClassBoard/annual-day-3.png"));

        // Share wraps the send intent in a chooser, so the real intent is read from its
        // EXTRA_INTENT; it streams a fixed file name under shared_images.
        shadowOf(pager).clickMenuItem(R.id.action_share);
        Intent chooser = next(pager);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/shared_images/shared_image.png"));
    }

    // ------------------------------------------------------------------ a video

    @Test
    public void aVideoPlaysInTheDialogFullScreenOrSmaller() {
        DetailGalleryActivity album = annualDay();
        // Tile 3 opens a dialog fragment with the tag "dialog".
        tiles(album).get(3).performClick();
        // The fragment transaction runs on the main looper, which is drained before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayDialogFragment dialog = (VideoPlayDialogFragment) album.getSupportFragmentManager().findFragmentByTag("dialog");
        // The test waits until the manager's player has the album's video as its current item,
        // then checks that playback was asked to start.
        VideoPlayerManager player = VideoPlayerManager.getInstance(album);
        until(() -> player.player.getCurrentMediaItem() != null && player.player.getCurrentMediaItem().playbackProperties
                .uri.toString().endsWith("/files/gallery/annual-day-dance.mp4"));
        assertTrue(player.player.getPlayWhenReady());

        // The dialog opens at MATCH_PARENT width. Each tap on minimizeButton toggles it, first to
        // a positive fixed width and then back, so two taps return it to full screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dialog.getWindow().getAttributes().width);
        dialog.minimizeButton.performClick();
        assertTrue(dialog.dialog.getWindow().getAttributes().width > 0);
        dialog.minimizeButton.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dialog.getWindow().getAttributes().width);
    }

    // ------------------------------------------------------------------ the attachment viewer

    @Test
    public void attachmentsAreDownloadedThenOpened() {
        // Robolectric's MimeTypeMap starts without this mapping, so pdf is registered for the view
        // intent to carry application/pdf.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // diary() and day() come from ClassDiaryTest: they open the class diary and move its list
        // to one day.
        NavigationActivity screen = diary();
        RecyclerView entries = day(screen, 2025, 0, 16);
        until(() -> cards(entries).startsWith("EVS"));
        tapRow(entries, 0);
        // The detail screen is built from the intent that the row tap recorded. It lists the
        // entry's two attachments.
        DetailDairyActivity detail = Robolectric.buildActivity(DetailDairyActivity.class, next(screen)).setup().get();
        ListView files = detail.findViewById(R.id.lst_dairy_attachments);
        until(() -> files.getAdapter() != null && files.getChildCount() == 2);

        // Diary attachments are saved under EduDesk/ClassDiary on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "EduDesk/ClassDiary");
        files.getChildAt(0).findViewById(R.id.download_image).performClick();
        // The file's row is marked present once its download has ended.
        until(() -> DetailDairyActivity.attachments.get(0).isVideo);
        // The saved file has exactly the length that was served, so the whole download reached the
        // disk.
        assertEquals(627, new File(folder, "family-photo-note.pdf").length());
        // With the file present, tapping the preview opens it through ACTION_VIEW with a
        // FileProvider content URI, not a file path.
        files.getChildAt(0).findViewById(R.id.detail_event_imageview_listitem).performClick();
        Intent open = next(detail);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.dalbenia.incarnationsmontessori.fileprovider/external_files/EduDesk/ClassDiary/family-photo-note.pdf",
                open.getDataString());

        // A tap on the preview of a file not yet downloaded downloads it first.
        files.getChildAt(1).findViewById(R.id.detail_event_imageview_listitem).performClick();
        // The first tap on this preview only downloaded the file; the second tap, made after the
        // flag is set, opens it.
        until(() -> DetailDairyActivity.attachments.get(1).isVideo);
        files.getChildAt(1).findViewById(R.id.detail_event_imageview_listitem).performClick();
        // An epub does not open through an intent: openedBookPath holds the absolute path of the
        // saved file.
        assertEquals(new File(folder, "family-story.epub").getAbsolutePath(),
                FolioReader.a(RuntimeEnvironment.getApplication()).openedBookPath);
    }
}
