/*
 * Collects the storage permissions not yet granted and requests them together in one system prompt
 * under request code 100. When the user denies any of them, onRequestPermissionsResult shows an
 * explanation whose OK button hands the activity to ConfirmClickListener. Screens call
 * checkPermissions, or one of its three aliases, before touching files.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.dalbenia.incarnationsmontessori.R;

import java.util.ArrayList;

/**
 * Screens that save or open files ask here for the storage permissions at run time, and ask
 * again after the user confirms a denial.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int PERMISSIONS_REQUEST = 100;

    /** Asks for the permissions not granted yet. */
    public void checkPermissions() {
        // Only ungranted permissions are requested; when both are already granted no request is
        // made and onRequestPermissionsResult is not called.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]),
                    PERMISSIONS_REQUEST);
        }
    }

    /**
     * checkRuntimePermissions, requestPermissions and refreshAddress all just run
     * checkPermissions. The no-argument requestPermissions does not clash with the framework's
     * requestPermissions(String[], int), because the parameter lists differ.
     */
    public void checkRuntimePermissions() {
        checkPermissions();
    }

    public void requestPermissions() {
        checkPermissions();
    }

    void refreshAddress() {
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is handled alike. The loop returns at the first denial, so at most
        // one dialog appears. An empty grantResults, as when the request is interrupted, shows
        // none.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.permissions_needed)
                        .setPositiveButton(R.string.ok, new ConfirmClickListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
        }
    }
}
