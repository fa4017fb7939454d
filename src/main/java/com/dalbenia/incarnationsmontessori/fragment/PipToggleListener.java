/*
 * Toggles the video dialog's window between full screen and a smaller window sized from the screen
 * width, using fragment.dialogReady to track which state is current and swapping the button icon
 * to match. Below API 26 it only shows a toast.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;

final class PipToggleListener implements View.OnClickListener {
    final VideoPlayDialogFragment fragment;

    PipToggleListener(VideoPlayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // True means the window is currently reduced, so this click restores MATCH_PARENT in
            // both directions and clears the flag.
            if (fragment.dialogReady) {
                fragment.minimizeButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_minimize_24dp));
                fragment.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                fragment.dialogReady = false;
                return;
            }
            // Flag is set before resizing so the next click takes the restore branch.
            fragment.dialogReady = true;
            fragment.minimizeButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_picture_in_picture_alt));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceHeight = displayMetrics.heightPixels;
            int deviceWidth = displayMetrics.widthPixels;
            // Both sides come from the width: on a 1080 px wide screen the window becomes 1060 ×
            // 1080.
            fragment.dialog.getWindow().setLayout(deviceWidth - 20, deviceWidth);
            return;
        }
        // Reached only below API 26, where the click changes nothing but shows this toast.
        Toast.makeText(fragment.getActivity(), "API 26 needed to perform PiP", Toast.LENGTH_SHORT).show();
    }
}
