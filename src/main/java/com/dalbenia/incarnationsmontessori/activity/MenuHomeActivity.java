/*
 * Shows the school's favourite menus in a grid and routes each tapped tile through openMenu.
 * FavouriteMenuLoadTask loads the menus into menuList, and only when a network is present. The ids
 * and social links are read once from preferences in onCreate, defaulting to "0" and "" when
 * absent. The DesignMate tile takes a longer path: a StudentDetailsTask runs first, and
 * onStudentDetailsLoaded then asks the course-pack service through Retrofit. This activity is
 * itself the Callback, so it opens the content in onResponse or shows the network-error dialog on
 * failure.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.api.ApiClient;
import com.dalbenia.incarnationsmontessori.api.ApiService;
import com.dalbenia.incarnationsmontessori.model.ApiResponse;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;
import com.dalbenia.incarnationsmontessori.model.MenuModel;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The favourite-menu home: a grid of the school's favourite menus followed by one tile per social
 * link the branch has. A tile opens its screen, web page or link as the home menu does.
 */
public class MenuHomeActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, Callback<ApiResponse<CoursepackLicense>> {

    /** The running instance, for the tasks' dialogs; cleared in onDestroy. */
    static Activity context;

    SharedPreferences menuSettings;
    LoadingDialog progressDialog;
    GridView menuGridView;
    View menuLoadingView;
    /**
     * This list must stay in the grid's order, because a tap is resolved by its position in it.
     */
    ArrayList<MenuModel> menuList = new ArrayList<>();

    /**
     * Each id is "0" when preferences hold none; studentId must be numeric, because
     * onStudentDetailsLoaded parses it.
     */
    String schoolId = "0", roleId = "0", branchId = "0", studentId = "0", academicYearId = "0";
    /**
     * A link that no app can open ends in openMenu's catch and shows "<title> Url not found".
     */
    String facebookUrl = "", youtubeUrl = "", tumblrUrl = "", instagramUrl = "", twitterUrl = "", blogUrl = "";

    // Filled by StudentDetailsTask for the DesignMate content.
    int masterClassId;
    String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home);
        context = this;

        menuSettings = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        schoolId = menuSettings.getString("orgnizationIdKey", schoolId);
        roleId = menuSettings.getString("UserTypeIdKey", roleId);
        branchId = menuSettings.getString("BranchIdKey", branchId);
        studentId = menuSettings.getString("studentEnrollmentIdKey", studentId);
        academicYearId = menuSettings.getString("AcademicyearIdKey", academicYearId);
        facebookUrl = menuSettings.getString("FacebookURL", facebookUrl);
        youtubeUrl = menuSettings.getString("YouTubeURL", youtubeUrl);
        tumblrUrl = menuSettings.getString("tumblrUrl", tumblrUrl);
        instagramUrl = menuSettings.getString("InstagramURL", instagramUrl);
        twitterUrl = menuSettings.getString("TwitterURL", twitterUrl);
        // The blog tile opens the branch's own web site.
        blogUrl = menuSettings.getString("BranchWebsiteUrl", blogUrl);

        getSupportActionBar().setTitle(menuSettings.getString("branchnameKey", ""));

        progressDialog = new LoadingDialog(this);
        menuGridView = (GridView) findViewById(R.id.menu_grid);
        menuLoadingView = findViewById(R.id.menu_loading);
        menuGridView.setOnItemClickListener(this);

        // Without a network the grid stays empty, and nothing loads it again until the screen is
        // created anew.
        if (AppUtils.isNetworkAvailable(this)) {
            new FavouriteMenuLoadTask(this).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        context = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openMenu(menuList.get(position));
    }

    /**
     * Social tiles open their link; DesignMate first loads the student's class details; the fee
     * and store screens open directly; otherwise a web view URL, then a redirect URL, then the
     * screen of that name on the main screen.
     */
    void openMenu(MenuModel menu) {
        // A null name is treated as "" so the comparisons below cannot throw; it then matches no
        // named case and falls through to the URL checks.
        String name = menu.menuName == null ? "" : menu.menuName;
        String link = null;
        // Names are compared exactly and case-sensitively, so "Facebook" would not match. The
        // tumblr tile is matched by the name "tumbler". link stays null only when no social name
        // matched, so a tile whose stored link is "" still takes this branch.
        if (name.equals("facebook")) link = facebookUrl;
        else if (name.equals("youtube")) link = youtubeUrl;
        else if (name.equals("tumbler")) link = tumblrUrl;
        else if (name.equals("instagram")) link = instagramUrl;
        else if (name.equals("twitter")) link = twitterUrl;
        else if (name.equals("blog")) link = blogUrl;
        if (link != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), menu.menuTitle + " Url not found", Toast.LENGTH_SHORT).show();
            }
        } else if (name.equalsIgnoreCase("designmatecontent")) {
            // The network is checked again at tap time, since it may have dropped after onCreate.
            if (AppUtils.isNetworkAvailable(this)) {
                new StudentDetailsTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (name.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(this, FeeActivity.class));
        } else if (name.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
        } else if (menu.webViewUrl != null && menu.webViewUrl.length() > 0 && !menu.webViewUrl.equalsIgnoreCase("null")) {
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("URL", AppUtils.replaceServicePlaceholders(this, menu.webViewUrl));
            webIntent.putExtra("Title", menu.menuTitle);
            startActivity(webIntent);
        } else if (menu.redirectUrl != null && menu.redirectUrl.length() > 0 && !menu.redirectUrl.equalsIgnoreCase("null")) {
            Intent linkIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppUtils.replaceServicePlaceholders(this, menu.redirectUrl)));
            // A chooser makes the user pick the app that opens the link, even when a default
            // exists.
            startActivity(Intent.createChooser(linkIntent, "Choose"));
        } else {
            // Any other name goes to NavigationActivity as ToActivity, together with the title.
            Intent intent = new Intent(this, NavigationActivity.class);
            intent.putExtra("ToActivity", name);
            intent.putExtra("MenuTitle", menu.menuTitle);
            startActivity(intent);
        }
    }

    /**
     * After StudentDetailsTask: looks up the student's subscribed course packs; the reply opens
     * DesignMate content.
     */
    final void onStudentDetailsLoaded() {
        // Shown here unless it is already up; onResponse and onFailure close it.
        if (!progressDialog.isShowing())
            progressDialog.show();
        ApiService apiService = ApiClient.createClient(getString(R.string.payonline_url)).create(ApiService.class);
        // A non-numeric studentId throws NumberFormatException here before any request is sent;
        // Retrofit delivers the reply to this activity on the main thread.
        apiService.getSubscribedCoursePacks(Integer.parseInt(studentId)).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiResponse<CoursepackLicense>> call, Response<ApiResponse<CoursepackLicense>> response) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // body() is null for a non-success HTTP status, which is then reported like a network
        // error.
        ApiResponse<CoursepackLicense> licences = response.body();
        if (licences != null) {
            Intent designMate = new Intent(this, DesignMateContentActivity.class);
            // "Subscribed" needs status 1 and at least one licence; status 1 with an empty list
            // still opens "All".
            designMate.putExtra("To", (licences.status == 1 && licences.result != null
                    && licences.result.size() > 0) ? "Subscribed" : "All");
            startActivity(designMate);
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<CoursepackLicense>> call, Throwable throwable) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // Called for transport or conversion failures; the loader is closed first, as in
        // onResponse.
        AppUtils.showNetworkErrorDialog(this);
    }
}
