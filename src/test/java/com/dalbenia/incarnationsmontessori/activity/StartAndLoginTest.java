/*
 * Drives the app's start and sign-in screens under Robolectric against the fake school server held
 * by the rule field. Each test checks which screen a path opens, which dialogs and toasts appear,
 * what lands in the default shared preferences and which server operations were recorded. The
 * static helpers build screens, type into their fields and press dialog buttons. Anything
 * asynchronous is waited out by await, which idles the main looper in a loop until a probe returns
 * non-null. Several tests reuse one activity for more than one attempt, so each step depends on
 * the prefs and server state the step before it left.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalbenia.incarnationsmontessori.AppStart;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;


/** Start, login (password, saved login, OTP), upgrade and password/username recovery jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartAndLoginTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own fake server.
     * Tests read its recorded calls and tables, and can stop it to make requests fail.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Idles the main looper until probe gives a non-null value (background tasks run meanwhile). */
    static <T> T await(Supplier<T> probe) {
        // The deadline is ten seconds after the first call. With a 20 ms sleep between tries, the
        // probe runs roughly five hundred times before the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs everything queued on the main looper before the probe reads the UI,
            // including results that background tasks posted back.
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            // Only null means "not yet"; any other value ends the wait, even false. That is why
            // boolean probes elsewhere map false to null.
            if (value != null) {
                return value;
            }
            // The deadline is checked only after a probe has run, so a slow first idle still gets
            // one look. fail throws, which is what leaves the loop.
            if (System.currentTimeMillis() > end) {
                fail("nothing showed within 10 s");
            }
            try {
                // The real sleep gives worker threads time to finish and post their results before
                // the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so that await and its callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns. A second call therefore waits for a
     * later start, not the same one.
     */
    static Intent nextStarted(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The texts of the latest dialog once it shows one containing text. */
    static String dialogShowing(String text) {
        // The probe returns the whole dialog text, not just the match, so callers can also check
        // other parts such as button labels.
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A missing or dismissed latest dialog gives no match, and the wait goes on.
            String shown = d != null && d.isShowing() ? AppStart.screenText(d.getWindow().getDecorView()) : "";
            return shown.contains(text) ? shown : null;
        });
    }

    static SharedPreferences prefs() {
        // These are the preferences the assertions read for the login flag, saved credentials and
        // branch id.
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    /** The live first row of a table of this test's server data. */
    static LoginActivity loginScreen() {
        // The phone-state permission is granted before the login screen is built. The screen then
        // goes through create, start and resume with the same From extra that the splash buttons
        // send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("From", "FromSplash"))
                .setup().get();
    }

    /**
     * Fills both fields and taps login. The reply arrives asynchronously, so callers follow with
     * dialogShowing or nextStarted.
     */
    static void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username_edit)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_textview).performClick();
    }

    /**
     * Stores a remembered login for the splash screen to find on start. commit writes
     * synchronously, so the values are in place before the next activity is built.
     */
    static void saveLogin(String user, String password) {
        prefs().edit().putBoolean("isloggedin", true).putString("usernamekey", user)
                .putString("passwordkey", password).commit();
    }

    /** Presses a button of the latest (support or framework) alert dialog. */
    static void press(int which) {
        // Support and framework alert dialogs do not share a getButton type, hence the instanceof
        // branch. If the latest dialog is neither, the cast throws.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        // Idling after the click runs whatever the button's listener posted, such as a new
        // permission request or an activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void startAsksForThePhonePermissionThenTheBranchOpensLogin() {
        // setup takes the splash through create, start and resume, and the permission request is
        // made during that.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Kept so the test can later show that Retry produced a new request object.
        Object asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        splash.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(dialogShowing("phone permission").contains("Retry"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        // The grant is recorded in the shadow before the granted result is delivered, so both
        // report the same state.
        shadowOf(splash).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // Each login button stores its own branch id in prefs, starts the login screen and
        // finishes the splash. This button must store 56 and the other one 106.
        splash.findViewById(R.id.btn_montessori_login).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FromSplash", next.getStringExtra("From"));
        assertEquals(56, prefs().getInt("IncarnationBranchId", 0));
        assertTrue(splash.isFinishing());

        // A second splash checks that the other button overwrites the branch id stored by the
        // first.
        SplashActivity again = AppStart.start(SplashActivity.class);
        again.findViewById(R.id.btn_foundation_login).performClick();
        assertEquals("FromSplash", shadowOf(again).getNextStartedActivity().getStringExtra("From"));
        assertEquals(106, prefs().getInt("IncarnationBranchId", 0));
    }

    @Test
    public void refusedPermissionExitCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A denial shows the permission dialog. Its negative button, labelled Exit, finishes the
        // splash.
        splash.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        dialogShowing("Exit");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderVersionThanTheMinimumIsToldToUpgrade() throws Exception {
        // Setting the server's minimum version above the version the app reports as
        // usercurrentversion makes the saved-login check show the upgrade dialog.
        school.row("AppSettings", null, null).addProperty("MinimumAppVersion", "3.0");
        saveLogin("maya.f", "Maya@123");
        SplashActivity splash = AppStart.start(SplashActivity.class);
        dialogShowing("newer version");
        assertEquals("2.4", school.server.calls("CHK_Parentlogin_Latest").get(0).get("usercurrentversion"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts a VIEW intent for the app's store listing and finishes the
        // splash.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenia.incarnationsmontessori",
                store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginOpensTheChildListOrThePasswordChange() {
        // The first saved user has a valid password and goes straight to the profile with its user
        // and enrolment ids. The second has an expired password and gets a dialog that leads to
        // password change.
        saveLogin("maya.f", "Maya@123");
        SplashActivity splash = AppStart.start(SplashActivity.class);
        Intent next = nextStarted(splash);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("UserId", 0));
        assertEquals(1001, next.getIntExtra("StudentEnrollmentId", 0));

        saveLogin("arjun.m", "Arjun@123");
        SplashActivity expired = AppStart.start(SplashActivity.class);
        dialogShowing("password has expired");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithUsernameAndPassword() {
        LoginActivity login = loginScreen();
        // A wrong password leaves isloggedin false, so a failed attempt is not remembered.
        logIn(login, "maya.f", "Wrong@1");
        dialogShowing("Invalid Username or Password");
        assertFalse(prefs().getBoolean("isloggedin", false));

        // The same screen is reused. Success stores the login flag and the typed password before
        // the profile opens.
        logIn(login, "maya.f", "Maya@123");
        Intent next = nextStarted(login);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("UserId", 0));
        assertEquals(1001, next.getIntExtra("StudentEnrollmentId", 0));
        assertTrue(prefs().getBoolean("isloggedin", false));
        assertEquals("Maya@123", prefs().getString("passwordkey", ""));

        // A later login that can't reach the school is not answered by the last one's reply.
        LoginActivity again = loginScreen();
        // The server is stopped after the new screen is built, so only the login request meets the
        // dead server.
        school.server.stop();
        logIn(again, "arjun.m", "Arjun@123");
        dialogShowing("network error");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void emptyLoginFieldsAreNotSent() {
        LoginActivity login = loginScreen();
        logIn(login, "", "Maya@123");
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        logIn(login, "maya.f", "");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // Both toasts come from local field checks, and not a single login call reaches the
        // server.
        assertTrue(school.server.calls("CHK_Parentlogin_Latest").isEmpty());
    }

    @Test
    public void loginConfirmedByOtp() throws Exception {
        // With OTP security on for the organisation, a correct login goes to parent selection with
        // the father's details as extras. isloggedin stays false until a code is confirmed.
        school.row("Organisations", "OrganisationID", "40").addProperty("IsOTPSecurityEnabled", true);
        LoginActivity login = loginScreen();
        logIn(login, "maya.f", "Maya@123");
        Intent pick = nextStarted(login);
        assertEquals(ParentDetailsSelectionForLoginActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("Daniel Fernandes", pick.getStringExtra("FatherName"));
        assertEquals("9876500011", pick.getStringExtra("FatherPhone"));
        assertFalse(prefs().getBoolean("isloggedin", false));

        ParentDetailsSelectionForLoginActivity parents =
                Robolectric.buildActivity(ParentDetailsSelectionForLoginActivity.class, pick).setup().get();
        // The father is preselected. Picking the mother makes the code go to her number and mail,
        // as the Otps row shows.
        assertTrue(((RadioButton) parents.findViewById(R.id.rbtn_father_details)).isChecked());
        parents.findViewById(R.id.rbtn_mother_details).performClick();
        parents.findViewById(R.id.btn_send_otp).performClick();
        Intent otpIntent = nextStarted(parents);
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The code the server generated must equal the one handed to the OTP screen in its intent.
        JsonObject sent = school.server.table("Otps").get(0).getAsJsonObject();
        assertEquals("9876500012", sent.get("MobileNumber").getAsString());
        assertEquals("sheila.fernandes@mail.example", sent.get("EmailID").getAsString());
        assertEquals(sent.get("OTP").getAsString(), otpIntent.getStringExtra("OTP"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.otp_view)).setText(sent.get("OTP").getAsString());
        // Typing the full code is enough to open the profile without a button press, so the
        // started intent is read straight away.
        Intent profile = shadowOf(otp).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(501, profile.getIntExtra("UserId", 0));
        assertEquals(1001, profile.getIntExtra("StudentEnrollmentId", 0));
        assertTrue(prefs().getBoolean("isloggedin", false));

        // A send that fails on the way (the request runs off the main thread) says so.
        school.server.stop();
        // The selection screen from earlier is reused with the server stopped. The failure shows a
        // dialog and then a toast.
        parents.findViewById(R.id.btn_send_otp).performClick();
        dialogShowing("Network error");
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsSentToTheMobile() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forgot_password_textview).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.edt_username)).setText("maya.f");
        // Choosing the mobile channel sends the password by SMS, recorded as an Outbox row whose
        // body holds the password.
        forgot.findViewById(R.id.rbtn_mobile).performClick();
        ((EditText) forgot.findViewById(R.id.edt_mobile)).setText("9876500012");
        forgot.findViewById(R.id.btn_submit).performClick();
        dialogShowing("Your password has been sent to your registered mobile number 9876500012");
        JsonObject sms = school.server.table("Outbox").get(0).getAsJsonObject();
        assertEquals("SMS", sms.get("Channel").getAsString());
        assertTrue(sms.get("Body").getAsString().contains("Maya@123"));
        // The dialog's own OK view, not a standard button, closes it and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgottenUsernameIsMailedToTheParent() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forgot_username_textview).performClick();
        ForgotUsernameActivity forgot = Robolectric.buildActivity(ForgotUsernameActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.edt_mobile)).setText("9876500011");
        // Tapping the date field opens a date picker. The chosen date is shown in day, month-name,
        // year form but sent to GetEmailForUserData_App as month/day/year.
        forgot.findViewById(R.id.edt_dob).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2019, 5, 14);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("14 Jun 2019", ((EditText) forgot.findViewById(R.id.edt_dob)).getText().toString());
        forgot.findViewById(R.id.btn_check_details).performClick();
        // isShown returns a boolean, so false is mapped to null to keep await waiting.
        await(() -> forgot.findViewById(R.id.btn_send_username).isShown() ? true : null);
        assertEquals("daniel.fernandes@mail.example",
                ((EditText) forgot.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("06/14/2019", school.server.calls("GetEmailForUserData_App").get(0).get("DOB"));

        // The username goes out by mail to the address the detail check filled in, as the Outbox
        // subject and body show.
        forgot.findViewById(R.id.btn_send_username).performClick();
        dialogShowing("Your username has been sent to daniel.fernandes@mail.example");
        JsonObject mail = school.server.table("Outbox").get(0).getAsJsonObject();
        assertEquals("Username", mail.get("Subject").getAsString());
        assertTrue(mail.get("Body").getAsString().contains("maya.f"));
    }

    @Test
    public void changedPasswordIsSavedAndLogsIn() {
        // The change screen relies on the stored username, password, user id and main enrolment
        // id, so they are seeded before it is built.
        prefs().edit().putString("usernamekey", "maya.f").putString("passwordkey", "Maya@123")
                .putString("UseridKey", "501").putInt("MainStudentEnrollmentId", 1001).commit();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        typePasswords(change, "Wrong@1", "Maya@456");
        // A wrong current password shows an error and leaves the stored password unchanged.
        dialogShowing("Current password is incorrect");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Maya@123", prefs().getString("passwordkey", ""));

        typePasswords(change, "Maya@123", "Maya@456");
        // Success stores the new password at once, before the dialog is pressed. The press then
        // opens the profile and finishes the screen.
        dialogShowing("Password changed successfully");
        assertEquals("Maya@456", prefs().getString("passwordkey", ""));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent profile = shadowOf(change).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(501, profile.getIntExtra("UserId", 0));
        assertTrue(change.isFinishing());

        // A fresh login with the new password opens the profile, showing the server accepted the
        // change as well.
        LoginActivity login = loginScreen();
        logIn(login, "maya.f", "Maya@456");
        assertEquals(ProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * The confirm field gets the same new password, so only the current-password check decides the
     * outcome.
     */
    static void typePasswords(ChangePasswordActivity change, String current, String fresh) {
        ((EditText) change.findViewById(R.id.edt_current_password)).setText(current);
        ((EditText) change.findViewById(R.id.edt_new_password)).setText(fresh);
        ((EditText) change.findViewById(R.id.edt_confirm_password)).setText(fresh);
        change.findViewById(R.id.btn_change_password).performClick();
    }
}
