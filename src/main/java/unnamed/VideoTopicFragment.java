/*
 * Shows a video topic as a server page inside a CustomWebView; the VideoView is set up with a
 * MediaController but hidden. onPause pauses playback through the page's pauseVideo script and
 * pauses the VideoView, recording its position if it was playing. onResume resumes through
 * playContent and restores that position. pausedByUser, wasPlayingOnPause and savedPosition carry
 * state from one callback to the next.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dm.eurekacontainerservice.Ids;
import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

@SuppressLint("NewApi")
public class VideoTopicFragment extends Fragment {
	/**
	 * Set only when the VideoView was playing at pause; onResume clears it after seeking.
	 */
	boolean wasPlayingOnPause = false;
	private Context context;
	CustomWebView webView ;
	private VideoView videoView;
	private String videoFilePath;
	private View rootView;
	int savedPosition;
	private LinearLayout videoContainer;
	/**
	 * Becomes true whenever the pause script call in onPause succeeds, whatever caused the pause.
	 */
	private boolean pausedByUser = false;
	 String userId,password,serverIp,serverPort,coursePackId,topicId,languageId,licenseKey;
	 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
			// context is already set in onCreateView; this sets it again once the activity exists.
			context = getActivity();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_layout_lms, container, false);
	    this.context =getActivity();
		this.videoFilePath = getArguments().getString("TOPIC_VIDEO_FILEPATH");
		this.userId = getArguments().getString("USERID");
		this.password = getArguments().getString("PASSWORD");
		this.serverIp = getArguments().getString("SERVER_IP");
		this.serverPort = getArguments().getString("PORT");
		this.licenseKey = getArguments().getString("LICENSEKEY");
		this.coursePackId = getArguments().getString("COURSEPACK");
		this.topicId = getArguments().getString("TOPICID");
		this.languageId = getArguments().getString("LANGID");
		
		// videoFilePath must not be null. An empty path skips the web view, leaving webView null;
		// onPause then catches the failing call, pausedByUser stays false, and onResume never
		// touches webView.
		if (!videoFilePath.equals("")) {
				MediaController mediaController;
				String videoFile = videoFilePath;
				videoView = (VideoView) rootView.findViewById(Ids.videoView);
				mediaController = new MediaController(context);
				videoView.setMediaController(mediaController);
				Uri.parse(videoFile);
				// Playback is left to the web page; the VideoView stays in the layout but
				// invisible.
				videoView.setVisibility(View.GONE);

				videoContainer = (LinearLayout) rootView.findViewById(Ids.LinearVideo);
				try {
					webView = new CustomWebView(getActivity());
					videoContainer.removeAllViews();
					videoContainer.addView(webView.container);
					webView.getSettings().setDomStorageEnabled(true);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setPluginState(WebSettings.PluginState.ON);
					webView.getSettings().setAllowFileAccess(true);
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setLoadsImagesAutomatically(true);
					webView.getSettings().setAllowContentAccess(true);
					webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					
					if (Build.VERSION.SDK_INT >= 17)
					webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
					// serverIp must include the scheme; selected_ctmID is fixed at "011v".
					String mUrl = serverIp+":"+this.serverPort+"/EurekaLic/"+"LoadContentView?userId="+userId+"&&pwd="+password+"&&coursepackId="+coursePackId+"&&topicid="+topicId+"&&selected_ctmID=011v&LicenseId="+licenseKey+"&lang_id="+languageId;
					webView.loadUrl(mUrl);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// A javascript: URL runs the page's own pauseVideo function.
			webView.loadUrl("javascript:pauseVideo();");
			pausedByUser = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The position is read before pausing, and only when the view was actually playing.
		if (videoView != null && videoView.isPlaying()) {
			wasPlayingOnPause = true;
			savedPosition = videoView.getCurrentPosition();
		}

		try {
			if (videoView != null) {
				if (videoView.isPlaying())
					videoView.pause();
				else
					videoView.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("", "on Resume");
		if (pausedByUser) {
			// Calls the page's playContent function to restart what onPause stopped.
			webView.loadUrl("javascript:playContent();");

			pausedByUser = false;
		}
		if (wasPlayingOnPause) {
			wasPlayingOnPause = false;
			// Reached only when wasPlayingOnPause was set, which implies videoView is not null.
			videoView.seekTo(savedPosition);
		}
		try {
			if (videoView != null) {
				// The hidden VideoView is started on every resume where it is not already playing.
				if (!videoView.isPlaying())
					videoView.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	
}
