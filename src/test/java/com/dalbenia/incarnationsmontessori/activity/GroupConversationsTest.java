/*
 * Robolectric tests that drive the conversation screens against the stub school server held by
 * SchoolServerRule, and against DeviceFiles, a media-store provider that the file picker queries.
 * Each test opens the conversations module through helpers from ProfilesAndHomeTest and then
 * chains the helpers in this file. Each helper taps a row, takes the intent that the tap started,
 * builds that activity and waits with until for its data to load. Assertions read both the text
 * the screens show and what the server recorded in its calls and tables. DeviceFiles keeps one
 * static database, so the provider must be registered by the @Before step before any test calls
 * store.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Jobs of the group conversations, from the login on: the groups, a group's topics and a new
 * topic, a topic with its likes and comments, and the file picker for a comment's attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupConversationsTest {
    /**
     * Gives each test its server: calls(op) returns the request parameters of each call to an
     * operation in order, and table(name) returns the rows it has stored.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void emptyMediaStore() {
        // Registering the provider under authority "media" runs onCreate, which replaces the
        // static db with a new empty files table, so files stored by one test never reach the
        // next.
        Robolectric.setupContentProvider(DeviceFiles.class, "media");
    }

    /** Rohan's groups, as the conversations module shows them. */
    static RecyclerView groups(NavigationActivity screen) {
        RecyclerView list = screen.findViewById(R.id.groups_rv);
        // The count must match the number of groups the server returns, two here; if that data
        // changes, this wait no longer finishes.
        until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        return list;
    }

    /** The topics of the group with the given name. */

    /** The topics of the group with the given name. */
    static ViewGroupConversationsActivity group(NavigationActivity screen, String name) {
        // tappable finds the row by its shown name. next(screen) returns the intent the tap
        // started, and setup takes the new activity through create, start and resume.
        tappable(groups(screen), name).performClick();
        ViewGroupConversationsActivity group = Robolectric.buildActivity(ViewGroupConversationsActivity.class,
                next(screen)).setup().get();
        // Waiting for at least one topic row means callers read a loaded list, not the empty
        // layout.
        until(() -> group.findViewById(R.id.ll_topics).getVisibility() == View.VISIBLE
                && ((ViewGroup) group.findViewById(R.id.ll_topics)).getChildCount() > 0);
        return group;
    }

    // ------------------------------------------------------------------ the groups

    @Test
    public void theGroupsOfTheChildWithTheirPostsAndARestrictedOne() {
        NavigationActivity screen = module(1, "Conversations", "conversations");
        // text flattens the rows one line per view: each group gives its name, its post count and
        // the classes it is for.
        assertEquals("Primary Parents Forum\n2 Posts\nGrade 1, Grade 3\nGrade 3 Notices\n1 Posts\nGrade 3\n", text(groups(screen)));
        // The groups request carries the enrollment ID of the child picked during login.
        assertEquals("1002", school.server.calls("GET_SchoolConversationGroups").get(0).get("StudentEnrollmentID"));

        // Parents read a restricted group but start no topic in it.
        ViewGroupConversationsActivity notices = group(screen, "Grade 3 Notices");
        assertTrue(text(notices.findViewById(R.id.ll_topics)).contains("Grade 3 reading list"));
        // The start button is hidden for the restricted group, while its topics still show above.
        assertEquals(View.GONE, notices.findViewById(R.id.fab_start_conversation).getVisibility());
    }

    // ------------------------------------------------------------------ topics, a new topic

    @Test
    public void theTopicsOfAGroupAndANewTopicThatNeedsATitle() {
        NavigationActivity screen = module(1, "Conversations", "conversations");
        ViewGroupConversationsActivity group = group(screen, "Primary Parents Forum");
        assertEquals("Primary Parents Forum", group.getSupportActionBar().getTitle());
        String shown = text(group.findViewById(R.id.ll_topics));
        // Each topic row reads poster, role or class, posted time, then title; the newest topic
        // comes first.
        assertTrue(shown, shown.startsWith("Rohan Fernandes\nGrade 3\n29 Nov 2024 06:30 PM\nCarpool from Lake View\n"));
        assertTrue(shown, shown.contains("Joseph Dsouza\nTeacher\n22 Nov 2024 10:00 AM\nScience fair volunteers\n"));
        assertTrue(shown, shown.contains("2 Likes\n2 Comments\n"));

        group.findViewById(R.id.fab_start_conversation).performClick();
        Intent start = next(group);
        // The new topic screen learns its group only from this extra; the saved row below carries
        // the same ID, 1.
        assertEquals(1, start.getIntExtra("group_id", 0));
        NewConversationActivity topic = Robolectric.buildActivity(NewConversationActivity.class, start).setup().get();
        ((TextView) topic.findViewById(R.id.edt_description)).setText("Who can bring chart paper on Monday?");
        topic.findViewById(R.id.btn_post).performClick();
        // Posting with a description but no topic stops at a toast, and nothing is saved.
        assertEquals("Enter Topic", ShadowToast.getTextOfLatestToast());

        ((TextView) topic.findViewById(R.id.edt_topic)).setText("Chart paper");
        topic.findViewById(R.id.btn_post).performClick();
        // alertDialog is the new topic screen's own field; it is shown once the server has
        // answered the post.
        until(() -> topic.alertDialog.isShowing());
        // Index 4 is the row the test expects the post to add; the assertions below check its
        // title, its group and the poster's enrollment ID.
        JsonObject saved = school.server.table("ConversationTopics").get(4).getAsJsonObject();
        assertEquals("Chart paper", saved.get("SchoolConversationTopicName").getAsString());
        assertEquals(1, saved.get("SchoolChatGroupID").getAsInt());
        assertEquals(1002, saved.get("PostedByStudentEnrollmentID").getAsInt());
        // Pressing the dialog's OK closes the new topic screen.
        topic.alertDialog.findViewById(R.id.txv_ok).performClick();
        assertTrue(topic.isFinishing());
    }

    // ------------------------------------------------------------------ a topic

    static DetailedConversationActivity topic(ViewGroupConversationsActivity group, String title) {
        tappable(group.findViewById(R.id.ll_topics), title).performClick();
        DetailedConversationActivity topic = Robolectric.buildActivity(DetailedConversationActivity.class,
                next(group)).setup().get();
        // The detail screen loads its data after setup, so the helper waits until the header shows
        // the tapped title.
        until(() -> title.contentEquals(((TextView) topic.findViewById(R.id.txv_topic)).getText()));
        return topic;
    }

    /** The shown comment whose text starts with the given text. */
    static View comment(DetailedConversationActivity topic, String start) {
        // The loop scans only the children the list has laid out, and matches on the comment's
        // description alone.
        ViewGroup comments = topic.findViewById(R.id.lst_comments);
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (text(comments.getChildAt(i).findViewById(R.id.txv_desc)).startsWith(start)) {
                return comments.getChildAt(i);
            }
        }
        // An AssertionError fails the test with the text that was searched for, instead of
        // returning null.
        throw new AssertionError("no comment " + start);
    }

    @Test
    public void aTopicItsLikesAndACommentWithAFile() throws Exception {
        // store writes the file to emulated external storage and adds its media-store row; the
        // returned File gives the length that the uploaded copy is compared with below.
        File chart = DeviceFiles.store("Download/chart.pdf", 1733000000L, 0);
        DetailedConversationActivity topic = topic(group(module(1, "Conversations", "conversations"),
                "Primary Parents Forum"), "Science fair volunteers");
        String shown = text(topic.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.startsWith("Joseph Dsouza\nTeacher\n22 Nov 2024 10:00 AM\nScience fair volunteers\n"
                + "We need four parent volunteers"));
        // The topic has one video, listed in its own list view.
        assertEquals(1, ((ListView) topic.findViewById(R.id.listview__videos)).getAdapter().getCount());
        assertTrue(shown, shown.contains("Like\n2 Likes\n2 Comments\n"));
        assertEquals("Arjun Menon\nGrade 3  B\n22 Nov 2024 12:10 PM\nI can help on the morning of the fair.\nLike\n1 Likes\n",
                text(comment(topic, "I can help")));

        // Like, see who liked, unlike.
        TextView likes = topic.findViewById(R.id.txv_like_count);
        // Liking raises the count from 2 to 3, and the request sends IsLike "1".
        topic.findViewById(R.id.txv_like).performClick();
        until(() -> "3 Likes".contentEquals(likes.getText()));
        assertEquals("1", school.server.calls("SAVE_SchoolConversationLikes").get(0).get("IsLike"));
        // Tapping the count, not the Like label, opens a dialog that lists who liked the topic.
        likes.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        String likers = text(ShadowDialog.getLatestDialog().findViewById(R.id.lst_list));
        assertTrue(likers, likers.contains("Arjun Menon") && likers.contains("Leah Fernandes") && likers.contains("Rohan Fernandes"));
        ShadowDialog.getLatestDialog().dismiss();
        // A second tap on Like undoes the like and brings the count back to 2.
        topic.findViewById(R.id.txv_like).performClick();
        until(() -> "2 Likes".contentEquals(likes.getText()));

        // Like a comment; the topic is reloaded with the server's count.
        comment(topic, "Count me in").findViewById(R.id.txv_like).performClick();
        // The wait also requires a second topic view request, because the comment's new count
        // comes from that reload and not from a local update.
        until(() -> text(comment(topic, "Count me in")).endsWith("Like\n1 Likes\n")
                && school.server.calls("GET_SchoolConversationTopics_View").size() == 2);
        assertEquals("2", school.server.calls("SAVE_SchoolConversationCommentLikes").get(0).get("SchoolConversationCommentID"));

        // A comment with one file picked from the device.
        topic.findViewById(R.id.img_attachment).performClick();
        Intent pick = next(topic);
        // The default passed here is true, so the assertion fails if the extra is missing: a
        // comment takes a single file.
        assertEquals(false, pick.getBooleanExtra("ALLOW_MULTIPLE", true));
        FilePickerActivity picker = picker(pick, 1);
        tappable(picker.findViewById(R.id.lst_files), "chart.pdf").performClick();
        // The save menu item sets the picker's result; receiveResult then hands it to the topic,
        // which opens attachDialog.
        shadowOf(picker).clickMenuItem(R.id.save_activity);
        shadowOf(topic).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((TextView) topic.attachDialog.findViewById(R.id.edt_message)).setText("The chart for the stall.");
        topic.attachDialog.findViewById(R.id.imgb_send).performClick();
        // Four rows means the new comment has been stored, and index 3 is that comment.
        until(() -> school.server.table("ConversationComments").size() == 4);
        JsonObject saved = school.server.table("ConversationComments").get(3).getAsJsonObject();
        assertEquals("The chart for the stall.", saved.get("Comments").getAsString());
        assertEquals("chart.pdf", saved.get("FileName").getAsString());
        // The stored FilePath, minus its first six characters, is resolved under the stub server's
        // files directory; equal lengths show the whole file was uploaded.
        assertEquals(chart.length(), new File("stubs/school-server/files" + saved.get("FilePath").getAsString().substring(6)).length());
        // Three shown comments means the topic has reloaded with the new comment.
        until(() -> ((ViewGroup) topic.findViewById(R.id.lst_comments)).getChildCount() == 3);
        ListView files = comment(topic, "The chart for the stall.").findViewById(R.id.listview_files);
        assertEquals(1, files.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ the file picker

    static FilePickerActivity picker(Intent intent, int files) {
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lst_files);
        // The wait needs exactly the number of files the test stored, so the list is complete
        // before the caller taps any row.
        until(() -> list.getAdapter() != null && list.getChildCount() == files);
        return picker;
    }

    @Test
    public void pickingSeveralFilesSortedByNameOrDateForANewTopic() throws Exception {
        // The date_added values differ, 1700000000, 1720000000 and 1710000000, so the by-date
        // order differs from the by-name order; only the png has media type 1.
        DeviceFiles.store("Download/minutes.pdf", 1700000000L, 0);
        DeviceFiles.store("DCIM/stall.png", 1720000000L, 1);
        DeviceFiles.store("Documents/notes.docx", 1710000000L, 0);
        ViewGroupConversationsActivity group = group(module(1, "Conversations", "conversations"), "Primary Parents Forum");
        group.findViewById(R.id.fab_start_conversation).performClick();
        NewConversationActivity topic = Robolectric.buildActivity(NewConversationActivity.class, next(group)).setup().get();
        topic.findViewById(R.id.txv_attach).performClick();
        Intent pick = next(topic);
        FilePickerActivity picker = picker(pick, 3);
        ListView list = picker.findViewById(R.id.lst_files);
        // The picker lists files by name first.
        assertEquals("minutes.pdf notes.docx stall.png", names(list));

        sortBy(picker, 1);
        // By date the largest value comes first: stall.png (1720000000), notes.docx (1710000000),
        // then minutes.pdf (1700000000).
        assertEquals("stall.png notes.docx minutes.pdf", names(list));
        sortBy(picker, 0);
        assertEquals("minutes.pdf notes.docx stall.png", names(list));

        // With multiple selection allowed, each tap adds a file, and the counter reads "2 Files
        // Selected".
        tappable(list, "stall.png").performClick();
        tappable(list, "minutes.pdf").performClick();
        assertEquals("2 Files Selected", text(picker.findViewById(R.id.txv_no_of_files_selected)).trim());
        shadowOf(picker).clickMenuItem(R.id.save_activity);
        // The picker returns result code 100, not RESULT_OK, and the topic screen accepts that
        // code.
        assertEquals(100, shadowOf(picker).getResultCode());
        shadowOf(topic).receiveResult(pick, 100, shadowOf(picker).getResultIntent());
        // The attached files are listed in tap order, not in the list's sort order.
        assertEquals("stall.png\nminutes.pdf\n", text(topic.findViewById(R.id.ll_attached_files)));

        ((TextView) topic.findViewById(R.id.edt_topic)).setText("Stall plan");
        ((TextView) topic.findViewById(R.id.edt_description)).setText("The stall layout and last meeting's minutes.");
        topic.findViewById(R.id.btn_post).performClick();
        until(() -> topic.alertDialog.isShowing());
        // The posted topic's docs array keeps that same order, so stall.png is first.
        JsonArray docs = school.server.table("ConversationTopics").get(4).getAsJsonObject().getAsJsonArray("docs");
        assertEquals(2, docs.size());
        assertEquals("stall.png", docs.get(0).getAsJsonObject().get("FileName").getAsString());
    }

    static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read; names are trimmed and joined with single spaces, so
            // "a b c" lists three files.
            out.append(out.length() > 0 ? " " : "").append(text(list.getChildAt(i).findViewById(R.id.txv_file_name)).trim());
        }
        return out.toString();
    }

    /** The toolbar's Sort: 0 by file name, 1 by date and time. */
    static void sortBy(FilePickerActivity picker, int choice) {
        // The menu item opens a choice dialog. The helper clicks the row at the given position,
        // confirms with the positive button, and then idles the main looper so the re-sorted list
        // is laid out before the caller reads it.
        shadowOf(picker).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(choice), choice, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store as the picker queries it (content://media/external/file): files
     * written to the emulated external storage, with their date added and media type.
     */
    public static class DeviceFiles extends ContentProvider {
        /**
         * The field is static so that store, called from the tests, reaches the same database as
         * the provider instance that Robolectric created.
         */
        static SQLiteDatabase db;

        static File store(String path, long added, int mediaType) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // mkdirs creates folders such as Download or DCIM under external storage before the
            // write.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("Contents of " + path).getBytes(StandardCharsets.UTF_8));
            ContentValues row = new ContentValues();
            // The row records the absolute path, the file's real length and the given date_added
            // and media_type, the columns the picker reads.
            row.put("_data", file.getAbsolutePath());
            row.put("date_added", added);
            row.put("_size", file.length());
            row.put("media_type", mediaType);
            db.insert("files", null, row);
            return file;
        }

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, which lasts only as long as this object.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, _size INTEGER, media_type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every uri under this authority reads the one files table,
            // with the picker's projection, filter and order passed through.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Rows are added through store, never through the provider's insert.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
