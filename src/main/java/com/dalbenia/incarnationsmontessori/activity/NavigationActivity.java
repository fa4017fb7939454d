/*
 * Hosts the app's main drawer screen and swaps the screen shown in its content area. onCreate
 * reads the session from shared preferences, fills the drawer header, and builds one account row
 * per stored Profile row. It starts MenuLoadTask only when a network is connected. Screens reach
 * the content area through showFragment, which replaces the content_navigation fragment under a
 * tag; they come from drawer clicks, openScreen by name, openTargetScreen from the launching
 * intent's ToActivity extra, and Back, which falls back to the home fragment. Static fields set in
 * onCreate (prefs, appContext, sessionStore, accountList, accountsTable) are shared with the
 * static helpers, so those helpers must only run after onCreate.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.NavMenuAdapter;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiInterface;
import com.dalbenia.incarnationsmontessori.fragment.AdmissionEnquiryFormFragment;
import com.dalbenia.incarnationsmontessori.fragment.AlertsFragment;
import com.dalbenia.incarnationsmontessori.fragment.AnecdotesFragment;
import com.dalbenia.incarnationsmontessori.fragment.AssignmentsFragment;
import com.dalbenia.incarnationsmontessori.fragment.AttendanceFragment;
import com.dalbenia.incarnationsmontessori.fragment.ClassDiaryFragment;
import com.dalbenia.incarnationsmontessori.fragment.ConversationGroupFragment;
import com.dalbenia.incarnationsmontessori.fragment.DisciplineFragment;
import com.dalbenia.incarnationsmontessori.fragment.DynamicFormsFragment;
import com.dalbenia.incarnationsmontessori.fragment.EvaluationReportCardFragment;
import com.dalbenia.incarnationsmontessori.fragment.EventCalendarFragment;
import com.dalbenia.incarnationsmontessori.fragment.EventsFragment;
import com.dalbenia.incarnationsmontessori.fragment.FeedbackFormsFragment;
import com.dalbenia.incarnationsmontessori.fragment.HandBookFragment;
import com.dalbenia.incarnationsmontessori.fragment.HealthTabsFragment;
import com.dalbenia.incarnationsmontessori.fragment.IPEFragment;
import com.dalbenia.incarnationsmontessori.fragment.ImpressAccountFragment;
import com.dalbenia.incarnationsmontessori.fragment.LearningFragment;
import com.dalbenia.incarnationsmontessori.fragment.LibraryClassFragment;
import com.dalbenia.incarnationsmontessori.fragment.LunchMenuFragment;
import com.dalbenia.incarnationsmontessori.fragment.MenuHomeFragment;
import com.dalbenia.incarnationsmontessori.fragment.MessagesTabsFragment;
import com.dalbenia.incarnationsmontessori.fragment.NewGalleryFragment;
import com.dalbenia.incarnationsmontessori.fragment.ObjectiveFragment;
import com.dalbenia.incarnationsmontessori.fragment.OnlineExamsFragment;
import com.dalbenia.incarnationsmontessori.fragment.OtherExamsReportCardFragment;
import com.dalbenia.incarnationsmontessori.fragment.ParentChatFragment;
import com.dalbenia.incarnationsmontessori.fragment.ParentConcernFormFragment;
import com.dalbenia.incarnationsmontessori.fragment.ReportCardFragment;
import com.dalbenia.incarnationsmontessori.fragment.TimetableFragment;
import com.dalbenia.incarnationsmontessori.fragment.TransportInfoFragment;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;
import com.dalbenia.incarnationsmontessori.model.ModuleItem;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This activity which implements side menu in Material design
 */
public class NavigationActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Class name kept as a log tag; the one Log call in this class passes an empty tag instead.
     */
    private static final String logTag = NavigationActivity.class.getName();

    /**
     * Points at the live instance from onCreate until onDestroy, so other classes and
     * showManageAccounts can reach the activity without holding a reference of their own.
     */
    public static Activity activeInstance;
    // Shared Preferences
    static SharedPreferences prefs;

    /**
     * Application context, assigned in onCreate; loadMenuItems uses it for the inflater and Glide,
     * and the toasts use it, so none of them may run before onCreate.
     */
    static Context appContext;

    /**
     * Read from the primary_color preference with 0 as the default, and used only as the drawer
     * header background.
     */
    int primaryColor;

    /**
     * Created in onCreate; fetchStudentDetails shows it only when it is not already showing, so
     * repeated fetches do not stack dialogs.
     */
    LoadingDialog loadingDialog;
    /**
     * Editor over the same preferences, created once in onCreate and kept statically alongside
     * prefs.
     */
    static SharedPreferences.Editor prefsEditor;

    // Session Store
    static SchoolDatabaseHelper sessionStore;

    // Account Info List
    static ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();

    /**
     * Obtained in onCreate, which records the "Slider Home Screen" screen name and turns
     * collection on.
     */
    FirebaseAnalytics analytics;
    /**
     * Decides the gate pass toolbar item in onCreateOptionsMenu: 1 shows it and any other value,
     * including the default 0, hides it.
     */
    int gatePassEnabled;
    /**
     * branchName comes from branchnameKey and becomes the home title; regId comes from the "regId"
     * preference.
     */
    String branchName, regId;
    /**
     * Social-link footer, hidden in onCreate.
     */
    LinearLayout footer;
    NavigationView navigationView;
    int unusedCount;

    /**
     * When calling menu item from slide menu, the corresponding fragment is displayed and the title is set to menu item
     *
     * @param fragment Fragment to be shown on menu click
     * @param title    Menu item title
     */
    final void showFragment(Fragment fragment, String title, String tag) {
        // A null fragment means the caller opened an activity, or matched no screen. The title,
        // the content fragment and the drawer are then all left as they were.
        if (fragment == null) {
            return;//no fragment is to new be loaded
        }

        //set the toolbar title
        setTitle(title);

        //replace the current content fragment with the the new fragment to be loaded
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The transaction is committed with replace and never added to the back stack, so Back
        // cannot pop to the previous screen; onBackPressed handles that by tag instead.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag set here is what onBackPressed reads to tell whether Home is showing.
        fragmentTransaction.replace(R.id.content_navigation, fragment, tag).commit();

        // close drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the drawer so a pick made from it lands on the new screen; closing an already
        // closed drawer changes nothing.
        drawer.closeDrawer(GravityCompat.START);
    }

    // Fills the side menu with the loaded modules and their items
    static void loadMenuItems(NavigationActivity activity) {
        ((LinearLayout) activity.navigationView.findViewById(R.id.ll_main_home))
                .setOnClickListener(new HomeClickListener(activity));
        // Container for one inflated block per module. It is emptied first, so calling this again
        // after a reload replaces the entries rather than adding a second copy.
        LinearLayout menuLayout = (LinearLayout) activity.navigationView.findViewById(R.id.lst_menu_items);
        // Inflater taken from the application context, so appContext must already be set by
        // onCreate.
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuLayout.removeAllViews();
        // Modules are added in list order, each with its items nested under its label; an empty
        // menuModules leaves the container empty.
        for (int i = 0; i < activity.menuModules.size(); i++) {
            ModuleDetails module = activity.menuModules.get(i);
            LinearLayout moduleLayout = (LinearLayout) inflater.inflate(R.layout.nav_menu_item, null);
            TextView moduleLabel = (TextView) moduleLayout.findViewById(R.id.nav_item_module);
            LinearLayout itemsLayout = (LinearLayout) moduleLayout.findViewById(R.id.ll_menu_items);
            moduleLabel.setText(module.moduleName);
            ArrayList<ModuleItem> items = module.items;
            for (int j = 0; j < items.size(); j++) {
                ModuleItem menuItem = items.get(j);
                LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.nav_item, null);
                TextView itemLabel = (TextView) itemLayout.findViewById(R.id.nav_item_label);
                ImageView itemImage = (ImageView) itemLayout.findViewById(R.id.nav_item_image);
                LinearLayout itemMain = (LinearLayout) itemLayout.findViewById(R.id.ll_main);
                // Each item view carries its ModuleItem as a tag, so one listener type serves
                // every row and the clicked view gives back the item it stands for.
                itemMain.setTag(menuItem);
                itemLabel.setText(menuItem.title);
                itemLabel.setTypeface(activity.typeface);
                String imageUrl = menuItem.imageUrl;
                // An image URL counts as missing when it is null, empty or the text "null" in any
                // case. For example "NULL" shows the bundled noimage drawable instead of a Glide
                // load.
                if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
                    Glide.with(appContext).load(imageUrl).into(itemImage);
                } else {
                    itemImage.setImageResource(R.drawable.noimage);
                }
                // A new listener is created for each item, each bound to the same activity.
                itemMain.setOnClickListener(new MenuItemClickListener(activity));
                itemsLayout.addView(itemLayout);
            }
            menuLayout.addView(moduleLayout);
        }
    }

    // Opens the screen passed in the launching intent, or the home screen when none was given
    static void openTargetScreen(NavigationActivity activity) {
        // A target counts as given only when it is non-null, non-empty and not the text "null";
        // otherwise control falls to the home screen at the end.
        if (activity.targetScreen != null && activity.targetScreen.length() != 0
                && !activity.targetScreen.equalsIgnoreCase("null")) {
            // Names are compared without case, in order, and the first match returns. Each
            // fragment branch uses menuTitle when it is non-empty, else a fixed default. For
            // example, targetScreen "Gallery" with an empty menuTitle shows NewGalleryFragment
            // titled "Photo Gallery" under the tag "gallery".
            if (activity.targetScreen.equalsIgnoreCase("announcements")) {
                activity.showFragment(new AlertsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Announcements", "announcements");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("eventcalendar")) {
                activity.showFragment(new EventCalendarFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Event Calendar", "eventcalendar");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("gallery")) {
                activity.showFragment(new NewGalleryFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Photo Gallery", "gallery");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("assignments")) {
                activity.showFragment(new AssignmentsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Assignments", "assignments");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("feedetails")) {
                // Fee details start FeeActivity on top instead of swapping a fragment, so the
                // content area and title here stay unchanged.
                activity.startActivity(new Intent(activity, FeeActivity.class));
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("reportcard")) {
                activity.showFragment(new ReportCardFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Report Card", "reportcard");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("classdiary")) {
                activity.showFragment(new ClassDiaryFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Daily Diary", "classdiary");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("timetable")) {
                activity.showFragment(new TimetableFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Timetable", "timetable");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("messages")) {
                activity.showFragment(new MessagesTabsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Messages", "messages");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("attendance")) {
                activity.showFragment(new AttendanceFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Attendance", "attendance");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("monthlyevents")) {
                activity.showFragment(new EventsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Monthly Events", "monthlyevents");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("transportinfo")) {
                activity.showFragment(new TransportInfoFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Transport", "transportinfo");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("lunchmenu")) {
                activity.showFragment(new LunchMenuFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Lunch Menu", "lunchmenu");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("library")) {
                activity.showFragment(new LibraryClassFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Library", "library");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("health")) {
                activity.showFragment(new HealthTabsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Health", "health");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("objectiveexams")) {
                activity.showFragment(new ObjectiveFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Objective Exams", "objectiveexams");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("learning")) {
                activity.showFragment(new LearningFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Learning", "learning");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("onlineexam")) {
                activity.showFragment(new OnlineExamsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Online Exams", "onlineexam");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("anecdotes")) {
                activity.showFragment(new AnecdotesFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Anecdotes", "anecdotes");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("chat")) {
                activity.showFragment(new ParentChatFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Chat", "chat");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("parentconcernform")) {
                activity.showFragment(new ParentConcernFormFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Parent Concern Form", "parentconcernform");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("schoolstore")) {
                // The school store is also an activity rather than a fragment, so nothing in the
                // content area changes.
                activity.startActivity(new Intent(activity, SchoolStoreHomeActivity.class));
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("dynamicforms")) {
                activity.showFragment(new DynamicFormsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Student Forms", "dynamicforms");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("feedbackforms")) {
                activity.showFragment(new FeedbackFormsFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Feedback Forms", "feedbackforms");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("evaluationreportcard")) {
                activity.showFragment(new EvaluationReportCardFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Evaluation Report Card",
                        "evaluationreportcard");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("impressaccount")) {
                activity.showFragment(new ImpressAccountFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Impress Account", "impressaccount");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("hand_book")) {
                activity.showFragment(new HandBookFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Hand Book", "hand_book");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("ipeexams")) {
                activity.showFragment(new IPEFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "IPE Exams", "ipeexams");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("discipline")) {
                activity.showFragment(new DisciplineFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Discipline", "discipline");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("conversations")) {
                activity.showFragment(new ConversationGroupFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Conversation", "conversations");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("siblingenquiry")) {
                activity.showFragment(new AdmissionEnquiryFormFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Sibling Enquiry", "siblingenquiry");
                return;
            }
            if (activity.targetScreen.equalsIgnoreCase("otherexams")) {
                activity.showFragment(new OtherExamsReportCardFragment(),
                        activity.menuTitle.length() > 0 ? activity.menuTitle : "Other Exams", "siblingenquiry");
            }
            // A target that matched no name returns here without showing anything; only a missing
            // target reaches the home screen below.
            return;
        }
        // Concatenating the Spanned from Html.fromHtml with "" keeps only its plain text, so the
        // title is just the branch name without the small-text span. When branchName is null the
        // text "null" is shown.
        String title = "" + Html.fromHtml("<small>" + activity.branchName + "</small>");
        // The tag "Home" is capitalised here; onBackPressed compares it without case, so "home"
        // from the drawer path matches too.
        activity.showFragment(new MenuHomeFragment(), title, "Home");
    }

    static void fetchStudentDetails(NavigationActivity activity) {
        // The dialog is shown before the request goes out and is not dismissed by this method.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
        // A client is built on the payonline_url base each time this runs, and the API interface
        // is created from it.
        ApiInterface apiService = ApiClient.createClient(activity.getString(R.string.payonline_url)).create(ApiInterface.class);
        // The parsed id is sent with the request. The call throws NumberFormatException when the
        // enrollment id is not numeric, which stops the request from being sent. The default "0"
        // parses.
        int enrollmentId = Integer.parseInt(activity.studentEnrollmentId);
        // enqueue returns at once; the response is delivered later to a StudentDetailsCallback
        // constructed with this activity.
        apiService.getStudentDetails(enrollmentId).enqueue(new StudentDetailsCallback(activity));
    }

    /**
     * Handles menu item click on side menu
     *
     * @param item Menu item which is clicked
     * @return Whether the item has been handled
     */

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        String screenName = item.getTitleCondensed().toString();
        // The condensed title is used as the screen key, separate from the visible title used for
        // the toolbar. The three keys checked first open a task or an activity and return early,
        // so the item is not checked and showFragment, which closes the drawer, is not called.
        if (screenName.equalsIgnoreCase("designmatecontent")) {
            // The content task runs only with a network; otherwise a toast is shown and nothing
            // else changes.
            if (AppUtils.isNetworkAvailable(appContext)) {
                new DesignmateContentTask(NavigationActivity.this).execute();
            } else {
                Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (screenName.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(this, FeeActivity.class));
            return true;
        }
        if (screenName.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
            return true;
        }

        // fragment stays null unless a case below sets it, and tag defaults to the key itself.
        Fragment fragment = null;
        String tag = screenName;
        Intent intent;

        // A String switch is case-sensitive, unlike the checks above. For example "Gallery"
        // matches no case, leaves fragment null, and showFragment then returns without changing
        // the screen, though the item is still checked below.
        switch (screenName) {
            case "home":
                String mTitle = branchName;
                mTitle = mTitle + "";
                // showFragment later sets the title again from item.getTitle(), so for home the
                // toolbar ends with the item's own title.
                setTitle("" + Html.fromHtml("<small>" + mTitle + "</small>"));
                fragment = new MenuHomeFragment();
                tag = "home";
                break;
            case "announcements":
                fragment = new AlertsFragment();
                tag = "announcements";
                break;
            case "eventcalendar":
                fragment = new EventCalendarFragment();
                tag = "eventcalendar";
                break;
            case "gallery":
                fragment = new NewGalleryFragment();
                tag = "gallery";
                break;
            case "assignments":
                fragment = new AssignmentsFragment();
                tag = "assignments";
                break;

            case "reportcard":

                fragment = new ReportCardFragment();
                tag = "reportcard";
                break;
            case "feedetails":
                intent = new Intent(NavigationActivity.this, FeeActivity.class);
                startActivity(intent);
                break;

            case "feedbackforms":
                fragment = new FeedbackFormsFragment();
                tag = "feedbackforms";
                break;
            case "classdiary":
                fragment = new ClassDiaryFragment();
                tag = "classdiary";
                break;
            case "timetable":
                fragment = new TimetableFragment();
                tag = "timetable";
                break;
            case "conversations":
                fragment = new ConversationGroupFragment();
                tag = "conversations";
                break;
            case "messages":
                fragment = new MessagesTabsFragment();
                tag = "messages";
                break;
            case "attendance":
                fragment = new AttendanceFragment();
                tag = "attendance";
                break;
            case "monthlyevents":
                fragment = new EventsFragment();
                tag = "monthlyevents";
                break;
            case "transportinfo":
                fragment = new TransportInfoFragment();
                tag = "transportinfo";
                break;
            case "lunchmenu":
                fragment = new LunchMenuFragment();
                tag = "lunchmenu";
                break;
            case "library":
                fragment = new LibraryClassFragment();
                tag = "library";
                break;
            case "anecdotes":
                fragment = new AnecdotesFragment();
                tag = "anecdotes";
                break;
            case "objectiveexams":
                fragment = new ObjectiveFragment();
                tag = "objectiveexams";
                break;
            case "otherexams":
                fragment = new OtherExamsReportCardFragment();
                tag = "otherexams";
                break;
            case "siblingenquiry":
                fragment = new AdmissionEnquiryFormFragment();
                tag = "siblingenquiry";
                break;
            case "health":
                fragment = new HealthTabsFragment();
                tag = "health";
                break;
            case "dynamicforms":
                fragment = new DynamicFormsFragment();
                tag = "dynamicforms";
                break;
            case "learning":
                fragment = new LearningFragment();
                tag = "learning";
                break;
            case "onlineexam":
                fragment = new OnlineExamsFragment();
                tag = "onlineexam";
                break;
            case "chat":
                fragment = new ParentChatFragment();
                tag = "chat";
                break;
            case "schoolstore":
                intent = new Intent(this, SchoolStoreHomeActivity.class);
                startActivity(intent);
                break;
            case "parentconcernform":
                fragment = new ParentConcernFormFragment();
                tag = "parentconcernform";
                break;
            case "hand_book":
                fragment = new HandBookFragment();
                tag = "hand_book";
                break;
            case "evaluationreportcard":
                fragment = new EvaluationReportCardFragment();
                tag = "evaluationreportcard";
                break;
            case "ipeexams":
                fragment = new IPEFragment();
                tag = "ipeexams";
                break;

            case "impressaccount":
                fragment = new ImpressAccountFragment();
                tag = "impressaccount";
                break;
        }

        // The item is checked before the fragment is shown, so the drawer highlights it even when
        // no fragment was chosen.
        item.setChecked(true);

        // The toolbar title is the item's visible title, not the condensed key used to pick the
        // screen.
        showFragment(fragment, item.getTitle().toString(), tag);

        // Returning true tells the NavigationView the selection was handled, so it displays the
        // item as selected.
        return true;
    }

    // Shows the fragment or activity for the given screen name
    public final boolean openScreen(String screenName, String screenTitle) {
        // The same three early exits as onNavigationItemSelected. They compare without case, while
        // the switches below only accept exact lower-case names.
        if (screenName.equalsIgnoreCase("designmatecontent")) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                new DesignmateContentTask(NavigationActivity.this).execute();
            } else {
                Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (screenName.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(this, FeeActivity.class));
            return true;
        }
        if (screenName.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
            return true;
        }

        Fragment fragment = null;
        String tag = screenName;
        // Resolves the name in two steps: name to a fixed index, then index to fragment and tag.
        // For example "library" maps to 14, then to LibraryClassFragment tagged "library". An
        // unknown name keeps -1, which no case matches, so fragment stays null. The indexes are
        // not in name order (feedbackforms is 24, anecdotes 19), so a new screen needs an unused
        // index added to both switches.
        int menuIndex = -1;
        // The caller's title is used as is for every screen except home, which replaces it with
        // the branch name.
        String title = screenTitle;
        Intent intent;

        switch (screenName) {
            case "home":
                menuIndex = 0;
                break;
            case "announcements":
                menuIndex = 1;
                break;
            case "eventcalendar":
                menuIndex = 2;
                break;
            case "gallery":
                menuIndex = 3;
                break;
            case "assignments":
                menuIndex = 4;
                break;
            case "feedetails":
                menuIndex = 5;
                break;
            case "feedbackforms":
                menuIndex = 24;
                break;
            case "reportcard":
                menuIndex = 6;
                break;
            case "classdiary":
                menuIndex = 7;
                break;
            case "timetable":
                menuIndex = 8;
                break;
            case "conversations":
                menuIndex = 30;
                break;
            case "messages":
                menuIndex = 9;
                break;
            case "attendance":
                menuIndex = 10;
                break;
            case "monthlyevents":
                menuIndex = 11;
                break;
            case "transportinfo":
                menuIndex = 12;
                break;
            case "lunchmenu":
                menuIndex = 13;
                break;
            case "library":
                menuIndex = 14;
                break;
            case "anecdotes":
                menuIndex = 19;
                break;
            case "objectiveexams":
                menuIndex = 16;
                break;
            case "otherexams":
                menuIndex = 32;
                break;
            case "siblingenquiry":
                menuIndex = 31;
                break;
            case "health":
                menuIndex = 15;
                break;
            case "dynamicforms":
                menuIndex = 23;
                break;
            case "learning":
                menuIndex = 17;
                break;
            case "onlineexam":
                menuIndex = 18;
                break;
            case "chat":
                menuIndex = 20;
                break;
            case "schoolstore":
                menuIndex = 22;
                break;
            case "parentconcernform":
                menuIndex = 21;
                break;
            case "hand_book":
                menuIndex = 27;
                break;
            case "evaluationreportcard":
                menuIndex = 25;
                break;
            case "ipeexams":
                menuIndex = 28;
                break;
            case "impressaccount":
                menuIndex = 26;
                break;
            case "discipline":
                menuIndex = 29;
                break;
            case "designmatecontent":
                menuIndex = 33;
                break;
        }
        switch (menuIndex) {
            case 0:
                String mTitle = branchName;
                mTitle = mTitle + "";
                // As in openTargetScreen, only the plain text of the branch name is kept; null
                // becomes the text "null".
                title = "" + Html.fromHtml("<small>" + mTitle + "</small>");
                fragment = new MenuHomeFragment();
                tag = "home";
                break;
            case 1:
                fragment = new AlertsFragment();
                tag = "announcements";
                break;
            case 2:
                fragment = new EventCalendarFragment();
                tag = "eventcalendar";
                break;
            case 3:
                fragment = new NewGalleryFragment();
                tag = "gallery";
                break;
            case 4:
                fragment = new AssignmentsFragment();
                tag = "assignments";
                break;

            case 5:
                intent = new Intent(NavigationActivity.this, FeeActivity.class);
                startActivity(intent);
                break;
            case 6:
                fragment = new ReportCardFragment();
                tag = "reportcard";
                break;
            case 7:
                fragment = new ClassDiaryFragment();
                tag = "classdiary";
                break;
            case 8:
                fragment = new TimetableFragment();
                tag = "timetable";
                break;
            case 9:
                fragment = new MessagesTabsFragment();
                tag = "messages";
                break;
            case 10:
                fragment = new AttendanceFragment();
                tag = "attendance";
                break;
            case 11:
                fragment = new EventsFragment();
                tag = "monthlyevents";
                break;
            case 12:
                fragment = new TransportInfoFragment();
                tag = "transportinfo";
                break;

            case 13:
                fragment = new LunchMenuFragment();
                tag = "lunchmenu";
                break;
            case 14:
                fragment = new LibraryClassFragment();
                tag = "library";
                break;
            case 15:
                fragment = new HealthTabsFragment();
                tag = "health";
                break;
            case 16:
                fragment = new ObjectiveFragment();
                tag = "objectiveexams";
                break;
            case 17:
                fragment = new LearningFragment();
                tag = "learning";
                break;
            case 18:
                fragment = new OnlineExamsFragment();
                tag = "onlineexam";
                break;
            case 19:
                fragment = new AnecdotesFragment();
                tag = "anecdotes";
                break;
            case 20:
                fragment = new ParentChatFragment();
                tag = "chat";
                break;

            case 21:
                fragment = new ParentConcernFormFragment();
                tag = "parentconcernform";
                break;

            case 22:
                intent = new Intent(this, SchoolStoreHomeActivity.class);
                startActivity(intent);
                break;

            case 23:
                fragment = new DynamicFormsFragment();
                tag = "dynamicforms";
                break;
            case 24:
                fragment = new FeedbackFormsFragment();
                tag = "feedbackforms";
                break;
            case 27:
                fragment = new HandBookFragment();
                tag = "hand_book";
                break;
            case 25:
                fragment = new EvaluationReportCardFragment();
                tag = "evaluationreportcard";
                break;
            case 28:
                fragment = new IPEFragment();
                tag = "ipeexams";

                break;
            case 26:
                fragment = new ImpressAccountFragment();
                tag = "impressaccount";

                break;
            case 29:
                fragment = new DisciplineFragment();
                tag ="discipline";
                break;
            case 31:
                fragment = new AdmissionEnquiryFormFragment();
                tag = "siblingenquiry";
                break;
            case 30:
                fragment = new ConversationGroupFragment();
                tag="conversations";
                break;
            case 32:
                fragment = new OtherExamsReportCardFragment();
                tag = "otherexams";
                break;
            case 33:
                if (AppUtils.isNetworkAvailable(appContext)) {
                    new DesignmateContentTask(NavigationActivity.this).execute();
                } else {
                    Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        // For indexes that launched an activity or ran the content task, fragment is still null
        // and showFragment leaves the screen and drawer unchanged.
        showFragment(fragment, title, tag);

        // Returns true for every name, including unknown ones.
        return true;
    }

    /**
     * Drawer header views found in onCreate.
     */
    ImageView downArrow;
    LinearLayout accountsLayout;
    ScrollView scrollView;
    /**
     * Static so onClick's default branch can map a tapped row to its position. Rows are added in
     * the same loop that fills accountList, so row index i matches list entry i.
     */
    static TableLayout accountsTable;
    /**
     * Modules rendered by loadMenuItems in list order; starts empty.
     */
    ArrayList<ModuleDetails> menuModules = new ArrayList<>();

    /**
     * Built in onCreate. Its OK button goes through onClick, which leads to LoginActivity.
     */
    private Dialog alertDialog;
    private TextView alertText, alertOkButton;
    /**
     * Read from schoolNameURLkey in onCreate, with "" as the default.
     */
    String schoolNameUrl = "";

    private ImageView facebookIcon,youtubeIcon,twitterIcon,webIcon;
    /**
     * Manage-accounts row of the drawer, found in onCreate and kept statically.
     */
    static RelativeLayout manageAccountLayout;

    /**
     * Calibri loaded from assets in onCreate and applied to the header texts, menu items and
     * account rows.
     */
    Typeface typeface;

    /**
     * Session values default to "0" or "" until onCreate reads them. Each read passes the current
     * value as its default, so a missing key keeps these initial values.
     */
    String userId = "0", organisationName = "", organisationId = "0", userTypeId = "0", branchId = "0";
    /**
     * An enrollment id of "0" is what fetchStudentDetails parses when no id was stored.
     */
    String studentEnrollmentId = "0", profileName = "", locationName = "", academicYearId = "0";
    MenuItem gatePassItem;
    private MenuItem manageAccountsItem;
    /**
     * Read from SiblingCount; onCreateOptionsMenu shows manage accounts only above 1. For example
     * 2 shows it and 1 or the default 0 hides it.
     */
    private int siblingCount;
    boolean loaded = true;
    boolean firstLaunch = true;
    Dialog loginDialog = null;
    NavMenuAdapter menuAdapter = null;
    /**
     * Filled inside onCreate's try block in order. If a later step throws, the fields after it
     * keep "". For example, if getPackageInfo fails, appVersion and playStoreUrl stay empty while
     * packageName and deviceId are already set.
     */
    String playStoreUrl = "", deviceModel = "", deviceManufacturer = "", deviceInfo = "", appVersion = "", packageName = "";
    String deviceId = "";

    @Override
    public void onClick(View v) {

        // One listener serves the alert OK button, the four social icons and the account rows,
        // told apart by view id; anything without one of those ids reaches default.
        switch (v.getId())
        {
            case R.id.ok_alert_dialog:
                // Acts only while the dialog is showing. It dismisses the dialog and opens
                // LoginActivity with From=FromSplash. It finishes ProfileActivity's current
                // instance when there is one, then finishes this activity.
                if ((alertDialog != null) && alertDialog.isShowing()) {
                    alertDialog.dismiss();

                    Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
                    intent.putExtra("From","FromSplash");
                    if (ProfileActivity.currentActivity != null) {
                        ProfileActivity.currentActivity.finish();
                    }
                    startActivity(intent);
                    finish();

                }
                break;
            case R.id.facebook:
                // Each link is read from preferences and counts as missing when it is empty or the
                // text "null". For Facebook a missing URL does nothing, and the toast appears only
                // when startActivity throws, for example when no app handles the URL.
                String socialfb = prefs.getString("FacebookURL", "");
                if(socialfb !=null && !socialfb.equalsIgnoreCase("null") && socialfb.length()>0){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialfb)));
                    }catch (Exception e){
                        Toast.makeText(appContext, "Facebook Url not found", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.youtube:
                // For YouTube, unlike Facebook, the toast is shown when the URL is missing.
                String socialyoutube = prefs.getString("YouTubeURL", "");
                if(socialyoutube!=null && socialyoutube.length()>0 && !socialyoutube.equalsIgnoreCase("null") )
                {
                    Uri uri = Uri.parse(socialyoutube);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else{
                    Toast.makeText(appContext, "youtube Url not found", Toast.LENGTH_SHORT).show();

                }break;

            case R.id.twitter:
                String socialtw = prefs.getString("TwitterURL", "");
                if(socialtw!=null && socialtw.length()>0 && !socialtw.equalsIgnoreCase("null")){
                    // The break inside try leaves the switch after a successful start. If
                    // startActivity throws, the empty catch falls through to the toast, so a
                    // missing URL and one that cannot be opened both show it.
                    try{Uri uri = Uri.parse(socialtw);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;}catch (Exception e){}
                }
                Toast.makeText(appContext, "Twitter Url not found", Toast.LENGTH_SHORT).show();
                break;
            case R.id.web:
                String socialweb = prefs.getString("BranchWebsiteUrl", "");
                if(socialweb!=null && socialweb.length()>0 && !socialweb.equalsIgnoreCase("null")){
                    // Same pattern as Twitter: success breaks out, and a missing or failing URL
                    // ends at the toast.
                    try{Uri uri = Uri.parse(socialweb);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;}catch (Exception e){}
                }
                Toast.makeText(appContext, "Branch Website Url not found", Toast.LENGTH_SHORT).show();
                break;

            default:
                // A row of the drawer's accounts: that child is saved as the child list saves a
                // pick, and its home opens in place of this one.
                int account = accountsTable.indexOfChild(v);
                // indexOfChild returns -1 for a view that is not a row of the table, so the social
                // and alert views never reach the account lookup. finish() only schedules
                // teardown, so the saveProfile call on the next line still runs.
                if (account >= 0) {
                    finish();
                    ((ProfileActivity) ProfileActivity.currentActivity).saveProfile(accountList.get(account));
                }
        }
    }

    /** An account stored on the device (a row of the Profile table), with the details a pick saves. */
    static AccountInfo storedAccount(Cursor stored) {
        // Reads the cursor's current row without moving it; the caller positions it. Columns are
        // looked up by name, so their order in the table does not matter.
        AccountInfo account = new AccountInfo();
        account.name = stored.getString(stored.getColumnIndex("Name"));
        account.locationName = stored.getString(stored.getColumnIndex("Location_name"));
        account.organisationName = stored.getString(stored.getColumnIndex("Organization_name"));
        account.branchName = stored.getString(stored.getColumnIndex("Branch_name"));
        account.branchAddress = stored.getString(stored.getColumnIndex("Branch_address"));
        account.sectionName = stored.getString(stored.getColumnIndex("sectionname"));
        account.className = stored.getString(stored.getColumnIndex("mclass"));
        account.academicYear = stored.getString(stored.getColumnIndex("Academic_year"));
        account.enrollmentCode = stored.getString(stored.getColumnIndex("Enrollment_Code"));
        // The code and the enrollment code carry the same value, as do profilePicUrl and
        // profilePicPath below.
        account.code = account.enrollmentCode;
        account.dob = stored.getString(stored.getColumnIndex("Date_of_birth"));
        account.gender = stored.getString(stored.getColumnIndex("gender"));
        account.fatherName = stored.getString(stored.getColumnIndex("Father_name"));
        account.motherName = stored.getString(stored.getColumnIndex("Mother_name"));
        account.fatherPhone = stored.getString(stored.getColumnIndex("Father_phone"));
        account.fatherEmail = stored.getString(stored.getColumnIndex("Father_email_id"));
        account.motherPhone = stored.getString(stored.getColumnIndex("Mother_phone"));
        account.motherEmail = stored.getString(stored.getColumnIndex("Mother_email_id"));
        account.studentReferencesCode = stored.getString(stored.getColumnIndex("Reference_code"));
        account.classGroupName = stored.getString(stored.getColumnIndex("Class_group"));
        account.address = stored.getString(stored.getColumnIndex("Parent_address"));
        account.profilePicPath = stored.getString(stored.getColumnIndex("Profile_pic_path"));
        account.profilePicUrl = account.profilePicPath;
        account.userId = stored.getString(stored.getColumnIndex("User_id"));
        account.studentEnrollmentId = stored.getString(stored.getColumnIndex("Student_enrolment_id"));
        account.classId = stored.getString(stored.getColumnIndex("Class_id"));
        account.branchSectionId = stored.getString(stored.getColumnIndex("Branch_section_id"));
        account.academicYearId = stored.getString(stored.getColumnIndex("Academic_year_id"));
        account.organisationId = stored.getString(stored.getColumnIndex("Organization_id"));
        account.locId = stored.getString(stored.getColumnIndex("Location_id"));
        account.branchId = stored.getString(stored.getColumnIndex("Branch_id"));
        account.classTeacherName = stored.getString(stored.getColumnIndex("Class_Teacher"));
        account.aadharNo = stored.getString(stored.getColumnIndex("Aadhar_Number"));
        account.bloodGroup = stored.getString(stored.getColumnIndex("Blood_Group"));
        account.userTypeId = stored.getString(stored.getColumnIndex("User_type_id"));
        account.studentGuid = stored.getString(stored.getColumnIndex("Student_GUID"));
        account.branchGuid = stored.getString(stored.getColumnIndex("Branch_GUID"));
        // A stored account opens its home.
        account.isAllMenus = true;
        return account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        analytics= FirebaseAnalytics.getInstance(this);
        // Records the screen name without overriding the class name.
        analytics.setCurrentScreen(this, "Slider Home Screen", null /* class override */);
        analytics.setAnalyticsCollectionEnabled(true);
        // Published for other classes until onDestroy clears it.
        activeInstance = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Zero elevation removes the toolbar's shadow.
        getSupportActionBar().setElevation(0.0F);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // Set after the status bar call, which takes the application context directly, and before
        // anything that uses appContext.
        appContext = getApplicationContext();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer, and syncState makes the toolbar icon match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        footer=(LinearLayout)findViewById(R.id.footer);
        facebookIcon=(ImageView)findViewById(R.id.facebook);
        youtubeIcon=(ImageView)findViewById(R.id.youtube);
        twitterIcon=(ImageView)findViewById(R.id.twitter);
        webIcon=(ImageView)findViewById(R.id.web);

        facebookIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        webIcon.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        // The social-link footer starts hidden; nothing in onCreate shows it.
        footer.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // targetScreen stays null when the key is absent. menuTitle falls back to "", which
            // openTargetScreen reads as no custom title.
            targetScreen = extras.getString("ToActivity");
            menuTitle = extras.getString("MenuTitle", "");
        }

        sessionStore = new SchoolDatabaseHelper(appContext);

        loadingDialog = new LoadingDialog(NavigationActivity.this);

          /* Get storage for buffering Session Information*/
        prefs = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Each read keeps the field's current value as the default; a missing primary_color leaves
        // 0.
        primaryColor = prefs.getInt("primary_color", primaryColor);

        siblingCount = prefs.getInt("SiblingCount", siblingCount);
        organisationName = prefs.getString("OrganisationNameKey", organisationName);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);

        userId = prefs.getString("UseridKey", userId);
        organisationId = prefs.getString("orgnizationIdKey", organisationId);
        userTypeId = prefs.getString("UserTypeIdKey", userTypeId);
        branchId = prefs.getString("BranchIdKey", branchId);
        locationName = prefs.getString("LocationName", locationName);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        // The typeface is created before the account adapter below, which is given it.
        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        branchName = prefs.getString("branchnameKey", branchName);

        scrollView = (ScrollView) navigationView.findViewById(R.id.scrl);
        downArrow = (ImageView) navigationView.findViewById(R.id.downarrow);
        ImageView nav_profile_photo = (ImageView) navigationView.findViewById(R.id.icon);
        TextView accountName = (TextView) navigationView.findViewById(R.id.title);
        TextView accountEmail = (TextView) navigationView.findViewById(R.id.enrollmentid);
        TextView classname = (TextView) navigationView.findViewById(R.id.classname);
        RelativeLayout rl_icon=(RelativeLayout)navigationView.findViewById(R.id.rl_icon);
        RelativeLayout headerLayout=(RelativeLayout)navigationView.findViewById(R.id.nav_profile_bg);
        headerLayout.setBackgroundColor(primaryColor);
        accountsLayout = (LinearLayout) navigationView.findViewById(R.id.ll_accounts);
        accountsTable = (TableLayout) navigationView.findViewById(R.id.tl_accounts);
        // The accounts stored on the device, a row each; a tap picks that child (onClick).
        menuAdapter = new NavMenuAdapter(this, accountList, typeface);
        accountList.clear();
        Cursor stored = sessionStore.getProfile();
        // moveToNext starts before the first row, so every row is visited once; an empty table
        // adds no rows.
        while (stored.moveToNext()) {
            accountList.add(storedAccount(stored));
            // The row is built right after its entry is added, at the newest index, so row i
            // always shows accountList entry i.
            View row = menuAdapter.getView(accountList.size() - 1, null, accountsTable);
            row.setOnClickListener(this);
            accountsTable.addView(row);
        }
        // The cursor is closed once all rows are read.
        stored.close();

        RelativeLayout addaccountLayout = (RelativeLayout) navigationView.findViewById(R.id.rl_addaccount);
        manageAccountLayout = (RelativeLayout) navigationView.findViewById(R.id.rl_manageaccount);
        navigationView.findViewById(R.id.rl_enrollmentid);
        navigationView.findViewById(R.id.rl_logout);
        String profilePath = prefs.getString("ProfilePicPath", "");
        String name = prefs.getString("Name", "");
        String className = prefs.getString("Class", "");
        schoolNameUrl = prefs.getString("schoolNameURLkey", schoolNameUrl);
        String section = prefs.getString("SectionNameKey", "");
        String enrollmentCode = prefs.getString("EnrollmentCode", "");

        RequestCreator requestCreator;
        // A stored profile picture path loads with no placeholder; an empty path loads the bundled
        // nopicture. Both are circle-cropped and resized to 100x100.
        if(profilePath.length()>0)
            requestCreator = Picasso.get()
                    .load(profilePath)
                    .noPlaceholder()
                    .transform(new CircleTransform(100))
                    .resize(100,100)
                    .centerCrop();
        else
            requestCreator = Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new CircleTransform(100))
                    .resize(100,100)
                    .centerCrop();

        // Loads into the header photo without a callback.
        requestCreator.into(nav_profile_photo,null);
        accountName.setTypeface(typeface);
        accountEmail.setTypeface(typeface);
        classname.setTypeface(typeface);

        accountName.setText(name);
        accountEmail.setText(enrollmentCode);
        // Class and section joined with " - ". For example "5" and "A" give "5 - A", and two empty
        // values give " - ".
        classname.setText(className + " - " + section);

        addaccountLayout.setOnClickListener(new AddAccountClickListener(this));
        rl_icon.setOnClickListener(new ProfileClickListener(this));

        /*
         * Check for permissions in OS version marshmallow
         * **/
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions exist only from API 23, so older versions skip the request.
            requestPermissions();
        }

        regId = prefs.getString("regId", "");

        deviceModel = android.os.Build.MODEL;
        deviceManufacturer = android.os.Build.MANUFACTURER;
        deviceInfo = "Android," + deviceManufacturer + "," + deviceModel;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String device_unique_id = null;
            // Below API 23 the permission is granted at install, so the telephony id is read
            // directly; from 23 it is read only when READ_PHONE_STATE is granted, otherwise it
            // stays null.
            if ( Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ) {
                device_unique_id = telephonyManager.getDeviceId();
            }
            String device_android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String device_serial = null;
            // Build.SERIAL is read only above API 8.
            if (Build.VERSION.SDK_INT > 8) device_serial = android.os.Build.SERIAL;

            // The first non-null source wins, and a two-digit prefix records which one it was. For
            // example, no telephony id but an Android ID "abc" gives "02abc". When all three are
            // null, deviceId becomes null.
            if (device_unique_id != null) device_unique_id = "01"+device_unique_id;
            else if (device_android_id != null) device_unique_id = "02"+device_android_id;
            else if(device_serial != null) device_unique_id = "03"+device_serial;

            deviceId = device_unique_id;

            packageName = getApplicationContext().getPackageName();
            // The version name of this package; a failure here jumps to the catch below and leaves
            // appVersion and playStoreUrl at "".
            appVersion = this.getPackageManager().getPackageInfo(packageName, 0).versionName;
            Log.v("","versionName:: "+appVersion);
            // Store link built from the package name for later use.
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        } catch (Exception e) {
            // Any failure in the block is only logged, and onCreate goes on with whatever fields
            // were set before it.
            e.printStackTrace();
        }
        // Show the AlertDialog
        alertDialog = new Dialog(NavigationActivity.this, R.style.Theme_Dialog);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(lp);
        // dimAmount only takes effect with FLAG_DIM_BEHIND, which is added here.
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        // Touching outside closes the dialog without going through the OK handler, so that path
        // does not lead to LoginActivity.
        alertDialog.setCanceledOnTouchOutside(true);

        alertText = (TextView) alertDialog.findViewById(R.id.alert_text);
        alertOkButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        // OK is handled in onClick by its view id.
        alertOkButton.setOnClickListener(this);

        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so it is checked first. The menu
        // loads only when a network is both available and connected; otherwise a toast is shown
        // and the drawer's module list is not filled.
        if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()) {
            new MenuLoadTask(NavigationActivity.this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MenuBuilder belongs to the support library's restricted API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The gate pass item is null-checked, then shown only when gatePassEnabled is 1.
        gatePassItem = menu.findItem(R.id.gate_pass);
        if (gatePassItem != null) {
            if (gatePassEnabled == 1)
                gatePassItem.setVisible(true);
            else
                gatePassItem.setVisible(false);
        }
        manageAccountsItem = menu.findItem(R.id.action_manage_accounts);
        // Manage accounts is shown only when more than one sibling is recorded.
        if (siblingCount > 1)
            manageAccountsItem.setVisible(true);
        else
            manageAccountsItem.setVisible(false);

        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            // Makes the overflow menu show item icons, which it hides by default.
            m.setOptionalIconsVisible(true);
        }

        // Returning true displays the menu.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Does the same as onCreateOptionsMenu through reflection, matched by the class's
            // simple name. A missing method is ignored and the menu opens without icons, while any
            // other reflection failure is rethrown as a RuntimeException.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_logout) {
            // The confirmation dialog is themed through a ContextThemeWrapper; the YES and NO
            // listeners are each constructed with this activity.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(NavigationActivity.this,
                    R.style.MyDialogTheme));
            alertDialogBuilder.setMessage("Are you sure you want logout");
            alertDialogBuilder.setPositiveButton("YES",new OptionsLogoutYesListener(NavigationActivity.this));
            alertDialogBuilder.setNegativeButton("NO",new OptionsLogoutNoListener(NavigationActivity.this));
            alertDialogBuilder.show();
        } else if (itemId == R.id.notifications) {
            // Notifications open as a separate activity on top.
            startActivity(new Intent(this, NotificationsActivity.class));
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference set in onCreate before the activity is torn down.
        activeInstance = null;

        super.onDestroy();
    }

    /**
     * Asks for confirmation before logging out
     */
    public boolean logout(MenuItem item) {
        // Same confirmation as the toolbar logout, but with the LogoutYesListener and
        // LogoutNoListener pair.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(NavigationActivity.this,
                R.style.MyDialogTheme));
        alertDialogBuilder.setMessage("Are you sure you want logout");

        alertDialogBuilder.setPositiveButton("YES",new LogoutYesListener(NavigationActivity.this));
        alertDialogBuilder.setNegativeButton("NO",new LogoutNoListener(NavigationActivity.this));
        alertDialogBuilder.show();
        // Returns true to mark the item as handled.
        return true;
    }

    // This method is used for show the particular logged in account profile
    public boolean showProfile(MenuItem item) {
        // Opens the profile tabs on top of this screen.
        Intent profileIntent = new Intent(this, ProfileTabsActivity.class);
        startActivity(profileIntent);
        return true;
    }

    public boolean addAccount(MenuItem item) {
        // Started from the application context rather than this activity.
        Intent intent = new Intent(getApplicationContext(), AddSiblingsActivity.class);
        startActivity(intent);
        return true;

    }

    public boolean changePassword(MenuItem item) {
        // Opens the change-password screen on top of this one.
        Intent ncpIntent = new Intent(this, ChangePasswordActivity.class);
        startActivity(ncpIntent);
        return true;

    }

    /**
     * Handler when Manage Accounts option is selected from Side Menu or Toolbar menu
     *
     * @param item MenuItem of Manage Accounts
     * @return Indicates whether the selection was handled
     */
    public boolean showManageAccounts(MenuItem item) {
        // Finishes the instance held in activeInstance, then this one. When they are the same
        // activity, the second call has no further effect.
        if (activeInstance != null)
            activeInstance.finish();

        finish();
        return true;
    }

    /**
     * Start InfoActivity
     *
     * @param item MenuItem Info on clicking
     * @return Indicates whether the selection was handled
     */
    public boolean showInfo(MenuItem item) {
        // Opens the info screen on top of this one.
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
        return true;
    }

    public boolean rateTheApp(MenuItem item) {
        // The link is the playstore_url string resource with this app's package name appended.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(
                R.string.playstore_url) + getPackageName()));
        startActivity(intent);
        return true;
    }

    public boolean requestGatePass(MenuItem item) {
        // Started from the application context, like addAccount.
        Intent gpIntent = new Intent(getApplicationContext(), GatePassTabbedActivity.class);
        startActivity(gpIntent);
        return true;
    }

    /**
     * Null until onCreate reads ToActivity. menuTitle stays "" unless a MenuTitle extra is given.
     */
    String targetScreen = null;
    String menuTitle = "";
    /**
     * Runs on every return to the activity. It clears the NavigationView's menu items before
     * super, while the module rows built by loadMenuItems are plain views and are not touched.
     */
    @Override // AppCompatActivity
    protected void onResume() {
        navigationView.getMenu().clear();
        super.onResume();
    }

    public boolean navigateToHome(MenuItem item) {
        // Builds the same plain-text branch title as openTargetScreen and shows home under the
        // "Home" tag.
        String mTitle = branchName;
        mTitle = mTitle + "";
        String title1 = "" + Html.fromHtml("<small>" + mTitle + "</small>");
        showFragment(new MenuHomeFragment(), title1, "Home");
        return true;
    }

    // Back pressed to navigate to Home Screen of Dashboard
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first, so that Back press does nothing else.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // The fragment currently in the content area, or null when none has been shown yet.
            Fragment f = fm.findFragmentById(R.id.content_navigation);

            // The tag is compared without case, so "Home" and "home" both close the activity. Any
            // other screen, or an empty content area, is replaced by home. Two Back presses from
            // any screen therefore go home and then exit.
            if ((f != null) && (f.getTag().equalsIgnoreCase("Home")))
                finish();//back pressed on the home screen closes the activity
            else {
                String mTitle = branchName;
                mTitle = mTitle + "";
                String title = "" + Html.fromHtml("<small>" + mTitle + "</small>");
                // Same title building as navigateToHome; the "Home" tag makes the next Back press
                // finish the activity.
                showFragment(new MenuHomeFragment(), title, "Home");
            }
        }
    }
}
