/*
 * Builds the student home screen: a profile header, five social-link icons and a menu list, with
 * each menu choice routed to another screen. onActivityCreated reads the identity, school and link
 * values from shared preferences into fields. Each later onResume rebinds the views, loads the
 * profile picture, logs an analytics event and, when online, starts BadgeCountsTask. The existing
 * comments state that once the counts are stored, displayAlertDialog calls fetchHomeData, which
 * runs MenuListTask to fill the list. The tasks and callbacks are each given this fragment, and
 * row choices come back through onMessageChosen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.activity.FeeActivity;
import com.dalbenia.incarnationsmontessori.activity.NavigationActivity;
import com.dalbenia.incarnationsmontessori.activity.SchoolStoreHomeActivity;
import com.dalbenia.incarnationsmontessori.activity.WebViewActivity;
import com.dalbenia.incarnationsmontessori.interfaces.MessageListener;
import com.dalbenia.incarnationsmontessori.model.MenuModel;
import com.dalbenia.incarnationsmontessori.model.ModuleDetails;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.network.ApiInterface;
import com.dalbenia.incarnationsmontessori.storage.SchoolDatabaseHelper;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuHomeFragment extends Fragment implements View.OnClickListener, MessageListener {

    public static final String TAG = MenuHomeFragment.class.getCanonicalName();

    NonScrollListView menuList;
    ImageView profilePic;
    TextView nameText, classText, branchText, academicYearText, dojText;
    Activity activity;
    ScrollView scrollView;
    Context context;
    com.dalbenia.incarnationsmontessori.interfaces.MessageListener itemListener;
    MenuItem gatePassItem;
    public static Typeface typeface;

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ConnectivityManager connectivityManager;
    String studentEnrollmentId = "0", userTypeId = "0";
    private String userId = "0";
    String orgId = "0";
    String unusedText = "", profilePicPath = "", userName = "", hiddenText = "", hiddenLabel = "";
    LoadingDialog progressDialog;
    String branchId = "0", academicYearId = "", branchName = "", academicYear = "", dateOfJoining = "";
    private String organisationName;
    SchoolDatabaseHelper databaseHelper = null;
    ImageView facebookIcon, twitterIcon, instagramIcon, youtubeIcon, thumbnailIcon;
    private String unusedUrl = "", facebookUrl = "", linkedInUrl = "", instagramUrl = "", youtubeUrl = "", branchWebsiteUrl = "";
    private String twitterUrl = "";
    private String tumblerUrl = "";

    /**
     * gatePassFlag starts at 0, which keeps the gate-pass menu item hidden until something sets it
     * to 1.
     */
    int gatePassFlag, badgeCount;
    String gradeName;
    ArrayList<ModuleDetails> menuItems = new ArrayList<>();
    private ArrayList<MenuModel> menuModels = new ArrayList<>();
    private FirebaseAnalytics firebaseAnalytics;


    /**
     * Calls the module-details service at the base address in the payonline_url string resource,
     * for the stored enrollment id. ModuleDetailsCallback handles the reply asynchronously and
     * holds this fragment.
     */
    void loadModuleDetails() {
        // progressDialog is created in onResume, so it is null before the first resume and the
        // dialog is skipped. The isShowing check stops overlapping calls from showing it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiInterface apiInterface = ApiClient.createClient(getString(R.string.payonline_url)).create(ApiInterface.class);
        // throws if the stored enrollment id is not numeric
        int enrollmentId = Integer.parseInt(studentEnrollmentId);
        apiInterface.getModuleDetails(enrollmentId).enqueue(new ModuleDetailsCallback(this));
    }

    /**
     * Runs once the student's class details are in (for DesignMate content): asks for the
     * student's subscribed course packs, and the reply opens the subscribed or the full view.
     */
    void makeServerCalls() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiService apiService = ApiClient.createClient(getString(R.string.payonline_url)).create(ApiService.class);
        apiService.getSubscribedCoursePacks(Integer.parseInt(studentEnrollmentId)).enqueue(new DesignMateResponseCallback(this));
    }

    /**
     * Called when the unread counts have been stored: (re)loads the menu, whose rows show the
     * counts for announcements, messages and assignments.
     */
    void displayAlertDialog() {
        fetchHomeData();
    }

    /**
     * Requires an active network that reports both available and connected. Otherwise it shows
     * only a toast, and the menu list keeps whatever rows it already shows.
     */
    void fetchHomeData() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            // The return keeps the toast below for the offline case only.
            new MenuListTask(this).execute();
            return;
        }
        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes a tapped menu row, checking the fixed names first and case-insensitively, so a row
     * named "FeeDetails" opens FeeActivity even if it also carries URLs. For any other name, a
     * usable webViewUrl beats redirectUrl. Empty text and the literal text "null" in any case
     * count as absent, so a row with webViewUrl "NULL" and a real redirect address goes to the
     * external chooser.
     */
    @Override
    public void onMessageChosen(com.dalbenia.incarnationsmontessori.model.MenuModel menuModel) {

        String redirectTo = menuModel.redirectUrl, webViewUrl = menuModel.webViewUrl, menuName = menuModel.menuName;

        // A null menuName matches none of the fixed names and falls through to the URL and
        // navigation routing below.
        if (menuName != null && menuName.equalsIgnoreCase("designmatecontent")) {

            // Offline, nothing starts and the row tap has no effect beyond the toast.
            if (AppUtils.isNetworkAvailable(context)){
                new StudentDetailsTask(this).execute();
            }else{
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }

        } else if (menuName != null && menuName.equalsIgnoreCase("feedetails")){

            startActivity(new Intent(context, FeeActivity.class));

        } else if (menuName != null && menuName.equalsIgnoreCase("schoolstore")){

            startActivity(new Intent(context, SchoolStoreHomeActivity.class));

        } else {

            if (webViewUrl != null && webViewUrl.length() > 0 && !webViewUrl.equalsIgnoreCase("null")) {

                // Service placeholders are filled in before the URL is handed to WebViewActivity
                // under "URL", with the row title under "Title".
                webViewUrl = AppUtils.replaceServicePlaceholders(context, webViewUrl);
                Intent webviewActivity = new Intent(context, WebViewActivity.class);
                webviewActivity.putExtra("URL", webViewUrl);
                webviewActivity.putExtra("Title", menuModel.menuTitle);
                startActivity(webviewActivity);

            } else if (redirectTo != null && redirectTo.length() > 0 && !redirectTo.equalsIgnoreCase("null")) {

                redirectTo = AppUtils.replaceServicePlaceholders(context, redirectTo);
                // The ACTION_VIEW intent is wrapped in a chooser titled "Choose", so the user
                // picks the app that opens the link.
                Intent externalLinkIntent = new Intent(Intent.ACTION_VIEW);
                externalLinkIntent.setData(Uri.parse(redirectTo));
                startActivity(Intent.createChooser(externalLinkIntent, "Choose"));

            } else {

                // The fallback passes menuName, which may be null here, as "ToActivity" to
                // NavigationActivity.
                Intent navigationintent = new Intent(context, NavigationActivity.class);
                navigationintent.putExtra("ToActivity", menuName);
                navigationintent.putExtra("MenuTitle", menuModel.menuTitle);

                startActivity(navigationintent);
                // Finishing the host activity removes it from the back stack, so Back from
                // NavigationActivity does not return to this screen.
                activity.finish();
            }
        }
    }

    /**
     * Sets up the state that onResume and the routing methods rely on; Android calls it before
     * onResume.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        // The application context is kept for toasts, system services, preferences and starting
        // activities.
        context = activity.getApplicationContext();

        itemListener = MenuHomeFragment.this;

        int currentApiVersion = Build.VERSION.SDK_INT;
        // The static typeface is reloaded and overwritten each time this fragment's activity is
        // created.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // Each getString below passes the field's current value as its default, so a missing key
        // keeps the initial value; for example, studentEnrollmentId stays "0".
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        organisationName = prefs.getString("OrganisationNameKey", organisationName);
        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = prefs.getString("orgnizationIdKey", orgId);
        userTypeId = prefs.getString("UserTypeIdKey", userTypeId);
        branchId = prefs.getString("BranchIdKey", branchId);
        academicYearId = prefs.getString("AcademicyearIdKey", branchId);
        academicYear = prefs.getString("AcademicYearKey", academicYear);
        dateOfJoining = prefs.getString("DOJ", dateOfJoining);
        facebookUrl = prefs.getString("FacebookURL", facebookUrl);
        tumblerUrl = prefs.getString("tumblrUrl", tumblerUrl);
        instagramUrl = prefs.getString("InstagramURL", instagramUrl);
        branchWebsiteUrl = prefs.getString("BranchWebsiteUrl", branchWebsiteUrl);
        linkedInUrl = prefs.getString("LinkedInURL", linkedInUrl);
        twitterUrl = prefs.getString("TwitterURL", twitterUrl);
        youtubeUrl = prefs.getString("YouTubeURL", youtubeUrl);

    }

    /**
     * Opens the matching social link for one of five icons, using the same empty or "null" test as
     * the menu rows. The thumb_nail_iv icon opens tumblerUrl, read from the "tumblrUrl" key.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.youtube_iv:

                if (youtubeUrl != null && youtubeUrl.length() > 0 && !youtubeUrl.equalsIgnoreCase("null")) {

                    Uri uri = Uri.parse(youtubeUrl);
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(youtubeIntent);

                } else {

                    Toast.makeText(context, "youtube Url not found", Toast.LENGTH_SHORT).show();

                }
                break;


            case R.id.instagram_iv:

                if (instagramUrl != null && instagramUrl.length() > 0 && !instagramUrl.equalsIgnoreCase("null")) {


                    // A failure to open the Instagram link is caught and produces no message,
                    // unlike the Twitter, Facebook and Tumbler branches, which show a toast.
                    try {

                        Uri appUri = Uri.parse(instagramUrl);
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                        startActivity(appIntent);

                    } catch (Exception e) {

                    }
                } else {

                    Toast.makeText(context, "Instagram Url not found", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.twitter_iv:

                if (twitterUrl != null && twitterUrl.length() > 0 && !twitterUrl.equalsIgnoreCase("null")) {

                    try {

                        Uri appUri = Uri.parse(twitterUrl);
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                        startActivity(appIntent);

                    } catch (Exception e) {

                        Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(context, "Twitter Url not found", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.facebook_iv:

                if (facebookUrl != null && facebookUrl.length() > 0 && !facebookUrl.equalsIgnoreCase("null")) {

                    try {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                        startActivity(facebookIntent);

                    } catch (Exception e) {
                        Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    Toast.makeText(context, "Facebook Url not found", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.thumb_nail_iv:

                if (tumblerUrl != null && tumblerUrl.length() > 0 && !tumblerUrl.equalsIgnoreCase("null")) {

                    try {

                        Uri appUri = Uri.parse(tumblerUrl);
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                        startActivity(appIntent);
                    } catch (Exception e) {

                        Toast.makeText(context, "Tumbler Url not found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(context, "Tumbler Url not found", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
    /**
     * Inflates nothing and only changes items already in the menu. The home action is always
     * hidden. gate_pass is null-checked and shown only when gatePassFlag is exactly 1.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_home).setVisible(false);
        gatePassItem = menu.findItem(R.id.gate_pass);
        if (gatePassItem != null) {
            if (gatePassFlag == 1)
                gatePassItem.setVisible(true);
            else
                gatePassItem.setVisible(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu_home, container, false);

    }


    /**
     * In the normal lifecycle, onResume has already created progressDialog. It is dismissed so it
     * does not stay over a paused screen.
     */
    @Override
    public void onPause() {
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Looks the views up again and creates a new dialog and database helper on every resume.
     * getView() is non-null here because onCreateView returned the inflated layout.
     */
    @Override
    public void onResume() {
        progressDialog = new LoadingDialog(activity);
        databaseHelper = new SchoolDatabaseHelper(context);

        scrollView = (ScrollView) getView().findViewById(R.id.scrl);
        menuList = (NonScrollListView) getView().findViewById(R.id.lst_menus);
        menuList.setDividerHeight(0);

        profilePic = (ImageView) getView().findViewById(R.id.img_profile_pic);
        nameText = (TextView) getView().findViewById(R.id.txv_name);
        classText = (TextView) getView().findViewById(R.id.txv_class);
        branchText = (TextView) getView().findViewById(R.id.txv_branch_name);
        academicYearText = (TextView) getView().findViewById(R.id.txv_academicyear);
        dojText = (TextView) getView().findViewById(R.id.txv_doj);

        facebookIcon = (ImageView) getView().findViewById(R.id.facebook_iv);
        twitterIcon = (ImageView) getView().findViewById(R.id.twitter_iv);
        instagramIcon = (ImageView) getView().findViewById(R.id.instagram_iv);
        thumbnailIcon = (ImageView) getView().findViewById(R.id.thumb_nail_iv);
        youtubeIcon = (ImageView) getView().findViewById(R.id.youtube_iv);

        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        thumbnailIcon.setOnClickListener(this);

        // Strips every "~" from the stored path, and prefixes the base address only to "NoPicture"
        // paths that lack it. For example, "~/Images/NoPicture.png" becomes
        // "/Images/NoPicture.png" and then payonline_url followed by that path.
        profilePicPath = prefs.getString("ProfilePicPath", "");
        profilePicPath = profilePicPath.replace("~", "");

        if (profilePicPath.contains("NoPicture")) {
            if (!profilePicPath.contains(getResources().getString(R.string.payonline_url))) {

                profilePicPath = getResources().getString(R.string.payonline_url) + profilePicPath;

            }
        }

        // An empty path or the text "null" loads the bundled nopicture drawable instead. Both
        // branches resize to 100×100, centre-crop and apply the same circle transform.
        if (profilePicPath.equalsIgnoreCase("null") || profilePicPath.length() <= 0) {

            Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new CircleTransform(100))
                    .resize(100, 100)
                    .centerCrop()
                    .into(profilePic, null);
        } else {

            Picasso.get()
                    .load(profilePicPath)
                    .transform(new CircleTransform(100))
                    .resize(100, 100)
                    .centerCrop()
                    .into(profilePic, null);

        }

        userName = prefs.getString("Name", "");
        nameText.setText(userName);

        branchName = prefs.getString("branchnameKey", "");
        branchText.setText(branchName);
        // Joins the class and section with " >> ", so "V" and "A" display as "V >> A".
        classText.setText(prefs.getString("Class", "") + " >> " + prefs.getString("SectionNameKey", ""));
        dojText.setText("DOJ : " + dateOfJoining);
        academicYearText.setText("Academic year : " + academicYear);


        nameText.setTypeface(typeface);
        academicYearText.setTypeface(typeface);
        branchText.setTypeface(typeface);
        classText.setTypeface(typeface);
        dojText.setTypeface(typeface);

        // This local variable shadows the userName field. The analytics event uses the
        // "usernamekey" value, not the "Name" shown in the header.
        String userName = prefs.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_MENU_HOME", bundle);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline, BadgeCountsTask does not start, so none of this class's code fills the menu
        // list during this resume; only the toast appears.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            new BadgeCountsTask(this).execute();

        } else Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        super.onResume();
    }


}
