/*
 * Plain Robolectric tests, with no server and no screens, of the parts the list screens rest on:
 * two comparators for lunch menu dates, the Gson type tokens for the timetable and record lists,
 * and the JSON field names the models map from. The comparator and type token classes are built
 * with null as their constructor argument.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.model.DisciplineRecord;
import com.dalbenia.incarnationsmontessori.model.HealthRecord;
import com.dalbenia.incarnationsmontessori.model.IncidentReport;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.model.SubjectModel;
import com.dalbenia.incarnationsmontessori.model.TimeTableEntry;
import com.dalbenia.incarnationsmontessori.model.WeekDay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rules of the timetable, lunch menu, health, discipline, learning and DesignMate screens that
 * their screens rest on: lunch menu date order, the timetable cache kept between the tabs, and the
 * server's JSON read into the models.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningRulesTest {

    /**
     * Sets only duration, the field the comparators read the date from.
     */
    private static MessagesModelClass menu(String date) {
        MessagesModelClass m = new MessagesModelClass();
        m.duration = date;
        return m;
    }

    @Test
    public void lunchMenusSortByDateOldestFirst() {
        // Both comparators must follow the same rule; the raw Comparator array lets one loop run
        // each of them.
        for (Comparator order : new Comparator[] {new MenuDateSorter(null), new MenuDateComparator(null)}) {
            // A new unsorted list on each pass, so the second comparator does not get already
            // sorted input.
            List<MessagesModelClass> menus = new ArrayList<>(Arrays.asList(
                    menu("05 May 2025"), menu("28 April 2025"), menu("02 May 2025")));
            Collections.sort(menus, order);
            List<String> dates = new ArrayList<>();
            for (MessagesModelClass m : menus) {
                dates.add(m.duration);
            }
            // The dates compare as dates, not text: the menu with day 28 comes first, though as
            // text "28…" sorts after "02…" and "05…".
            assertEquals(Arrays.asList("28 April 2025", "02 May 2025", "05 May 2025"), dates);
            try {
                // A value with no day cannot be parsed, so the comparator's
                // IllegalArgumentException escapes Collections.sort; fail() runs only if the sort
                // returns.
                Collections.sort(new ArrayList<>(Arrays.asList(menu("May 2025"), menu("02 May 2025"))), order);
                fail("a date not in \"dd MMMM yyyy\" form stops the sort");
            } catch (IllegalArgumentException expected) {
                // the comparator reports the bad date instead of guessing its place
            }
        }
    }

    @Test
    public void timetableCacheKeepsDayAndTeacherForTheDayTabs() {
        Gson gson = new Gson();
        // The token supplies the list-of-WeekDay type, so Gson fills WeekDayName and WeekDayNo
        // into the two fields.
        ArrayList<WeekDay> days = gson.fromJson("[{\"WeekDayName\":\"Monday\",\"WeekDayNo\":1}]",
                new TimetableTypeToken(null).getType());
        assertEquals("Monday", days.get(0).weekDayName);
        assertEquals(1, days.get(0).weekDayNo);

        TimeTableEntry entry = new TimeTableEntry();
        entry.subject = "Mathematics";
        entry.duration = "09:15 - 10:00";
        entry.weekDayNo = "1";
        entry.teacherName = "Priya Nair";
        // The entry makes a JSON round trip, and its weekDayNo stays a string while WeekDay holds
        // an int.
        ArrayList<TimeTableEntry> cached = gson.fromJson(gson.toJson(new ArrayList<>(Arrays.asList(entry))),
                new TypeToken<ArrayList<TimeTableEntry>>() { }.getType());
        // The two are linked through String.valueOf, so the int 1 and the string "1" must agree.
        assertEquals(String.valueOf(days.get(0).weekDayNo), cached.get(0).weekDayNo);
        assertEquals("Priya Nair", cached.get(0).teacherName);
        assertEquals("Mathematics", cached.get(0).subject);
    }

    @Test
    public void serverJsonFillsTheModels() {
        Gson gson = new Gson();

        // The JSON holds only some fields; Gson maps VisionL and BMI into visionLeft and bmi.
        ArrayList<HealthRecord> health = gson.fromJson("[{\"TermName\":\"Term 1\",\"VisionL\":\"6/6\",\"BMI\":\"15.3\"}]",
                new HealthDetailsTypeToken(null).getType());
        assertEquals("6/6", health.get(0).visionLeft);
        assertEquals("15.3", health.get(0).bmi);

        ArrayList<IncidentReport> incidents = gson.fromJson("[{\"CocMainID\":2,\"MainCategoryName\":\"Punctuality\","
                + "\"TransactionID\":\"COC-1\",\"DateofIncidence\":\"2024-09-16\"}]", new CodeOfConductTypeToken(null).getType());
        // CocMainID is read into an Integer, so the expected value is boxed too.
        assertEquals(Integer.valueOf(2), incidents.get(0).cocMainId);
        assertEquals("2024-09-16", incidents.get(0).incidenceDate);

        // The detail reply wraps its rows in CodeOfConductData, and the model reads that object
        // directly.
        DisciplineRecord details = gson.fromJson("{\"CodeOfConductData\":[{\"SubCategoryName\":\"Warning\","
                + "\"Remarks\":\"Spoken to\",\"CreatedDate\":\"22/01/2025\"}]}", DisciplineRecord.class);
        assertEquals("Warning", details.codeOfConductData.get(0).subCategoryName);

        ArrayList<SubjectModel> subjects = gson.fromJson("[{\"SubjectName\":\"English\",\"ChaptersCount\":1,"
                + "\"IsLanguage\":true,\"SubjectGUID\":\"g-1\"}]", new SubjectListTypeToken(null).getType());
        assertEquals(1, subjects.get(0).chaptersCount);
        assertEquals("g-1", subjects.get(0).subjectGuid);

        // An anonymous TypeToken keeps ApiResponse's element type, so Result becomes a list of
        // CoursepackLicense.
        ApiResponse<CoursepackLicense> packs = gson.fromJson("{\"Status\":1,\"Result\":[{\"DesignmateLicenseID\":0,"
                + "\"CoursepackID\":32,\"Amount\":600.0,\"GST\":108.0}]}",
                new TypeToken<ApiResponse<CoursepackLicense>>() { }.getType());
        assertEquals(1, packs.status);
        // Amount and GST are stored apart: 600.0 + 108.0 = 708.0, compared within 0.001 for double
        // rounding.
        assertEquals(708.0, packs.result.get(0).amount + packs.result.get(0).gst, 0.001);
    }
}
