/*
 * Stores one student profile through SchoolDatabaseHelper in Robolectric's application database,
 * reads it back by column name, and checks how checkLogin compares the stored login name and
 * password.
 */
package com.dalbenia.incarnationsmontessori.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolDatabaseHelperTest {

    @Test
    public void storedProfileIsReadBackAndChecksTheLogin() {
        SchoolDatabaseHelper db = new SchoolDatabaseHelper(RuntimeEnvironment.getApplication());
        // insertProfile takes every profile field as a string in a fixed order: the login name and
        // password are the 28th and 29th arguments, and the enrolment id read below is the 24th.
        db.insertProfile("Maya Fernandes", "Panaji", "Greenfield Schools Trust", "Montessori House",
                "12 Church Road", "A", "UKG", "2026-27", "GF1001", "04/05/2021", "Female", "Bus 3",
                "Anil", "Rita", "9800000001", "anil@mail.example", "9800000002", "rita@mail.example",
                "REF1", "Pre-primary", "12 Church Road", "/files/photos/1001.png", "501", "1001",
                "12", "301", "5601", "maya.f", "Maya@123", "40", "7", "56", "9800000003", "Ravi",
                "Ms. D'Souza", "ADM1", "0000", "O+", "3", "S-GUID", "B-GUID");

        Cursor profile = db.getProfile();
        // moveToFirst must succeed, which shows the insert left a row.
        assertTrue(profile.moveToFirst());
        assertEquals("Maya Fernandes", profile.getString(profile.getColumnIndex("Name")));
        assertEquals("1001", profile.getString(profile.getColumnIndex("Student_enrolment_id")));
        // The cursor is closed before the login checks query the database again.
        profile.close();

        // The login name matches in any letter case, the password matches only exactly, and an
        // unknown name fails.
        assertTrue(db.checkLogin("MAYA.F", "Maya@123"));
        assertFalse(db.checkLogin("maya.f", "maya@123"));
        assertFalse(db.checkLogin("rohan.f", "Maya@123"));
    }
}
