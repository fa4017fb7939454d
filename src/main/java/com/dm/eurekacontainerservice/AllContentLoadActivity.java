/*
 * Opens course content from a deep link. onCreate picks an external storage directory, reads
 * server, user and course parameters from the launching Intent's data URI, and validates them. It
 * then saves the server address in shared preferences and LicenceUtils and loads a content page in
 * a CustomWebView, where page script reaches a ContentPathBridge under the name "app". When the
 * page returns a content path, handleContentPath opens a matching installed package, installs an
 * APK already downloaded, or starts a DownloadTask. Installed packages open through a view Intent
 * that carries a reordered form of the package name from shuffleDotName or shuffleUnderscoreName.
 * installPending links installApk to onResume, which opens the package once the installer returns.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dm.eurekacontainerservice.util.CustomWebView;

import java.io.File;
import java.util.List;
import java.util.Random;

import unnamed.LicenceUtils;
import unnamed.SharedPrefsHelper;

public class AllContentLoadActivity extends Activity {

    private CustomWebView webView;

    private LinearLayout webContainer;

    /**
     * Read from the launching Intent only when a network is available; its query parameters fill
     * the fields below.
     */
    private Uri dataUri = null;

    private boolean autoOpenEnabled = true;

    /**
     * Set once the installer Intent has been started. onResume checks it a single time and then
     * clears it.
     */
    private boolean installPending = false;


    final void showToast(String message) {
        Toast.makeText(AllContentLoadActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Full path of the APK, set in handleContentPath to storageDir plus fileName.
     * openDownloadedFile, installApk and onResume all read it.
     */
    String downloadPath = "";
    /**
     * fileName holds the whole content path from the page. productCode is the fourth
     * underscore-separated field of its third slash-separated segment.
     */
    String fileName, productCode;
    String downloadUrl = "";

    /**
     * Directory where downloaded APKs are looked for, always ending in a slash. onCreate chooses
     * it from the app's external files directories.
     */
    String storageDir = "";

    private String userId = null;
    private String password = null;
    private String coursePackId = null;
    private String topicId = null;
    private String licenceId = null;
    private String langId = null;
    private String serverIp = null;
    private String serverPort = null;

    /**
     * Checks the fields in a fixed order and shows only the first failure as a toast. It returns
     * false on any failure or exception. The user id must match Patterns.EMAIL_ADDRESS, and the
     * licence id needs at least 19 characters, so an 18-character id is rejected.
     */
    private boolean validateInputs() {
        String errortext = null;
        boolean isValid = true;
        try {
            if (serverIp == null || serverIp.equals("")) {
                isValid = false;
                errortext = "Server ip is blank";
            } else if (serverPort == null || serverPort.equals("")) {
                isValid = false;
                errortext = "Server Port is blank";
            } else if (userId == null || userId.equals("")) {
                isValid = false;
                errortext = "UserId is blank";
            } else {

                String email = userId;

                boolean isVal = !TextUtils.isEmpty(email)
                        && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
                if (!isVal) {
                    isValid = false;
                    errortext = "UserId invalid";
                } else if (password == null || password.equals("")) {
                    isValid = false;
                    errortext = "Password is blank";
                } else if (password.length() < 5) {
                    isValid = false;
                    errortext = "Password is minimum 6 character.";
                } else if (coursePackId == null || coursePackId.equals("")) {
                    isValid = false;
                    errortext = "coursepackId is blank";
                } else if (topicId == null || topicId.equals("")) {
                    isValid = false;
                    errortext = "topicid is blank";
                } else if (langId == null || langId.equals("")) {
                    isValid = false;
                    errortext = "LanguageId is blank";
                } else if (licenceId == null || licenceId.equals("")) {
                    isValid = false;
                    errortext = "LicenseId is blank";
                } else if (licenceId.length() < 19) {
                    isValid = false;
                    errortext = "Enter valid License id";
                }
            }
            if (!isValid) {
                showToast(errortext);
            }
            return isValid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Reads the package name from the APK at downloadPath. If that package is installed, it opens
     * it with the same two Intent shapes as openPackage. Otherwise it installs through installApk,
     * on Android O and later first sending the user to the unknown-sources setting when this app
     * may not install packages. A missing file shows a toast and closes the screen.
     */
    final void openDownloadedFile() {
        Log.v("", "path " + downloadPath);
        File file = new File(downloadPath);
        if (file.exists()) {
            String packName = getPackageNameFromArchive(downloadPath);
            if (isPackageInstalled(packName)) {
                Log.v("", "path IF ");
                Uri uri;
                // Product code "052" uses the URI-only form, with the dot-joined reordered name
                // and a trailing field inside the URI. Other codes put the underscore-joined
                // reordered name and the default language id in extras.
                if(productCode.equals("052")){
                    uri = Uri.parse("com://eureka/" + packName+ ",dm="+shuffleDotName(packName)+",102");
                    Intent _intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(_intent);
                }else{
                    uri = Uri.parse(getString(R.string.eureka_uri) + packName);
                    Intent _intent = new Intent(Intent.ACTION_VIEW, uri);
                    _intent.putExtra(getString(R.string.dm), shuffleUnderscoreName(packName));
                    _intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
                    startActivity(_intent);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canRequest = getPackageManager().canRequestPackageInstalls();
                    if (!canRequest) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));
                        // onActivityResult matches request code 234 and retries the install once
                        // the user returns from the settings screen.
                        startActivityForResult(intent, 234);
                    } else {
                        installApk();
                    }
                } else {
                    installApk();
                }
            }
        } else {
            Toast.makeText(this, downloadPath + " is not exist", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Opens the content for a path received from the page, installing or downloading it when needed
    static void handleContentPath(AllContentLoadActivity activity, String contentPath) {
        try {
            // "409" means the user is logged in on another device
            if (!contentPath.equals("409")) {
                // A leading slash gives an empty first element, so "/dir/name" already has three
                // parts and parts[2] is "name". For a segment x_y_z_052_w, the product code is
                // 052. A segment with fewer than four underscore fields throws, and the outer
                // catch prints it.
                String[] parts = contentPath.split("/");
                if (parts.length > 2) {
                    activity.productCode = parts[2].split("_")[3];
                    activity.fileName = contentPath;
                    // Tries the segment as an installed package name, first with "com." in front
                    // and then bare. On a match, any leftover downloaded APK is deleted before the
                    // package is opened.
                    if (activity.isPackageInstalled("com." + parts[2])) {
                        activity.downloadPath = activity.storageDir + activity.fileName;
                        if (new File(activity.downloadPath).exists()) {
                            new File(activity.downloadPath).delete();
                        }
                        activity.openPackage("com." + parts[2]);
                        return;
                    }
                    if (activity.isPackageInstalled(parts[2])) {
                        activity.downloadPath = activity.storageDir + activity.fileName;
                        if (new File(activity.downloadPath).exists()) {
                            new File(activity.downloadPath).delete();
                        }
                        activity.openPackage(parts[2]);
                        return;
                    }
                    // Next choice is an APK already in storageDir. Only when there is none and a
                    // network is up does the method download from LicenceUtils.serverApiPath plus
                    // the path, on the thread pool executor.
                    if (new File(activity.storageDir + activity.fileName).exists()) {
                        activity.downloadPath = activity.storageDir + activity.fileName;
                        activity.openDownloadedFile();
                        return;
                    }
                    if (LicenceUtils.isNetworkAvailable(activity)) {
                        activity.downloadUrl = LicenceUtils.serverApiPath + contentPath;
                        new DownloadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        return;
                    }
                    Toast.makeText(activity, activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                Toast.makeText(activity, "Data is not available", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "User already login other device.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same Intent choice as openDownloadedFile, keyed on productCode, for a package
     * known to be installed. Failures such as no activity handling the URI are caught and printed.
     */
    final void openPackage(String packName) {
        try{
            Uri uri;
            Intent _intent = null;
            if(productCode.equals("052")){
                uri = Uri.parse("com://eureka/" + packName+ ",dm="+shuffleDotName(packName)+",102");
                Intent _intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(_intent1);
            }else{
                uri = Uri.parse(getString(R.string.eureka_uri) + packName);
                _intent = new Intent(Intent.ACTION_VIEW, uri);
                _intent.putExtra(getString(R.string.dm), shuffleUnderscoreName(packName));
                _intent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
                startActivity(_intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * From Android N, a content URI from the app's FileProvider authority is used instead of a
     * file URI. installPending is set only after startActivity returns, so an exception leaves it
     * false.
     */
    private void installApk() {
        try {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, "com.dm.eurekacontainerservice.provider", new File(downloadPath));
            } else {
                fileUri = Uri.fromFile(new File(downloadPath));
            }
            Log.v("", "path ELSE ");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
            installPending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans the whole installed-package list for an exact name match. An empty name, as returned
     * for an unreadable archive, gives false.
     */
    final boolean isPackageInstalled(String packname) {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        boolean isInstalled = false;
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equals(packname)) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    /**
     * Reads the package name of an apk file using the package manager
     *
     * @return String
     */
    private String getPackageNameFromArchive(String path) {
        String appPackageName = "";
        if (path != null) {
            PackageInfo packageInfo;
            try {
                PackageManager packageManager = getPackageManager();
                packageInfo = packageManager.getPackageArchiveInfo(path, 0);
                // getPackageArchiveInfo returns null for an archive it cannot parse, so this
                // dereference throws. The exception is logged and the empty name is returned.
                appPackageName = packageInfo.packageName;
            } catch (Exception e) {
                Log.e("", "" + e.toString());
            }
        }
        return appPackageName;
    }


    /**
     * Strips "air." and ".apk", turns dots into underscores, and splits on underscores. It then
     * reorders the first ten fields by a fixed table chosen by the first field (b, c, m, p or k),
     * putting a dot after each field. Fewer than ten fields throws ArrayIndexOutOfBoundsException.
     * Any other first field leaves the ten slots null, and concatenation renders them as the text
     * null.
     */
    private static String shuffleDotName(String pName) {

        String pNameModified = pName.replace("air.", "").replace(".apk", "").replace(".", "_");
        String TempValues[] = pNameModified.split("_");
        String shuffledNames[] = new String[10 + 1];
        String shuffledName = "";

        if (TempValues[0].equals("b")) {
            shuffledNames[0] = TempValues[7] + ".";
            shuffledNames[1] = TempValues[9] + ".";
            shuffledNames[2] = TempValues[8] + ".";
            shuffledNames[3] = TempValues[2] + ".";
            shuffledNames[4] = TempValues[3] + ".";
            shuffledNames[5] = TempValues[4] + ".";
            shuffledNames[6] = TempValues[0] + ".";
            shuffledNames[7] = TempValues[1] + ".";
            shuffledNames[8] = TempValues[5] + ".";
            shuffledNames[9] = TempValues[6] + ".";
        } else if (TempValues[0].equals("c")) {
            shuffledNames[0] = TempValues[8] + ".";
            shuffledNames[1] = TempValues[2] + ".";
            shuffledNames[2] = TempValues[3] + ".";
            shuffledNames[3] = TempValues[7] + ".";
            shuffledNames[4] = TempValues[9] + ".";
            shuffledNames[5] = TempValues[1] + ".";
            shuffledNames[6] = TempValues[0] + ".";
            shuffledNames[7] = TempValues[4] + ".";
            shuffledNames[8] = TempValues[5] + ".";
            shuffledNames[9] = TempValues[6] + ".";
        } else if (TempValues[0].equals("m")) {
            shuffledNames[0] = TempValues[5] + ".";
            shuffledNames[1] = TempValues[6] + ".";
            shuffledNames[2] = TempValues[1] + ".";
            shuffledNames[3] = TempValues[9] + ".";
            shuffledNames[4] = TempValues[7] + ".";
            shuffledNames[5] = TempValues[8] + ".";
            shuffledNames[6] = TempValues[0] + ".";
            shuffledNames[7] = TempValues[3] + ".";
            shuffledNames[8] = TempValues[4] + ".";
            shuffledNames[9] = TempValues[2] + ".";
        } else if (TempValues[0].equals("p")) {
            shuffledNames[0] = TempValues[4] + ".";
            shuffledNames[1] = TempValues[2] + ".";
            shuffledNames[2] = TempValues[3] + ".";
            shuffledNames[3] = TempValues[7] + ".";
            shuffledNames[4] = TempValues[1] + ".";
            shuffledNames[5] = TempValues[6] + ".";
            shuffledNames[6] = TempValues[0] + ".";
            shuffledNames[7] = TempValues[5] + ".";
            shuffledNames[8] = TempValues[8] + ".";
            shuffledNames[9] = TempValues[9] + ".";
        } else if (TempValues[0].equals("k")) {
            shuffledNames[0] = TempValues[5] + ".";
            shuffledNames[1] = TempValues[6] + ".";
            shuffledNames[2] = TempValues[7] + ".";
            shuffledNames[3] = TempValues[1] + ".";
            shuffledNames[4] = TempValues[9] + ".";
            shuffledNames[5] = TempValues[8] + ".";
            shuffledNames[6] = TempValues[0] + ".";
            shuffledNames[7] = TempValues[4] + ".";
            shuffledNames[8] = TempValues[2] + ".";
            shuffledNames[9] = TempValues[3] + ".";
        }

        //Random Shuffling
        int i = 0, m = 0;
        String temp = "";

        Random rand = new Random();
        // i and m each fall in 0 to 9, and the loop redraws m until it differs from i, so a real
        // swap always happens.
        i = rand.nextInt(10);
        do {
            m = rand.nextInt(10);
        } while (m == i);

        temp = shuffledNames[m];
        shuffledNames[m] = shuffledNames[i];
        shuffledNames[i] = temp;

        // Records which pair was swapped. Both indices are single digits, so the suffix is always
        // two characters; swapping 3 and 7 ends the string with "37".
        shuffledNames[10] = "" + i + m;

        for (int j = 0; j < shuffledNames.length; j++) {
            shuffledName = shuffledName + shuffledNames[j];
        }

        return shuffledName;
    }

    /**
     * Uses the same scheme as shuffleDotName with its own tables. It strips the R.string.com and
     * R.string.apk texts, leaves dots as they are, and puts an underscore after each reordered
     * field. It also needs at least ten fields.
     */
    private String shuffleUnderscoreName(String pName) {

        String pNameModified = pName.replace(getString(R.string.com), "").replace(getString(R.string.apk), "");
        String TempValues[] = pNameModified.split("_");
        String shuffledNames[] = new String[10 + 1];
        String shuffledName = "";

        if (TempValues[0].equals("b")) {
            shuffledNames[0] = TempValues[8] + "_";
            shuffledNames[1] = TempValues[9] + "_";
            shuffledNames[2] = TempValues[2] + "_";
            shuffledNames[3] = TempValues[3] + "_";
            shuffledNames[4] = TempValues[1] + "_";
            shuffledNames[5] = TempValues[0] + "_";
            shuffledNames[6] = TempValues[4] + "_";
            shuffledNames[7] = TempValues[5] + "_";
            shuffledNames[8] = TempValues[7] + "_";
            shuffledNames[9] = TempValues[6] + "_";
        } else if (TempValues[0].equals("c")) {
            shuffledNames[0] = TempValues[9] + "_";
            shuffledNames[1] = TempValues[8] + "_";
            shuffledNames[2] = TempValues[3] + "_";
            shuffledNames[3] = TempValues[1] + "_";
            shuffledNames[4] = TempValues[2] + "_";
            shuffledNames[5] = TempValues[0] + "_";
            shuffledNames[6] = TempValues[6] + "_";
            shuffledNames[7] = TempValues[7] + "_";
            shuffledNames[8] = TempValues[5] + "_";
            shuffledNames[9] = TempValues[4] + "_";
        } else if (TempValues[0].equals("m")) {
            shuffledNames[0] = TempValues[6] + "_";
            shuffledNames[1] = TempValues[5] + "_";
            shuffledNames[2] = TempValues[7] + "_";
            shuffledNames[3] = TempValues[4] + "_";
            shuffledNames[4] = TempValues[3] + "_";
            shuffledNames[5] = TempValues[0] + "_";
            shuffledNames[6] = TempValues[2] + "_";
            shuffledNames[7] = TempValues[9] + "_";
            shuffledNames[8] = TempValues[1] + "_";
            shuffledNames[9] = TempValues[8] + "_";
        } else if (TempValues[0].equals("p")) {
            shuffledNames[0] = TempValues[3] + "_";
            shuffledNames[1] = TempValues[4] + "_";
            shuffledNames[2] = TempValues[5] + "_";
            shuffledNames[3] = TempValues[7] + "_";
            shuffledNames[4] = TempValues[6] + "_";
            shuffledNames[5] = TempValues[0] + "_";
            shuffledNames[6] = TempValues[1] + "_";
            shuffledNames[7] = TempValues[8] + "_";
            shuffledNames[8] = TempValues[2] + "_";
            shuffledNames[9] = TempValues[9] + "_";
        } else if (TempValues[0].equals("k")) {
            shuffledNames[0] = TempValues[8] + "_";
            shuffledNames[1] = TempValues[5] + "_";
            shuffledNames[2] = TempValues[6] + "_";
            shuffledNames[3] = TempValues[7] + "_";
            shuffledNames[4] = TempValues[9] + "_";
            shuffledNames[5] = TempValues[0] + "_";
            shuffledNames[6] = TempValues[2] + "_";
            shuffledNames[7] = TempValues[1] + "_";
            shuffledNames[8] = TempValues[3] + "_";
            shuffledNames[9] = TempValues[4] + "_";
        }

        //Random Shuffling
        int i = 0, m = 0;
        String temp = "";

        Random rand = new Random();
        i = rand.nextInt(10);
        do {
            m = rand.nextInt(10);
        } while (m == i);

        temp = shuffledNames[m];
        shuffledNames[m] = shuffledNames[i];
        shuffledNames[i] = temp;

        shuffledNames[10] = "" + i + m;

        for (int j = 0; j < shuffledNames.length; j++) {
            shuffledName = shuffledName + shuffledNames[j];
        }

        return shuffledName;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 234 comes from the unknown-sources screen. On return, the install permission
            // is read again and the install is retried if it is now allowed; any other request
            // code shows "error".
            if (requestCode == 234) {
                boolean canRequest = getPackageManager().canRequestPackageInstalls();
                if (canRequest) {
                    installApk();
                } else {
                    showToast("Permission denied");
                }
            } else
                showToast("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcontent);

        // When LicenceUtils.enabled is set, FLAG_SECURE keeps this window out of screenshots and
        // screen recordings.
        if (LicenceUtils.enabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        try {
            // Picks between primary and secondary external files directories. It takes each
            // storage root as the part of the path before "Android", so
            // /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0/. With no
            // match, the primary app files directory is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File externalFiles[] = getExternalFilesDirs("");
                if (externalFiles.length > 1) {
                    File path1 = externalFiles[0];
                    File path2 = externalFiles[1];
                    if (path2 != null) {
                        if (downloadPath.contains(path2.getAbsolutePath().split("Android")[0].toString())) {
                            storageDir = path2.getAbsolutePath() + "/";
                        } else if (downloadPath.contains(path1.getAbsolutePath().split("Android")[0].toString())) {
                            storageDir = downloadPath + "/";
                        } else {
                            storageDir = path1.getAbsolutePath() + "/";
                        }
                    } else if (downloadPath.contains(path1.getAbsolutePath().split("Android")[0].toString())) {
                        storageDir = downloadPath + "/";
                    } else {
                        storageDir = path1.getAbsolutePath() + "/";
                    }
                } else {
                    File path1 = new File(getExternalFilesDir("").getAbsolutePath());
                    if (downloadPath.contains(path1.getAbsolutePath().split("Android")[0].toString())) {
                        storageDir = downloadPath + "/";
                    } else {
                        storageDir = path1.getAbsolutePath() + "/";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A network is required before any parameter is read. Without one, the screen shows a
        // toast and closes. A launch with no data URI stays open with only the empty layout.
        if (LicenceUtils.isNetworkAvailable(this)) {
            dataUri = getIntent().getData();

            if (dataUri != null) {

                userId = dataUri.getQueryParameter(getString(R.string.contentall_Userid));
                password = dataUri.getQueryParameter(getString(R.string.contentall_pwd));
                coursePackId = dataUri.getQueryParameter(getString(R.string.service_coursepackId));
                topicId = dataUri.getQueryParameter(getString(R.string.service_topicid));
                licenceId = dataUri.getQueryParameter(getString(R.string.service_LicenseId));
                langId = dataUri.getQueryParameter(getString(R.string.service_lang_id));
                serverIp = dataUri.getQueryParameter(getString(R.string.Server));
                serverPort = dataUri.getQueryParameter(getString(R.string.Port));

                boolean isOk = validateInputs();

                if (isOk) {

                    // The content base is ip:port, while serverApiPath uses the same ip with port
                    // 5252. For example, ip "h" and port 80 give "h:80/" and "h:5252/".
                    String url = serverIp + ":" + serverPort;
                    SharedPrefsHelper.saveString(this, "CONTENT_URL", url);
                    LicenceUtils.urlPrefix = url + "/";
                    LicenceUtils.serverApiPath = serverIp + ":5252/";

                    try {
                        webContainer = (LinearLayout) findViewById(R.id.linearWebview);
                        webView = new CustomWebView(AllContentLoadActivity.this);

                        // The container is cleared first, so only one web view is ever attached.
                        webContainer.removeAllViews();
                        webContainer.addView(webView.container);

                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                        webView.getSettings().setAllowFileAccess(true);
                        webView.getSettings().setAppCacheEnabled(true);

                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.getSettings().setSupportZoom(true);
                        webView.getSettings().setBuiltInZoomControls(true);
                        webView.getSettings().setDisplayZoomControls(false);
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        }
                        webView.getSettings().setAllowContentAccess (true);

                        // Sends every validated parameter plus selected_ctmID=All, joined with
                        // "&&", to the LoadContentView page under the content base.
                        webView.loadUrl(LicenceUtils.urlPrefix + "EurekaLic/LoadContentView?userId=" + userId + "&&pwd=" + password + "&&coursepackId=" + coursePackId + "&&topicid=" + topicId + "&&selected_ctmID=All&&LicenseId=" + licenceId + "&&lang_id=" + langId);
                        // ContentPathBridge gets this activity twice, as the activity and as the
                        // context. Page script calls it through the name "app" to hand back
                        // content paths.
                        webView.addJavascriptInterface(new ContentPathBridge(AllContentLoadActivity.this, this), "app");

                        // ContentUrlClient receives this activity and handles page navigation
                        // inside the web view.
                        webView.setWebViewClient(new ContentUrlClient(AllContentLoadActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.loadUrl("javascript:pauseVideo();");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("", "on Resume");
        if (installPending) {
            String packName = getPackageNameFromArchive(downloadPath);
            if (isPackageInstalled(packName)) {
                openDownloadedFile();
            }
            installPending = false;
        } else {
            Log.v("", "on Resume isAppLaunched true");
        }

    }

}
