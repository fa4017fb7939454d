/*
 * Hosts the app's shared player view in a dialog with no title bar. onCreateDialog detaches the
 * view from its current parent, fills the dialog's container with it, wires the minimize button
 * and starts a stream lookup for the URL argument. The lookup hands its result to playVideo, which
 * plays only while the dialog is still showing. onStart makes the window full screen unless
 * dialogReady is set, and onDismiss pauses the shared player, so playback does not outlive the
 * dialog.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.VideoPlayerManager;

/**
 * Plays a gallery video (argument "VIDEO_URL") in a full-screen dialog with the shared player; the
 * minimize button switches between full screen and a smaller window. The stream to play is found
 * by VideoInfoCallback.
 */
public class VideoPlayDialogFragment extends DialogFragment {

    Dialog dialog;
    /**
     * True while the dialog shows in its smaller window.
     */
    boolean dialogReady = false;
    ImageView minimizeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once and kept in the field, since onStart and playVideo read it
        // later.
        dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, so these two calls must
        // stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_play);

        // The shared player view moves into this dialog.
        PlayerView playerView = VideoPlayerManager.getInstance(getActivity()).playerView;
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // throws, so it is removed first.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        FrameLayout container = (FrameLayout) dialog.findViewById(R.id.video_container);
        container.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        minimizeButton = (ImageView) dialog.findViewById(R.id.btn_minimize);
        minimizeButton.setOnClickListener(new PipToggleListener(this));

        // With no arguments or no "VIDEO_URL" key, no lookup starts and nothing here calls
        // playVideo.
        String videoUrl = getArguments() != null ? getArguments().getString("VIDEO_URL") : null;
        if (videoUrl != null) {
            new VideoInfoCallback(this, getActivity()).extract(videoUrl, true, true);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so a dialog coming back from the background regains full size
        // unless it is in its smaller window.
        if (!dialogReady) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Plays the stream, unless the dialog was closed while it was being looked up.
     */
    void playVideo(String streamUrl) {
        // This guards against a result that arrives after the fragment has detached (getActivity()
        // is then null) or after the dialog was dismissed.
        if (getActivity() == null || dialog == null || !dialog.isShowing()) {
            return;
        }
        VideoPlayerManager.getInstance(getActivity()).play(streamUrl);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The player is shared, so it is only paused here, and the activity check covers a
        // fragment that has already detached.
        if (getActivity() != null) {
            VideoPlayerManager.getInstance(getActivity()).pause();
        }
        super.onDismiss(dialogInterface);
    }
}
