/*
 * Robolectric tests that drive the app's student-form, feedback and sibling-enquiry screens
 * against a fake school server from SchoolServerRule. They check both the text on screen and the
 * rows the server records. Each test opens a module through module(...) and uses until to wait for
 * data that loads asynchronously. It then taps views and answers dialogs with helpers imported
 * from the other test classes. Any change to server rows has to be made before module(...) is
 * called, because the screen reads them while it loads.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ParentConcernsTest.answer;
import static com.dalbenia.incarnationsmontessori.activity.ParentConcernsTest.ok;
import static com.dalbenia.incarnationsmontessori.activity.ParentConcernsTest.open;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.module;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import schoolserver.SchoolServer;

/**
 * Jobs of the student forms, the feedback form and the sibling enquiry, from the login on: fill
 * and submit a form, see a filled one, open the feedback page, send an admission enquiry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: the whole form is laid out
public class StudentFormsTest {
    /**
     * A separate fake server for each test. Tests edit its rows before a screen loads and read its
     * DynamicFormEntries and Enquiries tables after a submit.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();
    /**
     * Holds the image file that is fed back as the gallery pick in the form test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Waits until the adapter exists and every item has a child view, so getChildAt(i) is valid
     * for each listed form. The tall-screen qualifier lets all rows be laid out at once.
     */
    static ListView forms(NavigationActivity module) {
        ListView list = module.findViewById(R.id.lst_dynamic_forms);
        until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    /** Taps a form field and waits for the editor it opens. */
    static Dialog edit(View field) {
        // The click only posts work to the main looper. Idling the looper runs it, so the editor
        // dialog exists before it is looked up.
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent dialog, which could be an older one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the field's editor, replaces its text and submits it. An empty value leaves a required
     * field blank.
     */
    static void typeValue(View field, String value) {
        Dialog editor = edit(field);
        ((TextView) editor.findViewById(R.id.edt_value)).setText(value);
        editor.findViewById(R.id.btn_submit).performClick();
    }

    // ------------------------------------------------------------------ fill a form

    @Test
    public void fillingAndSubmittingAStudentForm() throws Exception {
        NavigationActivity module = module(0, "Student Forms", "dynamicforms");
        ListView list = forms(module);
        // text joins every visible text with a newline, button labels included, so each form
        // contributes its name, date and action.
        assertEquals("Annual Health Declaration\n01/11/2026\nFill Form\nExcursion Consent\n01/12/2026\nFill Form\n", text(list));
        tappable(list.getChildAt(0), "Fill Form").performClick();
        FillDynamicFormActivity form = open(FillDynamicFormActivity.class, next(module));
        ViewGroup fields = form.findViewById(R.id.ll_form_fields);
        until(() -> fields.isShown());
        // The odd children of fields are the inputs used below: 1 is allergies, 3 is vaccinations,
        // 5 is the spectacles choice and 7 is the certificate picker.
        assertEquals("I declare that the information given is true to the best of my knowledge.\n"
                + "Known allergies *\nNone\nVaccinations taken\nPolio\nWears spectacles *\nYes\nNo\nHealth certificate\n",
                text(form.findViewById(android.R.id.content)));

        // Saving with the required allergies field empty stops at a toast that names the field,
        // and nothing is submitted.
        typeValue(fields.getChildAt(1), "");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please fill Known allergies", ShadowToast.getTextOfLatestToast());
        // The trailing space is there on purpose: the stored value is "Dust", which shows that
        // save trims input.
        typeValue(fields.getChildAt(1), "Dust ");
        Dialog vaccines = edit(fields.getChildAt(3));
        ListView choices = vaccines.findViewById(R.id.lstv_items);
        // Ticking the first choice adds MMR to the Polio already selected. The field then reads
        // "MMR, Polio" and is stored as the ids "1,2".
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        vaccines.findViewById(R.id.txv_ok).performClick();
        assertEquals("MMR, Polio", ((EditText) fields.getChildAt(3)).getText().toString());
        ((ViewGroup) fields.getChildAt(5)).getChildAt(0).performClick();
        // Tapping the certificate field starts an ACTION_PICK intent. receiveResult then hands
        // back the temp file's URI as if the user had chosen it.
        fields.getChildAt(7).performClick();
        Intent gallery = next(form);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = folder.newFile("certificate.jpg");
        // The file holds four bytes, and the later length check of 4 shows the upload reached the
        // server unchanged.
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 7, 7});
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Form submitted successfully.", message(answer()));
        // Index 0 holds an entry the server already has, so the new submission is at index 1.
        JsonObject entry = school.server.table("DynamicFormEntries").get(1).getAsJsonObject();
        assertEquals(1001, entry.get("StudentEnrollmentID").getAsInt());
        JsonArray values = entry.getAsJsonArray("Values");
        assertEquals("Dust", values.get(0).getAsJsonObject().get("Value").getAsString());
        assertEquals("1,2", values.get(1).getAsJsonObject().get("Value").getAsString());
        assertEquals("1", values.get(2).getAsJsonObject().get("Value").getAsString());
        // The stored value starts with "~". substring(1) drops that character so the path resolves
        // under the stub server's folder, and the file is deleted after the check.
        File stored = new File("stubs/school-server" + values.get(3).getAsJsonObject().get("Value").getAsString().substring(1));
        assertEquals(4, Files.readAllBytes(stored.toPath()).length);
        stored.delete();
        // Dismissing the success dialog finishes the form activity.
        ok(answer());
        assertTrue(form.isFinishing());
    }

    @Test
    public void savingAFormKeepsTheImageItHolds() throws Exception {
        // Column 104 gets a default image path. Saving without picking a new image must send that
        // path back as it is.
        school.row("DynamicFormColumns", "DynamicFormColumnID", "104").addProperty("DefaultValue", "~/Uploads/certificate.jpg");
        NavigationActivity module = module(0, "Student Forms", "dynamicforms");
        tappable(forms(module).getChildAt(0), "Fill Form").performClick();
        FillDynamicFormActivity form = open(FillDynamicFormActivity.class, next(module));
        until(() -> form.findViewById(R.id.ll_form_fields).isShown());
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Form submitted successfully.", message(answer()));
        JsonArray values = school.server.table("DynamicFormEntries").get(1).getAsJsonObject().getAsJsonArray("Values");
        assertEquals("~/Uploads/certificate.jpg", values.get(3).getAsJsonObject().get("Value").getAsString());
        ok(answer());
    }

    // ------------------------------------------------------------------ a filled form

    @Test
    public void seeingAFilledForm() {
        // Here the first form is already filled, so its row shows the fill date and "View Form"
        // instead of "Fill Form".
        NavigationActivity module = module(1, "Student Forms", "dynamicforms");
        ListView list = forms(module);
        assertTrue(text(list).startsWith("Annual Health Declaration\n01/11/2026\nForm filled on 10/11/2026\nView Form\n"));
        tappable(list.getChildAt(0), "View Form").performClick();
        ViewDynamicFormActivity form = open(ViewDynamicFormActivity.class, next(module));
        ListView columns = form.findViewById(R.id.lst_dynamic_form);
        // Four children means one row for each answered column of the form.
        until(() -> columns.getAdapter() != null && columns.getChildCount() == 4);
        assertEquals("Annual Health Declaration", form.getSupportActionBar().getTitle().toString());
        assertEquals("Form filled on 10/11/2026\nKnown allergies\nPeanuts\nVaccinations taken\nMMR, Polio\n"
                + "Wears spectacles\nNo\nHealth certificate\n", text(form.findViewById(android.R.id.content)));
    }

    // ------------------------------------------------------------------ the feedback page

    @Test
    public void theFeedbackFormPage() {
        // The feedback module only loads a web page: payonline_url plus the receipt path and
        // enrollment id 1001, the same id the form entries carry.
        NavigationActivity module = module(0, "Feedback", "feedbackforms");
        WebView page = module.findViewById(R.id.webview);
        assertEquals(module.getString(R.string.payonline_url) + "/Receipt/FeedBackForm_App?StudentEnrollmentID=1001",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("Feedback", module.getTitle().toString());
    }

    // ------------------------------------------------------------------ a sibling enquiry

    @Test
    public void sendingASiblingEnquiryForTheChosenYear() throws Exception {
        // rowsOf is private on SchoolServer. Reflection reaches its AcademicYears array so a
        // second year can be added before the screen loads, which makes the year spinner show two
        // entries.
        Method rowsOf = SchoolServer.class.getDeclaredMethod("rowsOf", String.class);
        rowsOf.setAccessible(true);
        JsonObject nextYear = new JsonObject();
        nextYear.addProperty("AcademicYearID", 13);
        nextYear.addProperty("OrganisationID", 40);
        nextYear.addProperty("AcademicYear", "2025-2026");
        // The added year is not current and sits at spinner index 1. Choosing it is what puts
        // AcademicYearID 13 on the enquiry.
        nextYear.addProperty("IsCurrent", false);
        ((JsonArray) rowsOf.invoke(school.server, "AcademicYears")).add(nextYear);
        NavigationActivity module = module(0, "Sibling Enquiry", "siblingenquiry");
        View screen = module.findViewById(R.id.content_navigation);
        Spinner years = screen.findViewById(R.id.sp_academic_year);
        until(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        assertEquals("Siblings Enquiry In Greenfield Montessori House", text(screen.findViewById(R.id.branch_name_tv)).trim());
        assertEquals("9876500011", ((TextView) screen.findViewById(R.id.et_point_of_contact)).getText().toString());

        ((TextView) screen.findViewById(R.id.et_first_name)).setText("Anya");
        ((TextView) screen.findViewById(R.id.et_last_name)).setText("Fernandes");
        // With names filled in but no date of birth, submit is refused with a toast, because
        // grades are fetched only after a birth date is chosen.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Select DOB To get Grades", ShadowToast.getTextOfLatestToast());

        years.setSelection(1);
        ((Spinner) screen.findViewById(R.id.sp_gender)).setSelection(1);
        // Runs the selection callbacks queued by the two setSelection calls.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.et_date_of_birth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows the picker as a fragment under this tag. The fragment is the library's
        // DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) module.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based, so 2 means March, shown as "05 Mar 2021" and sent as
        // "05/Mar/2021".
        picker.onDayOfMonthSelected(2021, 2, 5);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Spinner grades = screen.findViewById(R.id.sp_grade);
        until(() -> grades.getAdapter() != null);
        assertEquals("05 Mar 2021", ((TextView) screen.findViewById(R.id.et_date_of_birth)).getText().toString());
        // Confirming the date loads the grades for that birth date. Casa is selected, which the
        // server records as ClassID 301.
        assertEquals("Casa", grades.getSelectedItem().toString());

        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you, your enquiry has been registered. Reference number ENQ-1.", message(answer()));
        JsonObject enquiry = school.server.table("Enquiries").get(0).getAsJsonObject();
        assertEquals("Anya Fernandes", enquiry.get("StudentName").getAsString());
        // The second gender entry, index 1, is sent as "false".
        assertEquals("false", enquiry.get("Gender").getAsString());
        assertEquals("05/Mar/2021", enquiry.get("DOB").getAsString());
        assertEquals(13, enquiry.get("AcademicYearID").getAsInt());
        assertEquals(301, enquiry.get("ClassID").getAsInt());
        // A successful submit clears the form, so the second attempt has to type the names again.
        assertEquals("", ((TextView) screen.findViewById(R.id.et_first_name)).getText().toString());

        // An enquiry that can't reach the school says so.
        ((TextView) screen.findViewById(R.id.et_first_name)).setText("Anya");
        ((TextView) screen.findViewById(R.id.et_last_name)).setText("Fernandes");
        // With the server stopped the next submit fails, and the screen reports it in a dialog
        // whose text contains "Network error".
        school.server.stop();
        screen.findViewById(R.id.btn_submit).performClick();
        until(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Network error"));
    }
}
