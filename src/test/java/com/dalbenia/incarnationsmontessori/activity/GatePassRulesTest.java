/*
 * Checks the validation messages of the two gate pass forms, started directly with
 * Robolectric.setupActivity rather than through a login, so no server rule is declared. pickDate
 * and submit drive a form: every submit taps btn_submit and returns the latest toast. Fields are
 * filled one at a time, so each submit reaches the next unmet rule. If a tap shows no new toast,
 * submit returns the earlier text, so two equal messages in a row can't be told apart.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Rules of the two gate pass requests that their job tests don't reach: what a new gate pass
 * needs before it is sent, and how the pickup form uses the parent's stored details and checks
 * each visitor it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GatePassRulesTest {

    /**
     * DatePicker months are zero-based, hence getMonthValue() − 1. Idling the main looper lets
     * work posted by the date listener finish before the next step reads the form.
     */
    static void pickDate(RequestNewGatePassActivity form, int field, LocalDate day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes any Activity that has a btn_submit, so both forms can share it.
     */
    static String submit(android.app.Activity form) {
        form.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewGatePassNeedsAFromDateAnOrderedRangeARelationWithANameAndAReason() {
        RequestNewGatePassActivity form = Robolectric.setupActivity(RequestNewGatePassActivity.class);
        assertEquals("Please select from date", submit(form));
        // The from date is two days ahead. Setting the to date one day before it triggers the
        // ordering rule.
        LocalDate from = LocalDate.now().plusDays(2);
        pickDate(form, R.id.txv_from_date, from);
        pickDate(form, R.id.txv_to_date, from.minusDays(1));
        assertEquals("To date must not be before from date", submit(form));
        // A to date equal to the from date passes the ordering check.
        pickDate(form, R.id.txv_to_date, from);
        ((Spinner) form.findViewById(R.id.spn_relation)).setSelection(2);
        // Idling lets the spinner's selection callback run before the fields below are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.edt_name)).setText("Peter Fernandes");
        // A name without a typed relation still fails at this choice of relation.
        assertEquals("Please enter relation and name", submit(form));
        ((TextView) form.findViewById(R.id.edt_relation)).setText("Uncle");
        // Once relation and name are set, the reason is the only field left missing.
        assertEquals("Please enter reason", submit(form));
    }

    @Test
    public void aPickupTakesTheParentsStoredDetailsAndNeedsEveryShownVisitorAndRemarks() {
        // The preferences are written before the activity is created, and the form shows them from
        // its first layout pass.
        prefs().edit().putString("Father_name", "Daniel Fernandes").putString("Father_phone", "9876500011").commit();
        StudentPickupGatePassActivity form = Robolectric.setupActivity(StudentPickupGatePassActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daniel Fernandes", ((TextView) form.findViewById(R.id.txv_visitor_name)).getText().toString());
        // With stored parent details, the manual visitor-name section stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_visitor_name).getVisibility());

        // Yes with two visitors, but only visitor 2's name is filled, so visitor 2 is incomplete.
        form.findViewById(R.id.rbtn_yes).performClick();
        form.findViewById(R.id.rbtn_two).performClick();
        ((TextView) form.findViewById(R.id.edt_visitor1_name)).setText("Joe Mendes");
        ((TextView) form.findViewById(R.id.edt_visitor1_mobile)).setText("9876500098");
        ((TextView) form.findViewById(R.id.edt_visitor2_name)).setText("Ann Mendes");
        assertEquals("Please enter details of visitor 2", submit(form));
        // Switching back to one visitor clears visitor 2's field, and the next unmet rule is the
        // remarks.
        form.findViewById(R.id.rbtn_one).performClick();
        assertEquals("", ((TextView) form.findViewById(R.id.edt_visitor2_name)).getText().toString());
        assertEquals("Please enter remarks", submit(form));
    }
}
