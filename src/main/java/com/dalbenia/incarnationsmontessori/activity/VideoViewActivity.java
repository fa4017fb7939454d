package com.dalbenia.incarnationsmontessori.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.VideoPlayerManager;

/**
 * Purpose: Activity to show the video in full screen by default and the user
 * can minimize the video
 *
 * @see android.support.v7.app.AppCompatActivity
 */
public class VideoViewActivity extends AppCompatActivity {

    private static final String TAG = VideoViewActivity.class.getName();

    /**
     * To hold the video url of the media that needs to be played
     */
    private String videoUrl;

    /**
     * Exoplayer view to show the exoplayer in the layout
     */
    PlayerView playerView;

    /**
     * To hold the minimize button of the activity
     */
    private ImageButton minimizeButton;

    /**
     * To hold the close button of the activity
     */
    private ImageButton closeButton;

    // attach the shared player to the view and play the given url
    static void initializePlayer(VideoViewActivity activity, String url) {
        // The player comes from the shared manager, so the view shows the same instance other
        // screens use.
        activity.playerView.setPlayer(VideoPlayerManager.getInstance(activity).player);
        VideoPlayerManager.getInstance(activity).play(url);
    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() is redundant for a normal back but harmless.
        super.onBackPressed();
        // stop the player
        VideoPlayerManager.getInstance(VideoViewActivity.this).player.stop();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());

        // keeping the screen always on in the activity in order to view the video
        // without screen locking
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Take a reference to the video url passed as an intent
        videoUrl = getIntent().getStringExtra("VIDEO_URL");

        minimizeButton = (ImageButton) findViewById(R.id.btn_minimize);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        playerView = (PlayerView) findViewById(R.id.exo_player_view);

        VideoPlayerFaceListener videoPlayerFaceListener = new VideoPlayerFaceListener(VideoViewActivity.this, VideoViewActivity.this);
        videoPlayerFaceListener.extract(videoUrl, true, true);

        minimizeButton.setOnClickListener(new PictureInPictureClickListener(VideoViewActivity.this));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerManager.getInstance(VideoViewActivity.this).player.stop();
                finish();
            }
        });
    }

    // stop the player on activity destroying
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance(VideoViewActivity.this).player.stop();
        playerView.setPlayer(null);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    // pause the player unless the activity is in picture-in-picture mode
    @Override
    protected void onPause() {
        super.onPause();

        // isInPictureInPictureMode exists only from API 24, so the version check must come first
        // to avoid a crash on older devices.
        if (Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode()) {
            return;
        } else {
            VideoPlayerManager.getInstance(VideoViewActivity.this).pause();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);

        //if user is quitting the picture-in-picture mode, we should show the "minimize" button
        minimizeButton.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        // Pausing only when playing avoids a pause call on an idle player; onPause skips this in
        // picture-in-picture, so onStop covers closing that window.
        Boolean isPlaying = VideoPlayerManager.getInstance(VideoViewActivity.this).player.getPlayWhenReady();
        if (isPlaying) {
            VideoPlayerManager.getInstance(VideoViewActivity.this).pause();
        }
        super.onStop();
    }
}
