/*
 * Shows the student's feedback form as a web page in a WebView. onCreate fetches the analytics
 * instance. onActivityCreated shows a progress dialog, configures the WebView, attaches a web
 * client, a key listener and a chrome client bound to this fragment, and then loads the form
 * address built from payonline_url and the student enrollment id. onResume logs a
 * PAGE_FEEDBACK_FORMS event, and the options menu hides the search item.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;

@SuppressLint("SetJavaScriptEnabled")
public class FeedbackFormsFragment extends Fragment {

    private static final String TAG = FeedbackFormsFragment.class.getName();
    /**
     * Static and set in onActivityCreated, so it points at the latest host activity.
     */
    public static Activity activity;
    /**
     * Static and set in onActivityCreated; onResume reads it, which works because onResume runs
     * after onActivityCreated.
     */
    public static SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ProgressDialog progressDialog;
    Context context;
    /**
     * The enrollment id is stored as text in preferences and parsed to an int in
     * onActivityCreated.
     */
    public int studentEnrollmentId;
    WebView webView;
    FirebaseAnalytics analytics;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        // Shown as soon as the host activity is ready, before the page starts loading.
        progressDialog = ProgressDialog.show(activity, "", "Please wait for a moment...");

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // A missing key gives "0", while a stored value that is not an integer throws
        // NumberFormatException.
        studentEnrollmentId = Integer.parseInt(preferences.getString("studentEnrollmentIdKey", "0"));

        webView = (WebView) getView().findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are all enabled for the form page.
        settings.setJavaScriptEnabled(true);
        settings.getAllowContentAccess();
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Overview mode together with a wide viewport fits the page's width to the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        webView.setOnKeyListener(new FeedbackBackKeyListener(this));
        webView.setWebChromeClient(new FeedbackFormsChromeClient(this));

        // The enrollment id goes into the StudentEnrollmentID query value of the form address.
        String url = getResources().getString(R.string.payonline_url) + "/Receipt/FeedBackForm_App?StudentEnrollmentID=" + String.valueOf(studentEnrollmentId);
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so it is ready before onResume logs with it.
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null if the menu has no action_search item, and setVisible would then
        // throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_forms, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // The event carries the stored username under user_name.
        bundle.putString("user_name", preferences.getString("usernamekey", ""));
        analytics.logEvent("PAGE_FEEDBACK_FORMS", bundle);
    }

}
