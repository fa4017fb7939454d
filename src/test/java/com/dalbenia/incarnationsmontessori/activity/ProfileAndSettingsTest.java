/*
 * Runs the profile, edit-profile, code and settings screens end to end under Robolectric against
 * the rule's school server, checking what each screen shows and what reaches the server. Each test
 * starts from profileIntent, which logs in and picks the first child through the static helpers of
 * ProfilesAndHomeTest. profile then builds ProfileTabsActivity on a tab and waits until that tab's
 * fragment is shown and the loading dialog has closed. The tests click views, read dialogs and
 * toasts through Robolectric shadows, and check the server's recorded calls and tables. Every wait
 * goes through until, which idles the main looper while the app's background work finishes.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.latestAlert;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.message;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.toolbarItem;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.ParentFragment;
import com.dalbenia.incarnationsmontessori.fragment.PersonalFragment;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Jobs of the profile screen and its settings, from the login on: the student's and parents'
 * details, editing contacts and the server-defined form, the QR and bar code, settings and the
 * review.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh rule; tests read
     * school.server.calls(name) for the requests a service received and school.server.table(name)
     * for the rows it holds.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Logs in as Maya's parent, picks her and opens the profile from the toolbar; returns the intent. */
    static Intent profileIntent() {
        // Position 0 is the first row of the child list; home returns only once the "Home"
        // fragment and its menu grid are ready.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        // toolbarItem fails unless the item is visible, then returns the intent the item started,
        // which can be null.
        Intent intent = toolbarItem(home, R.id.action_profile);
        assertEquals(ProfileTabsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The profile screen on the given tab, once the server's profile has been loaded into it. */
    static ProfileTabsActivity profile(Intent intent, int tab) {
        // setup drives the activity from create through resume and makes it visible, so its views
        // can be found at once.
        ProfileTabsActivity screen = Robolectric.buildActivity(ProfileTabsActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        // Tabs are selected only after the pager has an adapter, so that selecting a tab has a
        // page to switch to.
        until(() -> pager.getAdapter() != null);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // All three conditions are needed: the fragment for the current page exists, its view is
        // inflated, and the loading dialog no longer shows, which the helper takes as the profile
        // having been bound.
        until(() -> shown(screen) != null && shown(screen).getView() != null && !screen.loadingDialog.isShowing());
        return screen;
    }

    /**
     * Picks the fragment by class from the pager's current page: page 0 maps to PersonalFragment
     * and any other page to ParentFragment. It returns the first fragment of that class in the
     * manager, or null while none is attached yet, which the waiting conditions allow for.
     */
    static Fragment shown(ProfileTabsActivity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if ((pager.getCurrentItem() == 0 ? PersonalFragment.class : ParentFragment.class).isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ jobs 1 and 2: the details

    @Test
    public void theStudentsAndTheParentsDetails() {
        ProfileTabsActivity screen = profile(profileIntent(), 0);
        // The collected text of the whole fragment is used as the assertion message, so a failure
        // prints everything the screen showed.
        String personal = text(shown(screen).getView());
        for (String expected : new String[] {": ADM-1001", ": 22-GM-014", ": 14/06/2019", ": O+", ": -NA-"}) {
            assertTrue(personal, personal.contains(expected));
        }
        // The title view sits on the activity, not in the fragment, so it is read through screen.
        assertTrue(text(screen.findViewById(R.id.title)).contains("Maya Fernandes"));

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // After tab 1 is selected, shown looks for ParentFragment; the wait covers the pager
        // attaching that fragment and inflating its view.
        until(() -> shown(screen) instanceof ParentFragment && shown(screen).getView() != null);
        String parents = text(shown(screen).getView());
        // The school masks phones, e-mails and the address (Organisations MaskMobile, MaskEmail).
        for (String expected : new String[] {"Daniel Fernandes", "Sheila Fernandes", "XXXXXXX011",
                "shXXXXXXXXXXXXXX@mail.example", "Address\nXXXXXX"}) {
            assertTrue(parents, parents.contains(expected));
        }
    }

    // ------------------------------------------------------------------ edit a contact

    @Test
    public void changingTheFathersMobileReachesTheServer() {
        // The intent is kept so the same screen can be opened again later, which reloads the
        // profile from the server.
        Intent intent = profileIntent();
        ProfileTabsActivity screen = profile(intent, 1);
        View parents = shown(screen).getView();

        // The pencil opens an input dialog, and ShadowDialog.getLatestDialog returns it because it
        // is the newest dialog.
        parents.findViewById(R.id.edit_father_phone_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.userInput);
        // An empty value is refused with a toast and the dialog stays open, so the same input view
        // is filled again below.
        input.setText("");
        dialog.findViewById(R.id.dialogOkButton).performClick();
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        input.setText("9812345678");
        dialog.findViewById(R.id.dialogOkButton).performClick();
        // The update runs off the main thread, so the test waits until the server has recorded the
        // call.
        until(() -> !school.server.calls("UpdateParentdetails_App").isEmpty());
        // get(0) is the first recorded request; the field is sent in full, not in the masked form
        // the screen shows.
        assertEquals("9812345678", school.server.calls("UpdateParentdetails_App").get(0).get("FatherPhone"));

        // The server's Families table now holds the new number, so a reload must show it.
        assertEquals("9812345678", school.server.table("Families").get(0).getAsJsonObject().get("FatherPhone").getAsString());

        // The reopened screen shows the number masked: 9812345678 becomes seven X followed by its
        // last three digits, 678.
        ProfileTabsActivity again = profile(intent, 1);
        assertTrue(text(shown(again).getView()).contains("XXXXXXX678"));
    }

    @Test
    public void aMobileTheServerNeverGotIsNotKeptOnThePhone() {
        View parents = shown(profile(profileIntent(), 1)).getView();
        // Stopping the server after the screen has loaded makes the coming update fail.
        school.server.stop();
        parents.findViewById(R.id.edit_father_phone_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.userInput)).setText("9812345678");
        dialog.findViewById(R.id.dialogOkButton).performClick();
        // The failure shows a dialog with a txv_ok button; the wait ends when that dialog is the
        // latest one.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txv_ok) != null);
        // The app's own SQLite Profile table is queried for the new number, and the
        // try-with-resources closes the cursor.
        try (Cursor kept = new SchoolDatabaseHelper(parents.getContext()).getReadableDatabase()
                .rawQuery("SELECT Father_phone FROM Profile WHERE Father_phone = ?", new String[] {"9812345678"})) {
            assertEquals(0, kept.getCount());
        }
    }

    /** The contact dialogs send nothing that is not a whole number or an e-mail address. */
    @Test
    public void contactDialogsRefuseAShortNumberAndABadEmail() {
        View parents = shown(profile(profileIntent(), 1)).getView();
        parents.findViewById(R.id.edit_mother_phone_img).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((TextView) phone.findViewById(R.id.userInput)).setText("98123");
        phone.findViewById(R.id.dialogOkButton).performClick();
        assertEquals("Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());

        parents.findViewById(R.id.edit_mother_email_img).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.userInput)).setText("sheila@");
        email.findViewById(R.id.dialogOkButton).performClick();
        assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
        // Both dialogs stay open after a refusal, and no update call reaches the server.
        assertTrue(phone.isShowing() && email.isShowing());
        assertTrue(school.server.calls("UpdateParentdetails_App").isEmpty());
    }

    // ------------------------------------------------------------------ the school's form

    @Test
    public void editingTheProfileOnTheSchoolsForm() throws Exception {
        ProfileTabsActivity screen = profile(profileIntent(), 0);
        View edit = shown(screen).getView().findViewById(R.id.txv_edit);
        // The edit link is waited for because it is not visible until the screen shows it.
        until(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        // next(screen) is the intent the edit click started; building the form from it starts the
        // request for the server's field list.
        EditProfileDetailsActivity form = Robolectric.buildActivity(EditProfileDetailsActivity.class, next(screen)).setup().get();
        // The container is waited for until it becomes visible, and only then are the fields read.
        until(() -> form.container.getVisibility() == View.VISIBLE);
        assertEquals("Edit Student Details", form.getSupportActionBar().getTitle().toString());
        // Field 1 shows the date as "14 Jun 2019", while the profile showed it as 14/06/2019 and
        // the save below sends it as yyyy-MM-dd.
        assertEquals("14 Jun 2019", form.formFields.get(1).textField.getText().toString());

        form.formFields.get(0).textField.setText("Maya R. Fernandes");
        // The click opens the form's date picker, and onDateSet is then called on it directly
        // instead of tapping the dialog.
        form.formFields.get(1).textField.performClick();
        // Months are zero-based as in DatePickerDialog, so 5 is June and the saved value becomes
        // "2019-06-20".
        form.onDateSet(form.datePicker, 2019, 5, 20);
        // Spinner position 1 comes back as ReligionID "2" on the server, checked below.
        form.formFields.get(2).spinner.setSelection(1);
        form.formFields.get(3).radioGroup.findViewById(R.id.rbtn_yes).performClick();
        // Tapping the photo field starts an ACTION_PICK intent, and its result is delivered back
        // with receiveResult.
        form.formFields.get(4).imageView.performClick();
        Intent gallery = next(form);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A picture kept only in the cloud has no path on the phone: nothing is taken from it.
        Uri cloud = Uri.parse("content://gallery.example/images/8");
        // The stub cursor answers every column with a null path, as a picture kept only in the
        // cloud would.
        shadowOf(form.getContentResolver()).setCursor(cloud, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        // After this cloud result, the first save below still uploads the later file, 1002.png.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(cloud));
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // This cursor returns the absolute path of a fixture image, so the form has a real file to
        // upload.
        shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return new File("stubs/school-server/files/photos/1002.png").getAbsolutePath(); }
            @Override public void close() { }
        });
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // Saving sends the fields, and success shows an AlertDialog, which the test waits for.
        shadowOf(form).clickMenuItem(R.id.action_save);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Details updated successfully.", message(latestAlert()));
        // Row 0 of Students is the first child's record, and each edited field is checked there.
        JsonObject maya = school.server.table("Students").get(0).getAsJsonObject();
        assertEquals("Maya R. Fernandes", maya.get("FullName").getAsString());
        assertEquals("2019-06-20", maya.get("DateOfBirth").getAsString());
        assertEquals("2", maya.get("ReligionID").getAsString());
        assertEquals("1", maya.get("UsesSchoolTransport").getAsString());
        // The upload is recorded under the picked file's own name.
        assertEquals("1002.png", school.server.table("ProfileUploads").get(0).getAsJsonObject().get("FileName").getAsString());

        // A save with no new picture sends the stored photo back, not an empty value.
        shadowOf(form).clickMenuItem(R.id.action_save);
        // The second save is the second Update_StudentData call, so index 1 below reads its
        // parameters.
        until(() -> school.server.calls("Update_StudentData").size() == 2);
        // jsondata is a JSON array with one entry per form field; entry 4 matches formFields index
        // 4, the photo field.
        JsonArray sent = new JsonParser().parse(school.server.calls("Update_StudentData").get(1).get("jsondata")).getAsJsonArray();
        assertTrue(sent.get(4).getAsJsonObject().get("columndata").getAsString().endsWith("/files/photos/1001.png"));
    }

    // ------------------------------------------------------------------ QR and bar code

    @Test
    public void theStudentIdAsQrAndBarCode() throws Exception {
        ProfileTabsActivity screen = profile(profileIntent(), 0);
        // The QR menu item starts StudentQRAndBarCodeActivity, and that intent is built into the
        // screen.
        shadowOf(screen).clickMenuItem(R.id.qr_code);
        StudentQRAndBarCodeActivity codes = Robolectric.buildActivity(StudentQRAndBarCodeActivity.class, next(screen)).setup().get();
        // mainLayout is hidden until the codes are ready, and it is waited for before reading.
        until(() -> codes.mainLayout.getVisibility() == View.VISIBLE);
        String shown = text(codes.mainLayout);
        for (String expected : new String[] {"GR-56-0014", "SC-5601-014", "ADM-1001", "22-GM-014"}) {
            assertTrue(shown, shown.contains(expected));
        }
        // Both images are decoded back to text, so the test checks the encoded content and not
        // just that a picture exists.
        assertEquals("5a000000-1001-4000-8000-000000001001/S", decode(codes.qrBitmap));
        assertEquals("M1001X/S", decode(codes.barBitmap));
        assertTrue(codes.barCodeImage.isShown());
    }

    /**
     * Copies the bitmap's ARGB pixels row by row with a stride of one width and binarizes them
     * with HybridBinarizer. MultiFormatReader tries every format it supports, so one helper reads
     * both the QR and the bar code. If no code is found, decode throws and the test fails.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    // ------------------------------------------------------------------ settings, review

    @Test
    public void theSettingsOpenTheirPages() {
        ProfileTabsActivity screen = profile(profileIntent(), 0);
        shadowOf(screen).clickMenuItem(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(screen)).setup().get();
        // utilsHelper is the settings screen's loading dialog, and the rows are read only once it
        // has closed.
        until(() -> !settings.utilsHelper.isShowing());
        assertTrue(settings.findViewById(R.id.txv_review_and_rating).isShown());

        settings.findViewById(R.id.txv_notification_settings).performClick();
        Intent system = next(settings);
        // The notification row opens the system page for this app's notifications, naming the
        // package in the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        assertEquals(settings.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));
        settings.findViewById(R.id.txv_privacy_policy).performClick();
        // The privacy row opens the URL kept in resources, so the expected value is read from
        // there too.
        assertEquals(settings.getString(R.string.mcb_privacy_url), next(settings).getDataString());
        settings.findViewById(R.id.txv_send_feedback).performClick();
        Intent mail = next(settings);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail's body carries the child's code, checked here as "22-GM-014".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("22-GM-014"));
        settings.findViewById(R.id.txv_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(settings).getComponent().getClassName());

        settings.findViewById(R.id.txv_notification_help).performClick();
        Intent help = next(settings);
        // The help intent is built into its own activity, and the shadow WebView reports the last
        // URL it was asked to load.
        NotificationHelpActivity page = Robolectric.buildActivity(NotificationHelpActivity.class, help).setup().get();
        assertEquals(settings.getString(R.string.notification_help_url),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aReviewWithARatingReachesTheSchool() {
        ProfileTabsActivity screen = profile(profileIntent(), 0);
        shadowOf(screen).clickMenuItem(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(screen)).setup().get();
        // The wait ensures the settings rows are loaded before the review row is tapped.
        until(() -> !settings.utilsHelper.isShowing());
        settings.findViewById(R.id.txv_review_and_rating).performClick();
        ReviewAndRatingActivity review = Robolectric.buildActivity(ReviewAndRatingActivity.class, next(settings)).setup().get();
        // The name field is filled in already when the review screen opens.
        assertEquals("Daniel Fernandes", review.nameEdit.getText().toString());

        review.commentsEdit.setText("Caring teachers.");
        review.submitButton.performClick();
        // Submitting without a rating shows only a toast and sends nothing.
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());
        review.ratingBar.setRating(4);
        review.submitButton.performClick();
        // A rated submit runs in the background, and its success dialog is waited for.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Thank you for rating us.", message(latestAlert()));
        JsonObject saved = school.server.table("StudentReviews").get(0).getAsJsonObject();
        assertEquals(4, saved.get("Rating").getAsInt());
        assertEquals("Caring teachers.", saved.get("Comments").getAsString());
        // The branch of the picked child, 56, is stored with the review.
        assertEquals(56, saved.get("BranchID").getAsInt());
    }
}
