/*
 * Plain Robolectric tests of the ordering and paging rules used by the announcement, assignment
 * and gallery lists, run on model objects built by hand with no server. They sort with the
 * comparators and pass gallery posts to NewGalleryFragment.showActivities, then read its static
 * galleryItems. They also ask AlertsFragment for the list position of its stored year and split an
 * attachment URL with FilePathHelper.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static org.junit.Assert.assertEquals;

import com.dalbenia.incarnationsmontessori.model.Assignment;
import com.dalbenia.incarnationsmontessori.model.CategoryModel;
import com.dalbenia.incarnationsmontessori.model.CoCurricularImage;
import com.dalbenia.incarnationsmontessori.model.ItemList;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.model.ProductDetail;
import com.dalbenia.incarnationsmontessori.utils.FilePathHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the announcements, assignments and gallery lists that their screens rest on: the order
 * of the rows, the ids that bound the next page, the rows built for a gallery post, the year
 * chosen first and the names given to attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListsRulesTest {

    /**
     * Sets only the id and the date text, the fields the two comparators read.
     */
    private static MessagesModelClass announcement(String id, String date) {
        MessagesModelClass m = new MessagesModelClass();
        m.id = id;
        m.duration = date;
        return m;
    }

    @Test
    public void announcementsShowNewestFirstAndPageByNumericId() {
        // Ids and dates give different orders, so each sort shows which field its comparator used.
        List<MessagesModelClass> list = new ArrayList<>(Arrays.asList(
                announcement("9", "08-Jan-2025 09:15 AM"),
                announcement("12", "15-Jan-2025 02:30 PM"),
                announcement("7", "15-Jan-2025 09:30 AM"),
                announcement("40", "13-Dec-2024 10:00 AM")));

        // Ids compare as numbers: the newest page bound is the highest id, the next older page
        // starts below the lowest.
        Collections.sort(list, new LoadAnnouncementIdComparator(null));
        // Compared as numbers 40 > 12 > 9 > 7; a descending text sort would have put "9" first
        // instead.
        assertEquals("40", list.get(0).id);
        assertEquals("7", list.get(list.size() - 1).id);

        // The time is part of the date text; "02:30 PM" must count as later than "09:30 AM", which
        // plain text order gets wrong.
        Collections.sort(list, new LoadAnnouncementDateComparator(null));
        List<String> order = new ArrayList<>();
        for (MessagesModelClass m : list) {
            order.add(m.id);
        }
        // The afternoon of the same day comes before the morning.
        assertEquals(Arrays.asList("12", "7", "9", "40"), order);
    }

    @Test
    public void assignmentsShowHighestIdFirst() {
        List<Assignment> list = new ArrayList<>();
        for (String id : new String[] {"9", "201", "12"}) {
            Assignment a = new Assignment();
            a.assignmentId = id;
            list.add(a);
        }
        // Highest number first: 201, 12, 9. As text, "9" would lead.
        Collections.sort(list, new ReverseIdComparator(null));
        assertEquals(Arrays.asList("201", "12", "9"), Arrays.asList(list.get(0).assignmentId,
                list.get(1).assignmentId, list.get(2).assignmentId));
        // Reversing gives the second comparator input in a different order, so its result is not
        // the first sort's.
        Collections.reverse(list);
        Collections.sort(list, new DescendingAssignmentIdComparator(null));
        assertEquals("201", list.get(0).assignmentId);
    }

    @Test
    public void galleryPostsShowNewestFirstWithTheirFirstImages() {
        // post() adds the given number of images; the older post has eight.
        CategoryModel older = post("401", "Annual Day", "20 Dec 2024", 8);
        CategoryModel newer = post("402", "Nature walk", "17 Jan 2025", 2);
        List<CategoryModel> posts = new ArrayList<>(Arrays.asList(older, newer));
        // Newest first, by the date held in description.
        Collections.sort(posts, new ActivityDateComparator(null));
        assertEquals("402", posts.get(0).id);

        // showActivities is static and fills the static galleryItems, which the test reads after
        // the call.
        NewGalleryFragment fragment = new NewGalleryFragment();
        NewGalleryFragment.showActivities(fragment, posts);
        assertEquals(2, NewGalleryFragment.galleryItems.size());
        ItemList row = NewGalleryFragment.galleryItems.get(1);
        assertEquals("Annual Day", row.itemName);
        assertEquals("20 Dec 2024", row.date);
        // A row shows the first totalCount images and counts all of them.
        assertEquals(fragment.totalCount, row.images.size());
        assertEquals(8, row.imgCount);
        // Images keep their order, so the first is image 0 of post 401.
        assertEquals("http://127.0.0.1/files/gallery/401-0.png", row.images.get(0).imagePath);
        // The newer post's row holds both of its two images.
        assertEquals(2, NewGalleryFragment.galleryItems.get(0).images.size());
    }

    /**
     * Every image gets attachment type 1 and a path built from the post id and its index. The date
     * goes into description, where the comparator and the row read it.
     */
    private static CategoryModel post(String id, String name, String date, int images) {
        CategoryModel c = new CategoryModel();
        c.id = id;
        c.name = name;
        c.description = date;
        c.items = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            CoCurricularImage image = new CoCurricularImage();
            image.attachmentType = 1;
            image.filePath = "http://127.0.0.1/files/gallery/" + id + "-" + i + ".png";
            c.items.add(image);
        }
        return c;
    }

    @Test
    public void announcementsOpenOnTheStoredYear() {
        // The fragment is never attached; getAcademicYearPosition needs only the list and
        // academicYearId.
        AlertsFragment fragment = new AlertsFragment();
        List<ProductDetail> years = new ArrayList<>();
        for (int id : new int[] {11, 12}) {
            ProductDetail year = new ProductDetail();
            // The year id is kept in ProductDetail.quantity.
            year.quantity = id;
            years.add(year);
        }
        fragment.academicYearId = 12;
        // Id 12 is at index 1. Id 13 is not in the list, so the position falls back to 0.
        assertEquals(1, fragment.getAcademicYearPosition(years));
        fragment.academicYearId = 13;
        assertEquals(0, fragment.getAcademicYearPosition(years));
    }

    @Test
    public void attachmentNamesComeFromTheirPath() {
        // The extension is the part after the last dot, lower-cased. The base name keeps the
        // earlier dot and %20 as written.
        FilePathHelper helper = new FilePathHelper("http://127.0.0.1/files/assignments/Unit%201.Work.PDF");
        assertEquals("pdf", helper.getExtension());
        assertEquals("Unit%201.Work", helper.getBaseName());
    }
}
