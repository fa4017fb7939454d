/*
 * Tests, without a running server, the sort orders used by the chat and file lists and the way
 * Gson reads the server's JSON, through the app's type tokens, into the notification, topic, liker
 * and transport models.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbenia.incarnationsmontessori.model.Announcement;
import com.dalbenia.incarnationsmontessori.model.ClassPhoto;
import com.dalbenia.incarnationsmontessori.model.ConversationTopic2;
import com.dalbenia.incarnationsmontessori.model.Notification2;
import com.dalbenia.incarnationsmontessori.model.NotificationsTypeModel;
import com.dalbenia.incarnationsmontessori.model.SortableItem;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the teacher chat, notification and group conversation screens: the order of a chat
 * thread and of picked files, and the server's JSON read into the models.
 */
public class CommsRulesTest {

    @Test
    public void chatThreadRunsOldestFirstByDateAndTime() {
        List<Announcement> thread = new ArrayList<>();
        // The dates are given out of order; as plain strings "03 Dec" would sort before "26 Nov",
        // so the expected order shows the comparator compares real dates.
        for (String date : new String[] {"03 Dec 2024 13:20", "26 Nov 2024 19:45", "26 Nov 2024 15:10"}) {
            Announcement a = new Announcement();
            a.createdDate = date;
            thread.add(a);
        }
        // The cast picks the constructor that takes an InboxMessagesTask, and the sort succeeds
        // with it null.
        Collections.sort(thread, new MessageDateComparator((InboxMessagesTask) null));
        List<String> order = new ArrayList<>();
        for (Announcement a : thread) {
            order.add(a.createdDate);
        }
        // The two 26 Nov messages come out as 15:10 before 19:45, so the time breaks the tie
        // within a day, and 03 Dec comes last although its day number is smaller.
        assertEquals(Arrays.asList("26 Nov 2024 15:10", "26 Nov 2024 19:45", "03 Dec 2024 13:20"), order);
    }

    @Test
    public void pickedFilesSortNewestFirst() {
        List<SortableItem> files = new ArrayList<>();
        // The start times are given out of order; newest first means the largest value leads.
        for (long added : new long[] {1700000000L, 1730000000L, 1710000000L}) {
            SortableItem f = new SortableItem();
            f.startTime = added;
            files.add(f);
        }
        Collections.sort(files, new FileEntryComparator(null));
        // 1730000000 is the largest value and 1700000000 the smallest, so they must end up first
        // and last.
        assertEquals(1730000000L, files.get(0).startTime);
        assertEquals(1700000000L, files.get(2).startTime);
    }

    @Test
    public void serverJsonFillsTheModels() {
        Gson gson = new Gson();

        // The three keys become three lists; CreatedDate1 is read into createdDateAlt, so a change
        // to that field's name mapping would break this assertion.
        NotificationsTypeModel notifications = gson.fromJson("{\"General\":[{\"CreatedDate\":\"2024-11-25T14:30\","
                + "\"NotificationMessage\":\"Science fair on 6 December.\",\"CreatedDate1\":\"25 Nov 2024 02:30 PM\","
                + "\"NotificationType\":\"Event\"}],\"Attendance\":[],\"Transport\":[]}",
                new NotificationsTypeToken(null).getType());
        assertEquals("Science fair on 6 December.", notifications.generalList.get(0).notificationMessage);
        assertEquals("25 Nov 2024 02:30 PM", notifications.generalList.get(0).createdDateAlt);
        // An empty JSON array must give an empty list, not null, or isEmpty() would throw here.
        assertTrue(notifications.attendanceList.isEmpty());

        // A topic carries nested docs and comments arrays, which are read into files and comments.
        ArrayList<ConversationTopic2> topics = gson.fromJson("[{\"SchoolConversationTopicID\":1,"
                + "\"SchoolConversationTopicName\":\"Science fair volunteers\",\"NoOfLikes\":2,\"NoOfComments\":1,"
                + "\"IsStudentLiked\":false,\"docs\":[{\"FileName\":\"poster.png\",\"FilePath\":\"http://h/poster.png\"}],"
                + "\"comments\":[{\"SchoolConversationCommentID\":7,\"Comments\":\"Count me in.\",\"NoOfCommentLikes\":1,"
                + "\"IsStudentLiked_Comment\":true}]}]", new TopicListTypeToken(null).getType());
        ConversationTopic2 topic = topics.get(0);
        assertEquals(Integer.valueOf(1), topic.schoolConversationTopicId);
        assertEquals("Science fair volunteers", topic.topicName);
        assertFalse(topic.isStudentLiked);
        assertEquals("poster.png", topic.files.get(0).fileName);
        assertEquals(Integer.valueOf(7), topic.comments.get(0).schoolConversationCommentId);
        // IsStudentLiked_Comment maps to isStudentLikedComment, apart from the topic's own
        // IsStudentLiked flag.
        assertTrue(topic.comments.get(0).isStudentLikedComment);

        // PhotoUpload is an empty string here; only the name is checked.
        ArrayList<ClassPhoto> likers = gson.fromJson("[{\"FullName\":\"Arjun Menon\",\"ClassName\":\"Grade 3\","
                + "\"Section\":\"B\",\"PhotoUpload\":\"\",\"CreatedDate\":\"22 Nov 2024 12:12 PM\"}]",
                new ConversationLikesTypeToken(null).getType());
        assertEquals("Arjun Menon", likers.get(0).fullName);

        // The transport answer uses a lower-case message key, unlike the capitalised keys above.
        ArrayList<Notification2> busUpdates = gson.fromJson("[{\"CreatedDate\":\"02 Dec 2024 04:05 PM\","
                + "\"message\":\"The bus reached the stop.\"}]", new TransportNotificationTypeToken(null).getType());
        assertEquals("The bus reached the stop.", busUpdates.get(0).message);
    }
}
