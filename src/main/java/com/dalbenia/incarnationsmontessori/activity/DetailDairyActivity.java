/*
 * Shows one diary entry handed over in Intent extras: its date, plus exactly one of five work
 * sections (class, home, project, assignment or general) chosen by the From extra. When a network
 * is up it starts StaffDiaryFilesTask, and the static attachments list holds file entries shared
 * across instances. The share action, by contrast, combines every non-empty section into one
 * plain-text message. The back key always exits with result code 565, and a static helper shows a
 * non-cancelable dialog whose OK button is handled by DairyDialogClickListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.ExpandedListViewCustom;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class DetailDairyActivity extends BaseActivity {
    private ConnectivityManager connectivityManager;
    private Typeface typeface;
    Context appContext;
    TextView dateView, classWorkHeadingView, homeWorkHeadingView, projectWorkHeadingView, assignmentWorkHeadingView, generalWorkHeadingView;
    TextView classWorkView, homeWorkView, projectWorkView, assignmentWorkView, generalWorkView;
    LinearLayout classWorkLayout, homeWorkLayout, projectWorkLayout, assignmentWorkLayout, generalWorkLayout;
    ExpandedListViewCustom attachmentList;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String fromSection;
    int dairyId;
    /**
     * Static, so its contents are shared by every instance and remain after the activity closes.
     */
    public static ArrayList<FilePathModelClass> attachments = new ArrayList<FilePathModelClass>();
    String classWorkText, homeWorkText, projectWorkText, assignmentWorkText, generalText, subjectName, createdDate, description;


    LoadingDialog loadingDialog;

    // Shows a non-cancelable message dialog for the given activity
    static void showAlertDialog(DetailDairyActivity activity, String message) {
        // The dialog is themed by wrapping the activity in MyDialogTheme. Because setCancelable is
        // false, it closes only through the OK button, whose listener receives the activity.
        new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false).setPositiveButton(R.string.ok, new DairyDialogClickListener(activity)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdairy_detail);
        // This title is replaced by subjectName a few lines later, once the extras are read.
        getSupportActionBar().setTitle("Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        appContext = getApplicationContext();
        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Every string is read with an empty default, and Bundle.getString returns that default
        // for a missing key or a null value. As a result, the length checks below never see null.
        Bundle extras = getIntent().getExtras();

        fromSection = extras.getString("From", "");
        classWorkText = extras.getString("ClassWork", "");
        homeWorkText = extras.getString("HomeWork", "");
        projectWorkText = extras.getString("ProjectWork", "");
        assignmentWorkText = extras.getString("Assignment", "");
        generalText = extras.getString("Title", "");
        subjectName = extras.getString("SubjectName", "");
        createdDate = extras.getString("CreatedDate", "");
        description = extras.getString("Description", "");
        // DairyId becomes 0 when the extra is absent.
        dairyId = extras.getInt("DairyId", 0);
        getSupportActionBar().setTitle(subjectName);

        loadingDialog = new LoadingDialog(this);
        attachmentList = (ExpandedListViewCustom) findViewById(R.id.lst_dairy_attachments);

        dateView = (TextView) findViewById(R.id.txv_date);
        classWorkHeadingView = (TextView) findViewById(R.id.txv_class_work_heading);
        classWorkView = (TextView) findViewById(R.id.txv_class_work);
        homeWorkHeadingView = (TextView) findViewById(R.id.txv_home_work_heading);
        homeWorkView = (TextView) findViewById(R.id.txv_home_work);
        projectWorkHeadingView = (TextView) findViewById(R.id.txv_project_work_heading);
        projectWorkView = (TextView) findViewById(R.id.txv_project_work);
        assignmentWorkHeadingView = (TextView) findViewById(R.id.txv_assignment_work_heading);
        assignmentWorkView = (TextView) findViewById(R.id.txv_assignment_work);
        generalWorkHeadingView = (TextView) findViewById(R.id.txv_general_work_heading);
        generalWorkView = (TextView) findViewById(R.id.txv_general_work);
        classWorkLayout = (LinearLayout) findViewById(R.id.ll_class_work);
        homeWorkLayout = (LinearLayout) findViewById(R.id.ll_home_work);
        projectWorkLayout = (LinearLayout) findViewById(R.id.ll_project_work);
        assignmentWorkLayout = (LinearLayout) findViewById(R.id.ll_assignment_work);
        generalWorkLayout = (LinearLayout) findViewById(R.id.ll_general_work);

        // The date is bold Calibri, and every other view gets the plain face.
        dateView.setTypeface(typeface, Typeface.BOLD);
        classWorkHeadingView.setTypeface(typeface);
        classWorkView.setTypeface(typeface);
        homeWorkHeadingView.setTypeface(typeface);
        homeWorkView.setTypeface(typeface);
        projectWorkHeadingView.setTypeface(typeface);
        projectWorkView.setTypeface(typeface);
        assignmentWorkHeadingView.setTypeface(typeface);
        assignmentWorkView.setTypeface(typeface);
        generalWorkHeadingView.setTypeface(typeface);
        generalWorkView.setTypeface(typeface);
        dateView.setText(Html.fromHtml(createdDate));


        // All five sections start hidden, so at most one becomes visible below.
        classWorkLayout.setVisibility(View.GONE);
        homeWorkLayout.setVisibility(View.GONE);
        projectWorkLayout.setVisibility(View.GONE);
        assignmentWorkLayout.setVisibility(View.GONE);
        generalWorkLayout.setVisibility(View.GONE);

        // From is matched case-insensitively, and its section is shown only if its text is
        // non-empty. For example, From "homework" with HomeWork "<p>Read</p>" shows only the
        // home-work block with the rendered text. An unknown or empty From leaves every section
        // hidden.
        if (fromSection.equalsIgnoreCase("ClassWork")) {
            if (classWorkText.length() > 0) {
                classWorkLayout.setVisibility(View.VISIBLE);
                classWorkView.setText(Html.fromHtml(classWorkText));
            } else {
                classWorkLayout.setVisibility(View.GONE);
            }
        } else if (fromSection.equalsIgnoreCase("HomeWork")) {
            if (homeWorkText.length() > 0) {
                homeWorkLayout.setVisibility(View.VISIBLE);
                homeWorkView.setText(Html.fromHtml(homeWorkText));
            } else {
                homeWorkLayout.setVisibility(View.GONE);
            }
        } else if (fromSection.equalsIgnoreCase("ProjectWork")) {
            if (projectWorkText.length() > 0) {
                projectWorkLayout.setVisibility(View.VISIBLE);
                projectWorkView.setText(Html.fromHtml(projectWorkText));
            } else {
                projectWorkLayout.setVisibility(View.GONE);
            }
        } else if (fromSection.equalsIgnoreCase("Assignment")) {
            if (assignmentWorkText.length() > 0) {
                assignmentWorkLayout.setVisibility(View.VISIBLE);
                assignmentWorkView.setText(Html.fromHtml(assignmentWorkText));
            } else {
                assignmentWorkLayout.setVisibility(View.GONE);
            }
        } else if (fromSection.equalsIgnoreCase("General")) {
            if (generalText.length() > 0) {
                generalWorkLayout.setVisibility(View.VISIBLE);
                generalWorkView.setText(Html.fromHtml(generalText));
            } else {
                generalWorkLayout.setVisibility(View.GONE);
            }
        }

        // Attachments are requested only when an active network is both available and connected.
        // Without one, a toast appears and the text section still shows.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {

            StaffDiaryFilesTask staffDiaryFilesTask = new StaffDiaryFilesTask(DetailDairyActivity.this);
            staffDiaryFilesTask.execute();

        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

        // requestPermissions comes from BaseActivity and is only called on API 23 and up, where
        // runtime permissions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }

    }

    /**
     * The screen shows one section, but the shared text includes every non-empty section with a
     * bold label. Each labelled section is run through Html.fromHtml and becomes plain text once
     * joined into the string. For example, with only ClassWork and General filled, the text is the
     * subject, then the date, then a "Class Work:" block and a "General:" block, separated by
     * blank lines.
     */
    private void share() {

        try {

            String shareData = "";

            shareData = "\n" + Html.fromHtml(subjectName) + " \n" + Html.fromHtml(createdDate);

            if (classWorkText.length() > 0) {
                shareData = shareData + " \n\n" + Html.fromHtml("<b>Class Work:</b>" + classWorkText);
            }
            if (homeWorkText.length() > 0) {
                shareData = shareData + " \n\n" + Html.fromHtml("<b>Home Work:</b>" + homeWorkText);
            }
            if (projectWorkText.length() > 0) {
                shareData = shareData + " \n\n" + Html.fromHtml("<b>Project Work:</b>" + projectWorkText);
            }
            if (assignmentWorkText.length() > 0) {
                shareData = shareData + " \n\n" + Html.fromHtml("<b>Assignment Work:</b>" + assignmentWorkText);
            }
            if (generalText.length() > 0) {
                shareData = shareData + " \n\n" + Html.fromHtml("<b>General:</b>" + generalText);
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Using Campuslink : Brookfield Academy Parent Mobile App" + "\n" + shareData + "\n" + "App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Campuslink : Brookfield Academy Parent Portal Mobile App ");
            startActivity(Intent.createChooser(sendIntent, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes here on ACTION_DOWN with result code 565 and the
        // left_in/right_out animation, with nothing checked first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent result = new Intent();
            setResult(565, result);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        // Other keys return false without calling the superclass.
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Makes overflow-menu icons visible by calling setOptionalIconsVisible through reflection
        // on a class named MenuBuilder. A missing method is ignored, and any other failure is
        // rethrown as a RuntimeException.
        if (menu != null) {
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
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up goes straight to super.onBackPressed and sets no result, unlike the back key.
                super.onBackPressed();
                return true;
            // After sharing, break leads to the superclass call, which supplies the return value.
            case R.id.action_share:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public entry point that delegates to the private share() and always reports the event as
     * handled.
     */
    public boolean share(MenuItem item) {
        share();


        return true;
    }


}
