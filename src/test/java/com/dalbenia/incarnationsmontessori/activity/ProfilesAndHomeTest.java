/*
 * Gives shared Robolectric helpers that drive the app screen by screen, and tests the child list,
 * linked accounts, home dashboard, module menu, toolbar and drawer. The helpers chain together:
 * login returns the child-list intent, childList builds the list and waits for its rows, pick taps
 * a row and returns the next intent, and home builds NavigationActivity and waits for a fragment
 * with a given tag. ProfileAndSettingsTest reuses them through static imports. Waiting rests on
 * until, which idles the main looper and polls because the app does its server work on other
 * threads. next and started read the intents the shadows recorded.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.AppStart;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.AlertsFragment;
import com.dalbenia.incarnationsmontessori.fragment.MenuHomeFragment;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;


/**
 * Jobs of the child list, the linked accounts and the home screen, from the login on: pick a
 * child, add or remove linked children, see the dashboard, open modules, use the toolbar and
 * drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesAndHomeTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own rule and server state.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** Idles the main thread until the condition holds; the app's AsyncTasks run on other threads. */
    public static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the background threads being waited on run in
        // real time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs all posted main-thread work first, including results handed back from
            // background tasks, so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true
            // exactly at the limit still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the screen did not reach the expected state in 10 s");
            }
            try {
                // Twenty milliseconds between passes gives the background threads time to run,
                // which allows about 500 passes before the 10 s limit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The preferences the tests read to check login state and the picked child are taken from the
     * Robolectric application.
     */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    /** The last screen this one started, or null; the app's permission prompts are passed over. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity removes each intent it returns, so permission-request intents are
        // discarded here. The loop returns the first other intent, or null once nothing is left.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The screen made again from its saved state, as when the phone is turned. */
    public static <T extends Activity> T turned(T screen) {
        // The shadow's controller field is read by reflection, and recreate runs the save and
        // restore cycle of a configuration change.
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        return controller.recreate().get();
    }

    /** The next screen this one starts, waiting for it. */
    public static Intent next(Activity activity) {
        // A one-element array lets the lambda store the intent, since a lambda can capture only
        // effectively final locals. Each pass removes at most one started intent.
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = started(activity)) != null);
        return intent[0];
    }

    /** Logs in on the login screen and returns the child-list intent the login opens. */
    public static Intent login(String username, String password) {
        LoginActivity login = AppStart.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.username_edit)).setText(username);
        ((TextView) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_textview).performClick();
        // The click starts the login request in the background, and next waits until it starts the
        // child list.
        Intent intent = next(login);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the child list and waits until it shows the profiles from the server. */
    public static ProfileActivity childList(Intent intent) {
        ProfileActivity list = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.ltv_profiles);
        // Equal counts mean every profile has a row view laid out, which pick needs because it
        // clicks getChildAt(position).
        until(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getCount());
        return list;
    }

    public static Intent pick(ProfileActivity list, int position) {
        ListView rows = list.findViewById(R.id.ltv_profiles);
        // The row view, its position and an id of 0 go to the list's item listener, just as a tap
        // would.
        rows.performItemClick(rows.getChildAt(position), position, 0);
        return next(list);
    }

    /** Logs in as maya.f, picks the child at that place (0: Maya, 1: Rohan) and opens the module of that home menu entry. */
    public static NavigationActivity module(int child, String title, String tag) {
        // child 0 or 1 picks a row; the title must match an entry's text exactly, and tag is the
        // fragment the new screen must show.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), child), "Home");
        tappable(home.findViewById(R.id.content_navigation), title).performClick();
        // The menu entry starts a new NavigationActivity, and that intent is built and waited for
        // in turn.
        return home(next(home), tag);
    }

    /**
     * Builds the main screen and waits until its side menu is loaded and it shows the fragment with
     * the given tag (the home screen with its menu grid).
     */
    public static NavigationActivity home(Intent intent, String tag) {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        until(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
            // The visible footer marks the side menu as loaded. The fragment's tag is compared
            // ignoring case, and only a MenuHomeFragment must also have its menu list adapter set.
            return home.findViewById(R.id.footer).getVisibility() == View.VISIBLE
                    && f != null && tag.equalsIgnoreCase(f.getTag()) && f.getView() != null
                    && (!(f instanceof MenuHomeFragment)
                    || ((ListView) f.getView().findViewById(R.id.lst_menus)).getAdapter() != null);
        });
        return home;
    }

    public static String text(View view) {
        return AppStart.screenText(view);
    }

    public static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is an AlertDialog that is still showing.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    public static String message(AlertDialog dialog) {
        // Alert dialogs show their message in android.R.id.message, so this reads the text set on
        // the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The clickable view that shows the given text (a menu entry, a drawer row). */
    public static View tappable(View root, String label) {
        View view = find(root, label);
        assertNotNull("nothing shows " + label, view);
        // Climbs from the matching text to the nearest ancestor with a click listener, as for a
        // row that holds a label and an icon.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Searches depth first in layout order and returns the first TextView whose text equals the
     * label. contentEquals compares the characters, so styled text matches too.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the side menu as a swipe or the toolbar's menu button would, and returns it. */
    public static View drawer(NavigationActivity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling lets the drawer's posted layout work run, so the menu inside can be found and
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.nav_view);
    }

    public static String shownTag(NavigationActivity home) {
        // The tag names the fragment shown in the content area, such as "Home", "announcements" or
        // "classdiary".
        return home.getSupportFragmentManager().findFragmentById(R.id.content_navigation).getTag();
    }

    static int storedAccounts() {
        // Each stored account is one row of the local profile table, and this counts those rows.
        return new SchoolDatabaseHelper(RuntimeEnvironment.getApplication()).getProfile().getCount();
    }

    /** The add-sibling screen, opened from the child list's toolbar, with the school's suggestions shown. */
    static AddSiblingsActivity addSiblingScreen(ProfileActivity list) {
        shadowOf(list).clickMenuItem(R.id.action_addaccount);
        AddSiblingsActivity screen = Robolectric.buildActivity(AddSiblingsActivity.class, next(list)).setup().get();
        ListView rows = screen.findViewById(R.id.ltv_siblings);
        // The sibling list gets its adapter once the school's suggestions have loaded.
        until(() -> rows.getAdapter() != null);
        return screen;
    }

    /** Adds a child with that child's login: "add by login" on the add-sibling screen, then the form. */
    static AddAccountActivity addByLogin(AddSiblingsActivity screen, String username, String password) {
        screen.findViewById(R.id.txv_add_by_login).performClick();
        Intent intent = next(screen);
        // The form is reached through the extra "FromProfile". The form is returned without
        // waiting, so callers wait for it to finish or check the refusal it shows.
        assertEquals("FromProfile", intent.getStringExtra("From"));
        AddAccountActivity form = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.username_edit)).setText(username);
        ((TextView) form.findViewById(R.id.password_edit)).setText(password);
        form.findViewById(R.id.login_textview).performClick();
        return form;
    }

    // ------------------------------------------------------------------ pick the child

    @Test
    public void pickingAChildFromTheLinkedProfilesOpensTheHome() {
        ProfileActivity list = childList(login("maya.f", "Maya@123"));
        // The login's username is the first request the server recorded.
        assertEquals("maya.f", school.server.calls("CHK_Parentlogin_New").get(0).get("username"));
        String rows = text(list.findViewById(R.id.ltv_profiles));
        assertTrue(rows, rows.contains("Maya Fernandes") && rows.contains("Rohan Fernandes"));

        Intent opened = pick(list, 1);
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        // Picking row 1 stores that child's name and enrollment id in preferences before the home
        // opens.
        assertEquals("Rohan Fernandes", prefs().getString("Name", ""));
        assertEquals("1002", prefs().getString("studentEnrollmentIdKey", ""));
    }

    @Test
    public void aFeeOnlyProfileOpensTheFees() throws Exception {
        // The fixture row is changed before login, so the server already reports child 1002 as not
        // having all menus.
        school.row("Students", "StudentEnrollmentID", "1002").addProperty("IsAllMenus", false);
        ProfileActivity list = childList(login("maya.f", "Maya@123"));

        Intent opened = pick(list, 1);
        // A child without all menus opens FeeActivity instead of NavigationActivity, and the flag
        // is kept as false.
        assertEquals(FeeActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(prefs().getBoolean("IsAllMenusKey", true));
    }

    @Test
    public void aNotificationLeadsToItsModuleAfterThePick() {
        login("maya.f", "Maya@123");
        // The splash receives the notification's Type extra, and it is passed on to the child
        // list.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("Type", "Announcement");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        Intent listIntent = next(splash);
        assertEquals("Announcement", listIntent.getStringExtra("Type"));

        Intent opened = pick(childList(listIntent), 0);
        // After the pick, the type becomes a ToActivity value, and home opens straight on the
        // announcements fragment.
        assertEquals("announcements", opened.getStringExtra("ToActivity"));
        NavigationActivity module = home(opened, "announcements");
        assertTrue(module.getSupportFragmentManager().findFragmentById(R.id.content_navigation)
                instanceof AlertsFragment);
        assertEquals("Announcements", module.getTitle().toString());
    }

    // ------------------------------------------------------------------ linked accounts

    @Test
    public void addingAChildByItsLoginRefusesADuplicate() {
        ProfileActivity list = childList(login("maya.f", "Maya@123"));
        AddSiblingsActivity screen = addSiblingScreen(list);
        // The login stored both linked children, so two accounts exist before any adding.
        assertEquals(2, storedAccounts());

        addByLogin(screen, "maya.f", "Maya@123");
        shadowOf(Looper.getMainLooper()).idle();
        // Adding the account already logged in is refused on the phone: the server's login count
        // stays at the first call.
        assertEquals("Account already exists!!", message(latestAlert()));
        assertEquals(1, school.server.calls("CHK_Parentlogin_New").size());

        AddAccountActivity form = addByLogin(screen, "leah.f", "Leah@123");
        // A new login finishes the form once the account is stored; the second recorded call
        // belongs to it and the count becomes 3.
        until(form::isFinishing);
        assertEquals("leah.f", school.server.calls("CHK_Parentlogin_New").get(1).get("username"));
        assertEquals(3, storedAccounts());
    }

    @Test
    public void theDrawerListsTheStoredAccountsAndATapOpensThatChild() {
        ProfileActivity list = childList(login("maya.f", "Maya@123"));
        until(addByLogin(addSiblingScreen(list), "leah.f", "Leah@123")::isFinishing);
        // Accounts are listed in the order they were stored, each as name, class and code on its
        // own line.
        View accounts = drawer(home(pick(list, 0), "Home")).findViewById(R.id.tl_accounts);
        assertEquals("Maya Fernandes\nCasa\n22-GM-014\nRohan Fernandes\nGrade 3\n19-GF-102\nLeah Fernandes\nGrade 1\n23-GF-031\n", text(accounts));

        tappable(accounts, "Leah Fernandes").performClick();
        // Tapping another account starts a new home screen for that child, and its drawer title
        // shows that child.
        NavigationActivity leah = home(next(list), "Home");
        assertEquals("Leah Fernandes", ((TextView) drawer(leah).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theFourthAccountIsTheLast() {
        AddSiblingsActivity screen = addSiblingScreen(childList(login("maya.f", "Maya@123")));
        until(addByLogin(screen, "leah.f", "Leah@123")::isFinishing);
        // One login plus three added accounts makes four stored accounts.
        AddAccountActivity fourth = addByLogin(screen, "arjun.m", "Arjun@123");
        until(fourth::isFinishing);
        assertEquals(4, storedAccounts());

        AddAccountActivity fifth = addByLogin(screen, "rohan.f", "Rohan@123");
        shadowOf(Looper.getMainLooper()).idle();
        // The fifth account is refused with a toast before any request: the form stays open and
        // the server still has three login calls.
        assertEquals("You can not add more than 4 accounts!", ShadowToast.getTextOfLatestToast());
        assertFalse(fifth.isFinishing());
        assertEquals(3, school.server.calls("CHK_Parentlogin_New").size());
        assertEquals(4, storedAccounts());
    }

    @Test
    public void addingASiblingTheSchoolSuggests() {
        AddSiblingsActivity screen = addSiblingScreen(childList(login("maya.f", "Maya@123")));
        // Tapping the suggested child selects it, and the add button then sends the link.
        tappable(screen.findViewById(R.id.ltv_siblings), "Leah Fernandes").performClick();
        screen.findViewById(R.id.btn_add_sibling).performClick();

        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog result = latestAlert();
        assertEquals("Leah Fernandes has been added to your accounts.", message(result));
        JsonArray links = school.server.table("SiblingLinks");
        // The table held one link before; the new row at index 1 joins the first child, 1001, to
        // the added one, 1003.
        assertEquals(2, links.size());
        assertEquals(1001, links.get(1).getAsJsonObject().get("StudentEnrollmentID").getAsInt());
        assertEquals(1003, links.get(1).getAsJsonObject().get("SiblingStudentEnrollmentID").getAsInt());
        // Confirming the result dialog closes the add-sibling screen.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removingALinkedSiblingAfterConfirming() {
        ProfileActivity list = childList(login("maya.f", "Maya@123"));
        ListView rows = list.findViewById(R.id.ltv_profiles);
        // The first row, the logged-in child, has no delete icon; the second row has one.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_delete).getVisibility());
        rows.getChildAt(1).findViewById(R.id.img_delete).performClick();

        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure, you want to delete sibling : Rohan Fernandes", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is still the latest until the removal finishes, so the wait asks for
        // a different AlertDialog.
        until(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog result = latestAlert();
        assertEquals("Rohan Fernandes has been removed from your accounts.", message(result));
        assertEquals(0, school.server.table("SiblingLinks").size());

        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the result refreshes the list, which is waited for until both the adapter and
        // the laid-out rows are down to one.
        until(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        assertTrue(text(rows).contains("Maya Fernandes"));
    }

    // ------------------------------------------------------------------ the dashboard

    @Test
    public void theHomeDashboardShowsTheChildAndTheUnreadCounts() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        View dashboard = home.findViewById(R.id.content_navigation);

        String shown = text(dashboard);
        for (String expected : new String[] {"Maya Fernandes", "Casa >> A", "Greenfield Montessori House",
                "Academic year : 2024-2025", "DOJ : 01/06/2022"}) {
            assertTrue(shown, shown.contains(expected));
        }
        // Each entry's badge holds the unread count the server gave; Attendance shows none, so
        // badge returns "".
        assertEquals("2", badge(dashboard, "Announcements"));
        assertEquals("1", badge(dashboard, "Messages"));
        assertEquals("3", badge(dashboard, "Assignments"));
        assertEquals("", badge(dashboard, "Attendance"));
        ImageView photo = dashboard.findViewById(R.id.img_profile_pic);
        // The profile picture loads in the background, so the test waits for a drawable.
        until(() -> photo.getDrawable() != null);
    }

    /** The unread count on a home menu entry, "" when none is shown. */
    static String badge(View dashboard, String title) {
        TextView count = tappable(dashboard, title).findViewById(R.id.txv_badge_count);
        // A badge that is hidden counts as "", whatever text it still holds.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    // ------------------------------------------------------------------ the module menu

    @Test
    public void openingModulesFromTheHomeMenuAndTheDrawer() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        View grid = home.findViewById(R.id.content_navigation);
        // The web pages are served under the payonline URL from resources, and the about page adds
        // the org parameter to it.
        String web = home.getString(R.string.payonline_url);

        tappable(grid, "About the School").performClick();
        Intent page = next(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web + "/files/pages/school-info.html?org=40", page.getStringExtra("URL"));
        assertEquals("About the School", page.getStringExtra("Title"));

        tappable(grid, "School Website").performClick();
        // The website entry opens a chooser that wraps an ACTION_VIEW intent for the school's
        // address.
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.org/", link.getDataString());

        tappable(grid, "Announcements").performClick();
        Intent module = next(home);
        assertEquals("announcements", module.getStringExtra("ToActivity"));
        // A module entry starts a new NavigationActivity for the module and finishes the current
        // home.
        assertTrue(home.isFinishing());
        NavigationActivity announcements = home(module, "announcements");
        assertTrue(announcements.getSupportFragmentManager().findFragmentById(R.id.content_navigation)
                instanceof AlertsFragment);

        View drawer = drawer(announcements);
        // A drawer entry swaps the fragment in the same activity, so the tag and title change
        // without a new screen.
        tappable(drawer, "Daily Diary").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("classdiary", shownTag(announcements));
        assertEquals("Daily Diary", announcements.getTitle().toString());
        tappable(drawer(announcements), "About the School").performClick();
        assertEquals(WebViewActivity.class.getName(), next(announcements).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ toolbar and drawer

    public static Intent toolbarItem(NavigationActivity home, int id) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Fails if the item is hidden, then runs it as a tap would and idles so its click handler
        // completes.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return started(home);
    }

    @Test
    public void theToolbarOpensTheOtherScreensAndTheGatePassFollowsTheBranch() {
        ProfileActivity list = childList(login("maya.f", "Maya@123"));
        NavigationActivity home = home(pick(list, 0), "Home");
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The gate pass item's visibility depends on the branch, so the test waits until the item
        // exists and is shown.
        until(() -> toolbar.getMenu().findItem(R.id.gate_pass) != null
                && toolbar.getMenu().findItem(R.id.gate_pass).isVisible());

        assertEquals(NotificationsActivity.class.getName(), toolbarItem(home, R.id.notifications).getComponent().getClassName());
        assertEquals(GatePassTabbedActivity.class.getName(), toolbarItem(home, R.id.gate_pass).getComponent().getClassName());
        assertEquals(ProfileTabsActivity.class.getName(), toolbarItem(home, R.id.action_profile).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), toolbarItem(home, R.id.action_info).getComponent().getClassName());
        Intent rate = toolbarItem(home, R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenia.incarnationsmontessori", rate.getDataString());

        // Manage accounts starts nothing that is recorded and finishes the home, leaving the child
        // list open underneath.
        assertNull(toolbarItem(home, R.id.action_manage_accounts));
        assertTrue(home.isFinishing());
        assertFalse(list.isFinishing());

        // Rohan's branch has no gate passes (BranchMenuSettings).
        NavigationActivity rohan = home(pick(list, 1), "Home");
        Toolbar rohansToolbar = rohan.findViewById(R.id.toolbar);
        // For the second child's branch, the gate pass item is added but hidden, while manage
        // accounts is shown.
        until(() -> rohansToolbar.getMenu().findItem(R.id.gate_pass) != null);
        assertFalse(rohansToolbar.getMenu().findItem(R.id.gate_pass).isVisible());
        assertTrue(rohansToolbar.getMenu().findItem(R.id.action_manage_accounts).isVisible());
    }

    @Test
    public void theDrawerHeaderAndSocialLinks() throws Exception {
        // The branch row gets a Facebook address before login; no YouTube address is set, so that
        // icon shows a toast.
        school.row("Branches", "BranchID", "56").addProperty("FacebookURL", "https://facebook.example/greenfield");
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        View drawer = drawer(home);
        String header = text(drawer.findViewById(R.id.nav_profile_bg));
        assertTrue(header, header.contains("Maya Fernandes") && header.contains("22-GM-014") && header.contains("Casa - A"));

        // The picture in the drawer header opens the profile screen.
        drawer.findViewById(R.id.rl_icon).performClick();
        assertEquals(ProfileTabsActivity.class.getName(), next(home).getComponent().getClassName());
        tappable(drawer, "Add account").performClick();
        assertEquals(AddSiblingsActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.facebook).performClick();
        Intent facebook = next(home);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://facebook.example/greenfield", facebook.getDataString());
        home.findViewById(R.id.youtube).performClick();
        assertEquals("youtube Url not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirming() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        assertTrue(prefs().getBoolean("isloggedin", false));
        // Logout starts nothing at first and only asks for confirmation.
        assertNull(toolbarItem(home, R.id.action_logout));
        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure you want logout", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming clears the login flag, opens the login screen and finishes the home.
        assertFalse(prefs().getBoolean("isloggedin", true));
        Intent login = next(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backGoesHomeThenLeaves() {
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        View drawer = drawer(home);
        tappable(drawer, "Announcements").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("announcements", shownTag(home));

        // Back from a module fragment returns to the home fragment and keeps the activity open; a
        // second back finishes it.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", shownTag(home));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
