/*
 * Shows one topic's learning content in a fullscreen screen by swapping a content fragment into
 * one container: video, text, image, quiz, key terms, or one of three app-install kinds. onCreate
 * reads credentials and server settings from the launch URI's query parameters, validates them,
 * and builds a topic-details URL. It then binds the shortcut buttons to onClick and starts a
 * background load task. Each button press enlarges its own shortcut, shrinks the other seven and
 * replaces the container's fragment, handing the shared credential and file-path fields over as
 * string arguments; currentFragmentId stops a repeat press from rebuilding the fragment already
 * shown. Touch dispatch toggles the button bar on short taps outside it, and static helpers drive
 * a WebView, dialogs, result delivery and a blocking HTTP fetch for the activity they are given.
 */
package com.dm.eurekacontainerservice;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ApkInstallFragment;
import unnamed.ImageFragment;
import unnamed.KeytermFragment;
import unnamed.LicenceUtils;
import unnamed.QuizFragment;
import unnamed.SharedPrefsHelper;
import unnamed.TextTopicFragment;
import unnamed.VideoTopicFragment;

public class NativeContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags passed to FragmentTransaction.replace so a shown fragment can later be found by tag;
     * each content kind has its own, including the three kinds that all use ApkInstallFragment.
     */
    public static String videoFragmentTag = "VIDEO_FRAGMENT";
    public static String textFragmentTag = "TEXT_FRAGMENT";
    public static String imageFragmentTag = "IMAGE_FRAGMENT";
    public static String quizFragmentTag = "QUIZ_FRAGMENT";
    public static String keytermFragmentTag = "KEYTERM_FRAGMENT";
    public static String simulationFragmentTag = "SIMULATION_FRAGMENT";
    public static String interactiveFragmentTag = "INTERACTIVE_FRAGMENT";
    public static String flashFragmentTag = "FLASH_FRAGMENT";
    private String logTag = "NativeContent";
    private FrameLayout contentBodyLayout;
    private Button backButton;
    /**
     * Launch URI from the intent; every credential and server field below is read from its query
     * parameters in onCreate, and stays null if a parameter is absent.
     */
    private Uri dataUri = null;
    private String coursePackId = null;
    private String topicId = null;
    private String langId = null;
    /**
     * Shortcut buttons, all routed to onClick; the pressed one is given the big square size and
     * the rest the small one.
     */
    Button videoButton;
    Button imageButton;
    Button quizButton;
    Button keytermButton;
    Button simulationButton;
    Button flashButton;
    Button interactiveButton;
    Button textButton;
    View videoSeparator;
    View imageSeparator;
    View quizSeparator;
    View simulationSeparator;
    View flashSeparator;
    View interactiveSeparator;
    View textSeparator;
    LinearLayout buttonLayout;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared on ACTION_UP to tell a short tap from a
     * longer press.
     */
    long lastTouchTime = 0;

    /**
     * Connection and login values taken from the launch URI; the same instances go into every
     * fragment's arguments and into the URLs built here.
     */
    String serverIp = null;
    String licenseId = null;
    String userId = null;
    String password = null;
    String serverPort = null;
    String topicDetailsUrl = null;
    /**
     * Per-category content paths read when a fragment's arguments are built; within this class
     * only their initial values are set, so a fragment built before they are assigned elsewhere
     * receives null.
     */
    String videoFilePath = null;
    String imageFilePath = null;
    /**
     * Starts as an empty string, unlike the other paths, so the key-term fragment gets "" rather
     * than null if no path has been set.
     */
    String keytermFilePath = "";
    String quizFilePath = null;
    String simulationFilePath = null;
    String flashFilePath = null;
    String interactiveFilePath = null;

    String textFilePath = null;
    /**
     * Which content kind is shown: 0 video, 1 text, 2 interactive, 3 simulation, 4 flash, 5 quiz,
     * 6 image, 7 key terms; -1 means nothing yet, so the first press of any button always builds
     * its fragment.
     */
    private int currentFragmentId = -1;

    /**
     * Configures the WebView with id webviewTest and loads a page from the server, passing the
     * activity's credentials as query parameters; the settings and the script interface are set
     * before loadUrl so the first page load already sees them.
     */
    static void loadApkLicenseView(NativeContentActivity activity) {
        try {
            WebView webView = (WebView) activity.findViewById(Ids.webviewTest);
            // These two settings do not exist on older API levels, so each is applied only above
            // its minimum SDK version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAllowContentAccess(true);
            // Exposes a NativeContentScriptBridge object to page scripts under the global name
            // "app"; on API 17 and later only methods annotated @JavascriptInterface are reachable
            // from script.
            webView.addJavascriptInterface(new NativeContentScriptBridge(activity, activity), "app");
            webView.loadUrl(activity.serverIp + ":" + activity.serverPort + "/EurekaLic/LoadAndroidAPKView?userId=" + activity.userId + "&pwd="
                    + activity.password + "&LicenseId=" + activity.licenseId);
        } catch (Exception e) {
            // Any failure, such as the view being missing, is only printed, so the caller gets no
            // signal that loading did not start.
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog, so the user can leave it only through OK, which hands control to
     * NativeContentExitListener.
     */
    static void showAlreadyLoggedInDialog(NativeContentActivity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setMessage("User is already logged In from another Location");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new NativeContentExitListener(activity));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // an error status from the topic server: shown, then handed back to the caller
    static void showErrorDialog(NativeContentActivity activity, String statusCode, String statusMsg) {
        // Dialog message is the server's status text; back and outside taps are disabled, so OK is
        // the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(statusMsg);
        builder.setCancelable(false);
        // The status code and message are carried into the result only after the user acknowledges
        // the dialog.
        builder.setPositiveButton("OK", (dialog, which) -> finishWithStatus(activity, statusCode, statusMsg));
        builder.show();
    }

    /**
     * Returns the server status to the launching activity as extras "StatusCode" and "StatusMsg"
     * under result code 101, then closes this screen.
     */
    static void finishWithStatus(NativeContentActivity activity, String statusCode, String statusMsg) {
        Intent intent = new Intent();
        intent.putExtra("StatusCode", statusCode);
        intent.putExtra("StatusMsg", statusMsg);
        // setResult must run before finish, because the result is taken when the activity
        // finishes; setting it afterwards would not reach the caller.
        activity.setResult(101, intent);
        activity.finish();
    }

    /**
     * Gives the selected shortcut a square of the big dimension with equal left and right margins;
     * a fresh LinearLayout.LayoutParams is built each time, so any earlier params on the view are
     * replaced, not changed in place.
     */
    void applyBigShortcutLayout(View view)
    {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(Dimens.shortcut_big_height_width),getResources().getDimensionPixelSize(Dimens.shortcut_big_height_width));

        layoutParams.setMargins(getResources().getDimensionPixelSize(Dimens.Marginset),0,getResources().getDimensionPixelSize(Dimens.Marginset),0);

        view.setLayoutParams(layoutParams);

        // New layout params take effect only after a layout pass, which requestLayout schedules.
        view.requestLayout();

    }

    /**
     * Same as the big version but sized by shortcut_height_width; every press applies one of the
     * two to all eight buttons, so sizes never depend on what was selected before.
     */
    void applySmallShortcutLayout(View view)
    {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(Dimens.shortcut_height_width),getResources().getDimensionPixelSize(Dimens.shortcut_height_width));

        layoutParams.setMargins(getResources().getDimensionPixelSize(Dimens.Marginset),0,getResources().getDimensionPixelSize(Dimens.Marginset),0);

        view.setLayoutParams(layoutParams);

        view.requestLayout();

    }

    /**
     * Reads the whole stream as text with the platform default charset and returns it as one
     * string.
     */
    private static String readStream(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line="";
        String result="";
        try {
            while((line = reader.readLine()) != null){
                // Line breaks are dropped while joining, e.g. "a\nb" becomes "ab", so callers must
                // not rely on line structure.
                result += line;
            }
            // On an IOException the text read so far is still returned.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Blocking GET of a URL that returns the response body as one string; Android throws
     * NetworkOnMainThreadException if this runs on the main thread, so it belongs on a background
     * thread.
     */
    static String fetchUrlContent(String url)
    {

        try {
            URL myUrl = new URL(url);
            HttpURLConnection con = (HttpURLConnection) myUrl.openConnection();
            // getInputStream throws for HTTP error statuses such as 404, which sends control to
            // the catch block.
            InputStream inputStream = new BufferedInputStream(con.getInputStream());
            String result = readStream(inputStream);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the exception message, which may be null, is returned in place of a
            // body, so the caller must tell the two apart from the content itself.
            return e.getMessage();
        }

    }

    private void showToast(String toastMessage)
    {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the launch values in a fixed order and returns true only when all pass; the first
     * failure shows its message as a toast and returns false, and an exception also ends in false.
     */
    private boolean validateInputs()
    {
        String validateErrorMessage;

        try {
            // Each field must be non-null and non-empty; e.g. a serverIp of "" stops here with
            // "Server ip is blank" before the port is looked at.
            if(serverIp != null && serverIp.equals("") == false)
            {
                if(serverPort != null && serverPort.equals("") == false)
                {
                    if(userId != null && userId.equals("") == false)
                    {
                        if(LicenceUtils.isEmailValid( userId ))
                        {

                            if(password != null && password.equals("") == false)
                            {

                                // Passwords shorter than five characters are rejected, so a
                                // five-character password passes this check.
                                if(password.length() < 5)
                                {
                                    validateErrorMessage = "Password is minimum 6 character.";
                                }
                                else
                                {
                                    if(coursePackId != null && coursePackId.equals("") == false)
                                    {
                                        if(topicId != null && topicId.equals("") == false)
                                        {

                                            if(langId != null && langId.equals("") == false)
                                            {

                                                if(licenseId != null && licenseId.equals("") == false)
                                                {

                                                    // Only the length of the license id is checked, with
                                                    // 19 as the minimum: an 18-character id fails, while
                                                    // any id of 19 or more passes.
                                                    if(licenseId.length() >= 19)
                                                    {

                                                        return true;

                                                    }
                                                    else
                                                    {

                                                        validateErrorMessage = "Enter valid License id";

                                                    }
                                                }
                                                else
                                                {
                                                    validateErrorMessage = "LicenseId is blank";
                                                }
                                            }
                                            else
                                            {
                                                validateErrorMessage = "LanguageId is blank";
                                            }
                                        }
                                        else
                                        {
                                            validateErrorMessage = "topicid is blank";
                                        }
                                    }
                                    else
                                    {
                                        validateErrorMessage = "coursepackId is blank";
                                    }
                                }
                            }
                            else
                            {
                                validateErrorMessage = "Password is blank";
                            }
                        }
                        else {
                            validateErrorMessage = "UserId invalid";
                        }
                    }
                    else {
                        validateErrorMessage = "UserId is blank";
                    }
                }
                else{
                    validateErrorMessage = "Server Port is blank";
                }
            }
            else
            {
                validateErrorMessage = "Server ip is blank";
            }
            // Reached only by falling through a failed branch, so validateErrorMessage is always
            // assigned here.
            showToast(validateErrorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the video fragment only when video is not already shown; the argument keys are
     * strings shared with the fragment, so renaming one here changes what the fragment receives.
     */
    final void showVideoFragment(){
        if(this.currentFragmentId != 0) {
            Fragment fragment = null;

            Bundle arguments = new Bundle();

            arguments.putString("TOPIC_VIDEO_FILEPATH", this.videoFilePath);
            arguments.putString("USERID", this.userId);
            arguments.putString("PASSWORD", this.password);
            arguments.putString("SERVER_IP", this.serverIp);
            arguments.putString("PORT", this.serverPort);

            arguments.putString("LICENSEKEY", this.licenseId);
            arguments.putString("COURSEPACK", this.coursePackId);
            arguments.putString("TOPICID", this.topicId);
            arguments.putString("LANGID", this.langId);

            // Network is checked on every switch; when offline no fragment is created, a toast is
            // shown and the activity finishes.
            if (LicenceUtils.isNetworkAvailable(this)) {
                fragment = new VideoTopicFragment();
            } else {
                showToast(getString(ResourceIds.internet_error));
                finish();
            }
            if(fragment != null) {
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // replace removes whatever fragment is in contentBodyLayout, so only one content
                // kind is ever in the container.
                fragmentTransaction.replace(Ids.contentBodyLayout, fragment, videoFragmentTag);
                fragmentTransaction.commit();
            }
        }
        // Set even when the fragment was skipped because it was already shown, keeping the guard
        // above true for the next press.
        this.currentFragmentId = 0;
    }

    /**
     * Image variant of the same pattern, using id 6 and the same key set as video, spelled
     * "SERVER_IP".
     */
    final void showImageFragment(){
        if(this.currentFragmentId != 6) {
            Fragment fragment = null;

            Bundle arguments = new Bundle();

            arguments.putString("TOPIC_IMAGE_FILEPATH",this.imageFilePath);
            arguments.putString("SERVER_IP", this.serverIp);
            arguments.putString("PORT", this.serverPort);
            arguments.putString("LICENSEKEY", this.licenseId);
            arguments.putString("PASSWORD", this.password);
            arguments.putString("USERID", this.userId);
            arguments.putString("COURSEPACK", this.coursePackId);
            arguments.putString("TOPICID", this.topicId);
            arguments.putString("LANGID", this.langId);

            if (LicenceUtils.isNetworkAvailable(this)) {
                fragment = new ImageFragment();
            } else {
                showToast(getString(ResourceIds.internet_error));
                finish();
            }
            if(fragment != null) {
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(Ids.contentBodyLayout, fragment, imageFragmentTag);
                fragmentTransaction.commit();
            }
        }
        this.currentFragmentId = 6;
    }

    /**
     * Key-term variant with id 7; its server key is spelled "SERVERIP", unlike the video, image
     * and text fragments, and each fragment gets exactly the spelling written here.
     */
    final void showKeytermFragment(){
        if(this.currentFragmentId != 7) {
            Fragment fragment = null;

            Bundle arguments = new Bundle();

            arguments.putString("SERVERIP", this.serverIp);
            arguments.putString("TOPIC_KEYTERM_FILEPATH",this.keytermFilePath);
            arguments.putString("PORT", this.serverPort);
            arguments.putString("LICENSEKEY", this.licenseId);
            arguments.putString("PASSWORD", this.password);
            arguments.putString("USERID", this.userId);
            arguments.putString("COURSEPACK", this.coursePackId);
            arguments.putString("TOPICID", this.topicId);
            arguments.putString("LANGID", this.langId);

            if (LicenceUtils.isNetworkAvailable(this)) {
                fragment = new KeytermFragment();
            } else {
                showToast(getString(ResourceIds.internet_error));
                finish();
            }
            if(fragment != null) {
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(Ids.contentBodyLayout, fragment, keytermFragmentTag);
                fragmentTransaction.commit();
            }
        }
        this.currentFragmentId = 7;
    }

    /**
     * Quiz variant with id 5, sending the quiz path plus the common credential and topic keys.
     */
    final void showQuizFragment(){
        if(this.currentFragmentId != 5) {
            Fragment fragment = null;

            Bundle arguments = new Bundle();

            arguments.putString("TOPIC_QUIZ_FILEPATH", this.quizFilePath);
            arguments.putString("SERVERIP", this.serverIp);
            arguments.putString("PORT", this.serverPort);
            arguments.putString("LICENSEKEY", this.licenseId);
            arguments.putString("PASSWORD", this.password);
            arguments.putString("USERID", this.userId);
            arguments.putString("COURSEPACK", this.coursePackId);
            arguments.putString("TOPICID", this.topicId);
            arguments.putString("LANGID", this.langId);

            if (LicenceUtils.isNetworkAvailable(this)) {
                fragment = new QuizFragment();
            } else {
                showToast(getString(ResourceIds.internet_error));
                finish();
            }
            if(fragment != null) {
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(Ids.contentBodyLayout, fragment, quizFragmentTag);
                fragmentTransaction.commit();
            }
        }
        this.currentFragmentId = 5;
    }

    /**
     * Text variant with id 1; it also passes the video path under "TOPIC_VIDEO_FILEPATH" alongside
     * the text path.
     */
    final void showTextFragment(){
        if(this.currentFragmentId != 1) {
            Fragment fragment = null;

            Bundle arguments = new Bundle();

            arguments.putString("TOPIC_VIDEO_FILEPATH", this.videoFilePath);
            arguments.putString("TOPIC_TEXT_FILEPATH", this.textFilePath);
            arguments.putString("SERVER_IP", this.serverIp);
            arguments.putString("PORT", this.serverPort);
            arguments.putString("LICENSEKEY", this.licenseId);
            arguments.putString("PASSWORD", this.password);
            arguments.putString("USERID", this.userId);
            arguments.putString("COURSEPACK", this.coursePackId);
            arguments.putString("TOPICID", this.topicId);
            arguments.putString("LANGID", this.langId);

            if (LicenceUtils.isNetworkAvailable(this)) {
                fragment = new TextTopicFragment();
            } else {
                showToast(getString(ResourceIds.internet_error));
                finish();
            }
            if(fragment != null) {
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(Ids.contentBodyLayout, fragment, textFragmentTag);
                fragmentTransaction.commit();
            }
        }
        this.currentFragmentId = 1;
    }

    /**
     * Toggles the button bar on touches outside it and always forwards the event to super, so
     * child views still receive every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Records the press start so ACTION_UP can measure how long the finger was down.
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                Rect buttonLayoutRect = new Rect();
                // Uses screen coordinates on both sides: getGlobalVisibleRect gives the bar's
                // on-screen rectangle and getRawX/getRawY give the touch point in the same space.
                buttonLayout.getGlobalVisibleRect(buttonLayoutRect);
                // Ignore touches inside the button bar
                if (!buttonLayoutRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                {
                    // An outside touch while the bar is visible hides it regardless of duration;
                    // showing it needs a tap shorter than 200 ms, e.g. down at 1000 and up at 1150
                    // ms shows it, while up at 1300 ms does nothing.
                    if (buttonLayout.getVisibility() == View.VISIBLE)
                        buttonLayout.setVisibility(View.GONE);
                    else
                    {
                        // Show the content controls if it was a tap gesture
                        if (System.currentTimeMillis() - lastTouchTime < 200)
                        {
                            // Each show posts its own delayed runnable, so several quick taps
                            // leave several pending runnables.
                            buttonLayout.setVisibility(View.VISIBLE);
                            // Start the runnable to hide the controls
                            Handler h = new Handler();
                            // Runs HideProgressRunnable 3000 ms later on the main thread's looper.
                            h.postDelayed(new HideProgressRunnable(this),3000);
                        }
                    }
                }
                break;
        }
        // Returning super's result leaves normal touch handling unchanged; this override only
        // observes events.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Dispatches on the clicked view's id; every content button first resizes all eight shortcuts
     * and then shows its category, and the back button just finishes.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == Ids.btnBackToContent)
        {
            finish();
        }
        else if(v.getId() == Ids.btnVideo)
        {
            // The pressed shortcut gets the big size and the other seven the small one; this runs
            // even when the category is already shown.
            this.applyBigShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            this.showVideoFragment();
        }
        else if(v.getId() == Ids.btnImage)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applyBigShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            this.showImageFragment();
        }
        else if(v.getId() == Ids.btnQuiz)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applyBigShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            this.showQuizFragment();
        }
        else if(v.getId() == Ids.btnKeyterms)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applyBigShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            this.showKeytermFragment();
        }
        else if(v.getId() == Ids.btnSimulationFlash)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applyBigShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            // Flash, simulation and interactive share ApkInstallFragment and the path key
            // "TOPIC_SIMULATION_FILEPATH"; only the path value, the tag and the id differ, so the
            // fragment cannot tell the three apart except through the path.
            Fragment fragment = null;
            if(this.currentFragmentId != 4) {
                Bundle arguments = new Bundle();

                // This branch passes only the path, server and port, without the credentials the
                // other fragments receive.
                arguments.putString("TOPIC_SIMULATION_FILEPATH", this.flashFilePath);
                arguments.putString("SERVERIP", this.serverIp);
                arguments.putString("PORT", this.serverPort);

                if (LicenceUtils.isNetworkAvailable(this)) {
                    // Same offline rule as the other categories: no fragment is created, and the
                    // activity closes.
                    fragment = new ApkInstallFragment();
                } else {
                    showToast(getString(ResourceIds.internet_error));
                    finish();
                }
                if (fragment != null) {
                    fragment.setArguments(arguments);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(Ids.contentBodyLayout, fragment, flashFragmentTag);
                    fragmentTransaction.commit();
                }
            }

            // Id 4 marks flash, so pressing this button again while flash is shown skips the
            // rebuild.
            this.currentFragmentId = 4;
        }
        else if(v.getId() == Ids.btnSimulation)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applyBigShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            Fragment fragment = null;

            if(this.currentFragmentId != 3) {
                Bundle arguments = new Bundle();

                // Simulation uses simulationFilePath under the shared key and id 3.
                arguments.putString("TOPIC_SIMULATION_FILEPATH", this.simulationFilePath);
                arguments.putString("SERVERIP", this.serverIp);
                arguments.putString("PORT", this.serverPort);

                if (LicenceUtils.isNetworkAvailable(this)) {
                    fragment = new ApkInstallFragment();
                } else {
                    showToast(getString(ResourceIds.internet_error));
                    finish();
                }
                if (fragment != null) {
                    fragment.setArguments(arguments);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(Ids.contentBodyLayout, fragment, simulationFragmentTag);
                    fragmentTransaction.commit();
                }
            }

            this.currentFragmentId = 3;

        }
        else if(v.getId() == Ids.btnInteraction)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applySmallShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applyBigShortcutLayout(this.interactiveButton);

            Fragment fragment = null;

            if(this.currentFragmentId != 2) {
                Bundle arguments = new Bundle();

                // Interactive uses interactiveFilePath under the same shared key, with id 2.
                arguments.putString("TOPIC_SIMULATION_FILEPATH", this.interactiveFilePath);
                arguments.putString("SERVERIP", this.serverIp);
                arguments.putString("PORT", this.serverPort);

                if (LicenceUtils.isNetworkAvailable(this)) {
                    fragment = new ApkInstallFragment();
                } else {
                    showToast(getString(ResourceIds.internet_error));
                    finish();
                }
                if (fragment != null) {
                    fragment.setArguments(arguments);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(Ids.contentBodyLayout, fragment, interactiveFragmentTag);
                    fragmentTransaction.commit();
                }
            }

            this.currentFragmentId = 2;

        }
        else if(v.getId() == Ids.btnText)
        {
            this.applySmallShortcutLayout(this.videoButton);
            this.applyBigShortcutLayout(this.textButton);
            this.applySmallShortcutLayout(this.simulationButton);
            this.applySmallShortcutLayout(this.flashButton);
            this.applySmallShortcutLayout(this.quizButton);
            this.applySmallShortcutLayout(this.imageButton);
            this.applySmallShortcutLayout(this.keytermButton);
            this.applySmallShortcutLayout(this.interactiveButton);

            this.showTextFragment();
        }
    }

    /**
     * Entry point: reads and validates launch parameters, binds the views, then starts content
     * loading; any failed precondition finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout already fills the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activiy_native_content);
        // Offline launches finish right away with a toast, before the intent is read.
        if (LicenceUtils.isNetworkAvailable(this)) {
            this.dataUri = this.getIntent().getData();

            // With no data URI nothing else runs: no fields are read, no listeners are bound and
            // no load starts, but the activity stays open.
            if (this.dataUri != null) {

                this.userId = this.dataUri.getQueryParameter(getString(ResourceIds.contentall_Userid));

                this.password = this.dataUri.getQueryParameter(getString(ResourceIds.contentall_pwd));

                this.coursePackId = this.dataUri.getQueryParameter(getString(ResourceIds.service_coursepackId));

                this.topicId = this.dataUri.getQueryParameter(getString(ResourceIds.service_topicid));

                this.licenseId = this.dataUri.getQueryParameter(getString(ResourceIds.service_LicenseId));

                this.langId = this.dataUri.getQueryParameter(getString(ResourceIds.service_lang_id));

                this.serverIp = this.dataUri.getQueryParameter(getString(ResourceIds.Server));

                this.serverPort = this.dataUri.getQueryParameter(getString(ResourceIds.Port));
                // Every field read above must pass validateInputs before it is used, e.g. in
                // serverIp.toLowerCase below, which relies on serverIp being non-null.
                if(this.validateInputs())
                {
                    // Saves "ip:port" under "CONTENT_URL" in shared preferences before any content
                    // loads.
                    SharedPrefsHelper.saveString(this, "CONTENT_URL", this.serverIp+":"+this.serverPort);
                    // The topic-details port is one of two fixed values, chosen by whether the
                    // lowercased serverIp contains one specific host name; the serverPort field is
                    // not used for this URL.
                    if(this.serverIp.toLowerCase().contains("3deureka.in")) {
                        this.topicDetailsUrl = this.serverIp + ":5353/LicMgt/GetAllTopicDetails?" +
                                "coursepackName=" + this.coursePackId +
                                "&topicId=" + this.topicId +
                                "&langId=" + this.langId +
                                "&userName=" + this.userId +
                                "&userPwd=" + this.password +
                                "&selected_ctmID=All&licenseId=" + this.licenseId;
                    }
                    else{
                        this.topicDetailsUrl = this.serverIp + ":5252/LicMgt/GetAllTopicDetails?" +
                                "coursepackName=" + this.coursePackId +
                                "&topicId=" + this.topicId +
                                "&langId=" + this.langId +
                                "&userName=" + this.userId +
                                "&userPwd=" + this.password +
                                "&selected_ctmID=All&licenseId=" + this.licenseId;
                    }
                    // Views are looked up only after validation passes, so on the paths that
                    // finish early the button fields stay null.
                    try {
                        this.backButton = (Button) findViewById(Ids.btnBackToContent);

                        this.videoButton = (Button) findViewById(Ids.btnVideo);
                        this.textButton = (Button) findViewById(Ids.btnText);
                        this.imageButton = (Button) findViewById(Ids.btnImage);
                        this.quizButton = (Button) findViewById(Ids.btnQuiz);
                        this.keytermButton = (Button) findViewById(Ids.btnKeyterms);
                        this.interactiveButton = (Button) findViewById(Ids.btnInteraction);
                        this.flashButton = (Button) findViewById(Ids.btnSimulationFlash);
                        this.simulationButton = (Button) findViewById(Ids.btnSimulation);

                        this.contentBodyLayout = (FrameLayout) findViewById(Ids.contentBodyLayout);
                        this.buttonLayout = (LinearLayout) findViewById(Ids.LinearButtonLayout);

                        this.videoSeparator = findViewById(Ids.sepraterVideo);
                        this.imageSeparator = findViewById(Ids.sepraterImage);

                        this.textSeparator = findViewById(Ids.sepraterText);
                        this.flashSeparator = findViewById(Ids.sepraterFlash);
                        this.simulationSeparator = findViewById(Ids.sepraterSimulation);
                        this.interactiveSeparator = findViewById(Ids.sepraterInterctive);
                        this.quizSeparator = findViewById(Ids.sepraterQuiz);

                        // Listeners are bound before the load task starts, so buttons can be
                        // pressed while loading; the separator views are only looked up.
                        this.backButton.setOnClickListener(this);
                        this.videoButton.setOnClickListener(this);
                        this.imageButton.setOnClickListener(this);
                        this.quizButton.setOnClickListener(this);
                        this.simulationButton.setOnClickListener(this);
                        this.flashButton.setOnClickListener(this);
                        this.interactiveButton.setOnClickListener(this);

                        this.textButton.setOnClickListener(this);
                        this.keytermButton.setOnClickListener(this);

                        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in
                        // parallel with other AsyncTasks instead of queuing on the default serial
                        // executor.
                        NativeContentLoadTask nativeContentLoadTask = new NativeContentLoadTask(this);
                        nativeContentLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        Handler h = new Handler();
                        // Posts HideLoaderRunnable to run 3000 ms later on the main looper,
                        // independent of when the load task finishes.
                        h.postDelayed(new HideLoaderRunnable(this), 3000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Invalid parameters close the screen; the toast from validateInputs is
                    // already showing.
                    finish();
                }
            }
        }
        else
        {
            // Same offline handling as for a content switch: a toast, then the activity finishes.
            showToast(getString(ResourceIds.internet_error));
            finish();
        }

    }
}
