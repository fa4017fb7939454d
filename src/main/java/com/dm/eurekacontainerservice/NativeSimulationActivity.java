/*
 * Resolves a simulation path passed in the launching intent to an installable package, then
 * launches that package if it is installed, installs a local archive, or downloads the archive
 * first. onCreate picks an external storage base directory, builds localFilePath from
 * baseDirectory plus the last three path segments, and takes productCode from the third segment.
 * Both launch methods start the package through a view intent carrying a randomly reordered form
 * of the package name. installApk hands the archive to the system installer and sets
 * installStarted, so that onResume can launch the package once the user returns. On API 26 and
 * later, the unknown-sources settings screen may be opened first with request code 234, and
 * onActivityResult retries the install.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

import unnamed.LicenceUtils;

public class NativeSimulationActivity extends Activity {
    private Uri pendingInstallUri = null;
    private boolean keepDownloadedFile = false;
    private boolean installStarted = false;
    private boolean autoRetry = false;
    /**
     * Fourth underscore-separated token of the third slash-separated segment of topicFilePath, set
     * in onCreate. The value "052" selects the alternative launch URI, so it must be set before
     * either launch method runs.
     */
    private String productCode;
    String statusText = "";
    /**
     * Set to serverIp + ":5353/" + topicFilePath just before the download task is started with
     * this activity.
     */
    String endpointUrl = "";
    private boolean isEnabled = true;
    private String lastTopicPath = "";
    /**
     * Taken from the TOPIC_SIMULATION_FILEPATH extra.
     */
    private String topicFilePath = "";
    /**
     * External storage directory with a trailing slash, chosen in onCreate. It stays "" below API
     * 19 or when the lookup throws.
     */
    String baseDirectory = "";
    /**
     * Full path of the archive, read by launchOrInstallPackage, installApk and onResume.
     */
    String localFilePath = "";
    /**
     * The last three segments of topicFilePath joined with "/".
     */
    String relativeFilePath = "";
    private String serverIp = "";
    private String serverPort = "";

    /**
     * Requires localFilePath to be set. Reads the package name from the archive and launches the
     * package if it is installed; otherwise installs it, asking for the install permission first
     * when needed. A missing file shows a toast and closes the activity.
     */
    final void launchOrInstallPackage() {

        Log.v("", "path " + localFilePath);

        if (new File(localFilePath).exists()) {
            String packageName = readArchivePackageName(localFilePath);
            if (isPackageInstalled(packageName)) {

                Log.v("", "path IF ");

                // Product "052" uses a single URI that embeds the shuffled name after "dm=" and
                // ends with ",102". The return stops the generic intent from also being started.
                if (productCode.equals("052")) {
                    String initialValue = packageName;
                    Uri uri = Uri.parse("com://eureka/" + initialValue + "," + "dm" + "="
                            + shufflePathSegments(initialValue) + ",102");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                }

                Intent launchIntent = null;
                // Generic launch: a URI made from a string resource plus the package name, with
                // the dm token from buildDmParameter and a default language id as extras.
                Uri uri = Uri.parse(getString(R.string.eureka_uri) + packageName);
                launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                launchIntent.putExtra(getString(R.string.dm), buildDmParameter(packageName));
                launchIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
                startActivity(launchIntent);
            } else {
                if (Build.VERSION.SDK_INT >= 26) {
                    // Without the install permission, the settings screen for this package opens.
                    // Its result returns as request code 234 in onActivityResult, which calls
                    // installApk once the permission is granted.
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        // The request code 234 must match the case in onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(Uri.parse(String.format("package:%s", getPackageName()))), 234);
                    } else {
                        installApk();
                    }
                } else {
                    installApk();
                }
            }
        } else {
            showToast(localFilePath + " is not exist");
            finish();
        }
    }

    /**
     * Same two launch forms as launchOrInstallPackage, but wrapped in a try. Any exception is
     * printed instead of ending the activity, for example one from the token builders when the
     * name has too few parts, or when no activity handles the URI.
     */
    private void launchInstalledPackage(String packageName) {
        try {
            if (productCode.equals("052")) {
                String initialValue = packageName;
                Uri uri = Uri.parse("com://eureka/" + initialValue + "," + "dm" + "="
                        + shufflePathSegments(initialValue) + ",102");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }

            Intent launchIntent = null;
            Uri uri = Uri.parse(getString(R.string.eureka_uri) + packageName);
            launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            launchIntent.putExtra(getString(R.string.dm), buildDmParameter(packageName));
            launchIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
            startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android N onward, a file URI passed to another app throws FileUriExposedException, so a
     * FileProvider content URI is built instead. Its authority string must match the provider this
     * app declares.
     */
    private void installApk() {
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        "com.dm.eurekacontainerservice.provider", new File(localFilePath));
            } else {
                uri = Uri.fromFile(new File(localFilePath));
            }

            Log.v("", "path ELSE ");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
            // Set only after startActivity returns without throwing. onResume uses it to check
            // whether the installer has finished.
            installStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "" for a null path, and also when reading the archive throws, including the
     * NullPointerException raised when getPackageArchiveInfo returns null for an unreadable file.
     */
    private String readArchivePackageName(String localFilePath) {

        if (localFilePath == null) {
            return "";
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(localFilePath, 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Installed means getPackageInfo finds the name; NameNotFoundException maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Reorders the name parts by their prefix, swaps two random parts and appends both positions.
    private static String shufflePathSegments(String fileName) {
        // Strips "air." and ".apk", turns dots into underscores, then splits on underscores. The
        // known prefixes read parts 0 to 9, so the name needs at least ten parts. For
        // "b_1_2_3_4_5_6_7_8_9", the order before the swap is "7.9.8.2.3.4.b.1.5.6.".
        String[] parts = fileName.replace("air.", "").replace(".apk", "").replace(".", "_").split("_");
        // Ten slots hold the reordered parts and slot 10 holds the swap indices. If the first part
        // matches none of b, c, m, p or k, slots 0 to 9 stay null, and string concatenation
        // renders each one as "null".
        String[] segments = new String[11];
        if (parts[0].equals("b")) {
            segments[0] = parts[7] + ".";
            segments[1] = parts[9] + ".";
            segments[2] = parts[8] + ".";
            segments[3] = parts[2] + ".";
            segments[4] = parts[3] + ".";
            segments[5] = parts[4] + ".";
            // In every branch the prefix part lands in slot 6.
            segments[6] = parts[0] + ".";
            segments[7] = parts[1] + ".";
            segments[8] = parts[5] + ".";
            segments[9] = parts[6] + ".";
        } else if (parts[0].equals("c")) {
            segments[0] = parts[8] + ".";
            segments[1] = parts[2] + ".";
            segments[2] = parts[3] + ".";
            segments[3] = parts[7] + ".";
            segments[4] = parts[9] + ".";
            segments[5] = parts[1] + ".";
            segments[6] = parts[0] + ".";
            segments[7] = parts[4] + ".";
            segments[8] = parts[5] + ".";
            segments[9] = parts[6] + ".";
        } else if (parts[0].equals("m")) {
            segments[0] = parts[5] + ".";
            segments[1] = parts[6] + ".";
            segments[2] = parts[1] + ".";
            segments[3] = parts[9] + ".";
            segments[4] = parts[7] + ".";
            segments[5] = parts[8] + ".";
            segments[6] = parts[0] + ".";
            segments[7] = parts[3] + ".";
            segments[8] = parts[4] + ".";
            segments[9] = parts[2] + ".";
        } else if (parts[0].equals("p")) {
            segments[0] = parts[4] + ".";
            segments[1] = parts[2] + ".";
            segments[2] = parts[3] + ".";
            segments[3] = parts[7] + ".";
            segments[4] = parts[1] + ".";
            segments[5] = parts[6] + ".";
            segments[6] = parts[0] + ".";
            segments[7] = parts[5] + ".";
            segments[8] = parts[8] + ".";
            segments[9] = parts[9] + ".";
        } else if (parts[0].equals("k")) {
            segments[0] = parts[5] + ".";
            segments[1] = parts[6] + ".";
            segments[2] = parts[7] + ".";
            segments[3] = parts[1] + ".";
            segments[4] = parts[9] + ".";
            segments[5] = parts[8] + ".";
            segments[6] = parts[0] + ".";
            segments[7] = parts[4] + ".";
            segments[8] = parts[2] + ".";
            segments[9] = parts[3] + ".";
        }
        int second;
        Random random;
        // The first index is drawn from 0 to 9. The loop below redraws the second index until it
        // differs, so the swap always exchanges two distinct slots.
        int first = (random = new Random()).nextInt(10);
        String buffer;
        for (second = random.nextInt(10); second == first; second = random.nextInt(10)) {
            ;
        }
        buffer = segments[second];
        segments[second] = segments[first];
        segments[first] = buffer;
        // Both indices are single digits, so this slot is always exactly two characters, for
        // example first 3 and second 7 give "37". It carries no trailing dot.
        segments[10] = first + "" + second;
        buffer = "";
        // Each part already ends with its dot, so the result looks like "x.x.x.x.x.x.x.x.x.x.37".
        for (int index = 0; index < 11; ++index) {
            buffer = buffer + segments[index];
        }
        return buffer;
    }

    // Reorders the name parts by their prefix, swaps two random parts and appends both positions.
    private static String buildDmParameter(String fileName) {
        // Unlike shufflePathSegments, this strips "com." and splits on underscores only, so dots
        // elsewhere stay inside the parts. Each part is followed by "_", and the prefix part
        // always lands in slot 5.
        String[] parts = fileName.replace("com.", "").replace(".apk", "").split("_");
        String[] dm = new String[11];
        if (parts[0].equals("b")) {
            dm[0] = parts[8] + "_";
            dm[1] = parts[9] + "_";
            dm[2] = parts[2] + "_";
            dm[3] = parts[3] + "_";
            dm[4] = parts[1] + "_";
            dm[5] = parts[0] + "_";
            dm[6] = parts[4] + "_";
            dm[7] = parts[5] + "_";
            dm[8] = parts[7] + "_";
            dm[9] = parts[6] + "_";
        } else if (parts[0].equals("c")) {
            dm[0] = parts[9] + "_";
            dm[1] = parts[8] + "_";
            dm[2] = parts[3] + "_";
            dm[3] = parts[1] + "_";
            dm[4] = parts[2] + "_";
            dm[5] = parts[0] + "_";
            dm[6] = parts[6] + "_";
            dm[7] = parts[7] + "_";
            dm[8] = parts[5] + "_";
            dm[9] = parts[4] + "_";
        } else if (parts[0].equals("m")) {
            dm[0] = parts[6] + "_";
            dm[1] = parts[5] + "_";
            dm[2] = parts[7] + "_";
            dm[3] = parts[4] + "_";
            dm[4] = parts[3] + "_";
            dm[5] = parts[0] + "_";
            dm[6] = parts[2] + "_";
            dm[7] = parts[9] + "_";
            dm[8] = parts[1] + "_";
            dm[9] = parts[8] + "_";
        } else if (parts[0].equals("p")) {
            dm[0] = parts[3] + "_";
            dm[1] = parts[4] + "_";
            dm[2] = parts[5] + "_";
            dm[3] = parts[7] + "_";
            dm[4] = parts[6] + "_";
            dm[5] = parts[0] + "_";
            dm[6] = parts[1] + "_";
            dm[7] = parts[8] + "_";
            dm[8] = parts[2] + "_";
            dm[9] = parts[9] + "_";
        } else if (parts[0].equals("k")) {
            dm[0] = parts[8] + "_";
            dm[1] = parts[5] + "_";
            dm[2] = parts[6] + "_";
            dm[3] = parts[7] + "_";
            dm[4] = parts[9] + "_";
            dm[5] = parts[0] + "_";
            dm[6] = parts[2] + "_";
            dm[7] = parts[1] + "_";
            dm[8] = parts[3] + "_";
            dm[9] = parts[4] + "_";
        }
        Random random;
        // Same distinct-index swap as in shufflePathSegments, with the two indices appended as the
        // final two-character entry.
        int first = (random = new Random()).nextInt(10);
        int second;
        String buffer;
        for (second = random.nextInt(10); second == first; second = random.nextInt(10)) {
            ;
        }
        buffer = dm[second];
        dm[second] = dm[first];
        dm[first] = buffer;
        dm[10] = first + "" + second;
        buffer = "";
        for (int index = 0; index < 11; ++index) {
            buffer = buffer + dm[index];
        }
        return buffer;
    }

    /**
     * Code 112 closes the activity. Code 234 returns from the unknown-sources settings and
     * installs only if the permission is now granted. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                finish();
                return;
            case 234:
                if (Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) {
                    installApk();
                }
                return;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Choose the external storage directory that holds the simulation files.
        try {
            // getExternalFilesDirs needs API 19. Index 0 is primary storage; index 1 is secondary
            // storage and can be null when it is not mounted.
            if (Build.VERSION.SDK_INT >= 19) {
                String basePath = "";
                File[] root = getExternalFilesDirs(basePath);
                if (root.length > 1) {
                    File phoneStorage = root[0];
                    File sdCard = root[1];
                    if (sdCard != null) {
                        // Each storage root is compared as the part of its path before "Android",
                        // so the files directory of either volume reduces to that volume's root.
                        if (this.localFilePath.contains(sdCard.getAbsolutePath().split("Android")[0].toString())) {
                            basePath = sdCard.getAbsolutePath() + "/";
                        } else if (this.localFilePath.contains(phoneStorage.getAbsolutePath().split("Android")[0].toString())) {
                            basePath = this.localFilePath + "/";
                        } else {
                            basePath = phoneStorage.getAbsolutePath() + "/";
                        }
                    } else if (this.localFilePath.contains(phoneStorage.getAbsolutePath().split("Android")[0].toString())) {
                        basePath = this.localFilePath + "/";
                    } else {
                        basePath = phoneStorage.getAbsolutePath() + "/";
                    }
                } else {
                    File phoneStorage = getExternalFilesDir(basePath);
                    File storageDir = new File(phoneStorage.getAbsolutePath());
                    if (this.localFilePath.contains(storageDir.getAbsolutePath().split("Android")[0].toString())) {
                        basePath = this.localFilePath + "/";
                    } else {
                        basePath = phoneStorage.getAbsolutePath() + "/";
                    }
                }

                this.baseDirectory = basePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three extras are read only when the intent has any extras at all; otherwise nothing
        // happens and the activity stays open.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            topicFilePath = bundle1.getString("TOPIC_SIMULATION_FILEPATH");
            serverIp = bundle1.getString("SERVERIP");
            serverPort = bundle1.getString("PORT");

            if (!topicFilePath.equals("")) {
                // For "r/s/t_u_v_w/p/q/n", relativeFilePath becomes "p/q/n" and productCode
                // becomes "w". This needs more than two segments, and a third segment with at
                // least four underscore tokens.
                String[] split = this.topicFilePath.split("/");
                if (split.length > 2) {
                    this.relativeFilePath = split[split.length - 3] + "/" + split[split.length - 2] + "/" + split[split.length - 1];
                    this.productCode = split[2].split("_")[3];


                    // Tries "com." plus the last segment first, then the bare last segment.
                    // Because the package is already installed, any local copy of its archive is
                    // deleted before launching.
                    if (isPackageInstalled("com." + split[split.length - 1])) {
                        localFilePath = baseDirectory + relativeFilePath;
                        if (new File(localFilePath).exists()) {
                            new File(localFilePath).delete();
                        }
                        launchInstalledPackage("com." + split[split.length - 1]);

                    } else if (isPackageInstalled(split[split.length - 1])) {
                        localFilePath = baseDirectory + relativeFilePath;
                        if (new File(localFilePath).exists()) {
                            new File(localFilePath).delete();
                        }
                        launchInstalledPackage(split[split.length - 1]);
                    } else {

                        // An archive already on disk is installed or launched without downloading.
                        if (new File(baseDirectory + relativeFilePath).exists()) {
                            localFilePath = baseDirectory + relativeFilePath;
                            launchOrInstallPackage();
                        } else {
                            // Download file from server and then install it.
                            if (LicenceUtils.isNetworkAvailable(this)) {
                                // The download URL always uses port 5353; the PORT extra is not
                                // part of it.
                                endpointUrl = serverIp + ":" + "5353/" + topicFilePath;
                                // The thread-pool executor lets the download run in parallel,
                                // instead of queuing behind other AsyncTasks on the default serial
                                // executor.
                                new SimulationDownloadTask(NativeSimulationActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                showToast(getString(R.string.internet_error));
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After the installer returns, the package is launched if the archive's package is now
     * installed. The flag is cleared either way, so a cancelled install is not checked again on
     * later resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("", "on Resume");
        if (installStarted) {
            if (isPackageInstalled(readArchivePackageName(localFilePath))) {
                launchOrInstallPackage();
            }
            installStarted = false;
        } else {
            Log.v("", "on Resume isAppLaunched true");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
