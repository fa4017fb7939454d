/*
 * Plays a licensed course video either in a WebView page or in a VideoView fed from a localhost
 * address. onCreate reads the course path from the intent data and checks the coursepack licence.
 * With firstLoad true it loads a streaming page in the WebView, which calls back through
 * VideoJsInterface. Otherwise it starts background services, plays through VideoView and runs
 * VideoWaitTask. onPause and onResume share wasPlaying and savedPosition so playback picks up
 * where it stopped.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.LicenceUtils;

public class VideoActivity extends Activity 
{
	WebView webView;
	ImageView notFoundView;
	String videoUrl = "";
	private String courseType;
	private String isEncrypted;
	private Uri dataUri = null;
	VideoView videoView;
	VideoWaitTask loadTask;
	/**
	 * Starts true, which selects the WebView branch in onCreate.
	 */
	private boolean firstLoad = true;
	boolean wasPlaying = false;
	/**
	 * Playback position in milliseconds, recorded by onPause and restored by onResume.
	 */
	int savedPosition;
	private String courseCode;
	private String courseName;
	private String coursePath;
	private String coursePackId;
	ProgressDialog loadingDialog;

	 // Used for loading video content
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		
		// FLAG_SECURE keeps the window out of screenshots and screen recordings.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
                WindowManager.LayoutParams.FLAG_SECURE);
		
		webView = (WebView) findViewById(R.id.webView);
		videoView = (VideoView)findViewById(R.id.videoView);
		notFoundView = (ImageView)findViewById(R.id.iv_pageNotFound);
		
		dataUri = getIntent().getData();
        if(dataUri != null) 
        {
        	coursePath = dataUri.getQueryParameter(getString(R.string.service_path));
        	isEncrypted = dataUri.getQueryParameter(getString(R.string.service_Isenc));
        	courseType = dataUri.getQueryParameter(getString(R.string.service_type));
        	
        	LicenceUtils.isKnownContentFile(coursePath);
        	// Needs at least three segments. For example, "a/b/c/d" gives coursePackId "a",
        	// courseName "b", courseCode "c" and coursePath "b/c/d". The licence check below
        	// therefore uses "b", the third-from-last segment, not coursePackId.
        	String[] segments = coursePath == null ? new String[0] : coursePath.split("/");
        	if (segments.length < 3) {
        		finish();
        		return;
        	}
        	
        	coursePackId = segments[0];
        	courseName =  segments[1];
        	courseCode =  segments[2];
        	
        	coursePath = (segments[segments.length-3]+"/"+segments[segments.length-2]+"/"+segments[segments.length-1]);
        	String[] pathSegments = coursePath.split("/");
			if(LicenceUtils.isCoursepackUsable(this, pathSegments[0]))
			{
				
				if(firstLoad)
				{
					videoView.setVisibility(View.GONE);
					
					try
					{
						loadingDialog = ProgressDialog.show(this, "Please wait", "Loading Content", false, false);
						
						webView.getSettings().setJavaScriptEnabled(true);
			    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			    				webView.getSettings().setAllowFileAccessFromFileURLs(true);
			    			
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		                	webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
	
						webView.getSettings().setDomStorageEnabled(true);
						webView.getSettings().setJavaScriptEnabled(true);
						webView.getSettings().setPluginState(WebSettings.PluginState.ON);
						webView.getSettings().setAllowFileAccess(true);
						
						webView.getSettings().setLoadWithOverviewMode(true);
						webView.getSettings().setUseWideViewPort(true);
						
						 webView.getSettings().setLoadsImagesAutomatically(true);
						 
						 // Page scripts reach VideoJsInterface through the global name Android.
						 webView.addJavascriptInterface(new VideoJsInterface(this,this), "Android");
						 
						 webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	
						webView.setWebViewClient(new VideoWebViewClient(this));
						webView.setWebChromeClient(new VideoChromeClient(this));
						// The query is pipe-separated: coursePackId, courseName, two fixed values,
						// then courseType with "v" appended.
						webView.loadUrl(getString(R.string.eureka_content_url) + "/ThirdPartyUI_HLS.html?"+coursePackId+"|"+courseName+"|guest@mail.example|PASSWORD_PLACEHOLDER|"+courseType+"v");
		        	}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					webView.setVisibility(View.GONE);
					
					LicenceUtils.startBackgroundServices(this);
					
					try
					{
						// LicenceUtils.startBackgroundServices has already been called before the
						// VideoView asks localhost port 4646 for the prefixed three-segment path.
						coursePath = "g1_Dpot_"+coursePath;
						coursePath = "http://localhost:4646/" + coursePath;
						MediaController mediaController = new MediaController(this);
						videoView.setMediaController(mediaController);
						videoView.setVideoPath(coursePath);
						videoView.requestFocus();
						videoView.start();
						
						loadTask = new VideoWaitTask(this, (byte) 0);
						loadTask.execute();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				// Unlicensed coursepack: the id is handed to ActivationActivity and this activity
				// closes.
				Intent intent = new Intent(this, ActivationActivity.class);
				intent.putExtra("coursepack", pathSegments[0]);
				startActivity(intent);		
				finish();
			}
        }
        else
        	finish();
	}
	
	
	//Used for pausing the video
	@Override
	public void onPause() 
	{
		  super.onPause();
		  // Asks the page to pause through its PauseVideo script; this runs in both branches, even
		  // when the WebView is hidden.
		  webView.loadUrl("javascript:PauseVideo();");
		  
		  // The position is saved only if the video was playing, so onResume seeks back only after
		  // interrupted playback.
		  if(videoView.isPlaying())
		  {
			  wasPlaying = true;
			  savedPosition = videoView.getCurrentPosition();
		  }
		  
		  	try
			{
				if(videoView!=null)
				{
					// Both branches call pause, so the video is paused whether or not it reported
					// playing.
					if(videoView.isPlaying())
						videoView.pause();
					else
						videoView.pause();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}
	
	
	@Override
	public void onResume() 
	{
		  super.onResume();
		  // wasPlaying is cleared before seeking so a later resume does not seek to a stale
		  // position.
		  if(wasPlaying)
		  {
			  wasPlaying = false;
			  videoView.seekTo(savedPosition);
		  }
		  
		  	try
			{
			  // start runs whenever the view is not playing, including a video that was already
			  // paused before onPause.
			  if(videoView!=null)
					
				if (!videoView.isPlaying())
					videoView.start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}


	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	
}
