/*
 * Shows a topic's content page in a web view. onCreateView copies connection and login values from
 * the fragment arguments, splits the image path into a list, and loads a content URL from the
 * given server into a CustomWebView placed inside the content layout. The page can call into the
 * app through the object registered under the name "HtmlViewer", and DetailWebViewClient handles
 * its navigation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.dm.eurekacontainerservice.Ids;
import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ImageFragment extends Fragment {

	private View rootView;
	private ViewPager previewPager;
	ArrayList<String> topicImages;
	LinearLayout contentLayout;
	/**
	 * Filled from the arguments in onCreateView; serverIp and port form the start of the loaded
	 * URL.
	 */
	String imagePath, serverIp, port, licenseKey, password, userId,
			coursePackId, topicId, langId;

	private Context context;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try
		{
			// Keeps this fragment instance across configuration changes, so these fields survive
			// activity recreation.
			setRetainInstance(true);
			rootView = inflater.inflate(R.layout.image_layout_lms, container,
					false);
			previewPager = (ViewPager) rootView
					.findViewById(Ids.Swap_PreviewPager);
			imagePath = getArguments().getString("TOPIC_IMAGE_FILEPATH");
			serverIp = getArguments().getString("SERVER_IP");
			port = getArguments().getString("PORT");
			licenseKey = getArguments().getString("LICENSEKEY");
			password = getArguments().getString("PASSWORD");
			userId = getArguments().getString("USERID");
			coursePackId = getArguments().getString("COURSEPACK");
			topicId = getArguments().getString("TOPICID");
			langId = getArguments().getString("LANGID");
			context = getActivity();
	
			// The split pattern escapes "|" because a bare "|" is regex alternation. For example,
			// "a.png|b.png" gives two entries, a path without "|" gives one, and a null or empty
			// path leaves topicImages null.
			if (imagePath != null && !imagePath.equals("")) {
				topicImages = new ArrayList<String>();
				String imagerr[] = imagePath.split("\\|");
	
				if (imagerr.length > 1) {
					for (int i = 0; i < imagerr.length; i++) {
						topicImages.add(imagerr[i]);
					}
				} else {
					topicImages.add(imagerr[0]);
				}
			}
	
			contentLayout = (LinearLayout) rootView.findViewById(Ids.rl_content);
	
	
			try {
				CustomWebView mWebView = new CustomWebView(getActivity());
	
				contentLayout.removeAllViews();
				// The CustomWebView's container, not the web view itself, becomes the only child
				// of the content layout.
				contentLayout.addView(mWebView.container);
	
			
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
				mWebView.getSettings().setAllowFileAccess(true);
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.getSettings().setLoadsImagesAutomatically(true);
				mWebView.getSettings().setAllowContentAccess(true);
				mWebView.getSettings().setSupportZoom(true);
				mWebView.getSettings().setBuiltInZoomControls(true);
				mWebView.getSettings().setDisplayZoomControls(false);
	
				mWebView.addJavascriptInterface(new HtmlJsInterface(this,
						getActivity()), "HtmlViewer");
				mWebView.setWebChromeClient(new WebChromeClient());
	
				mWebView.setWebViewClient(new DetailWebViewClient(this));
				// serverIp is used as the very start of the URL, so it has to carry the scheme.
				// The query parameters are joined with "&&" and include the fixed content id
				// "061".
				mWebView.loadUrl(serverIp + ":" + port + "/EurekaLic/LoadContentView?userId="+ userId + "&&pwd=" + password + "&&coursepackId="+ coursePackId + "&&topicid=" + topicId+ "&&selected_ctmID=061&LicenseId="
								+ licenseKey +"&lang_id="+langId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rootView;
		}
		
			catch (Exception e) {
				e.printStackTrace();
				// Any failure while building the view leaves the fragment with no view.
				return null;
			}
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			super.onDestroyView();
			// The null check lets a repeated destroy skip the pager once it has been cleared.
			if (previewPager != null)
			{
				previewPager.removeAllViews();
				previewPager = null;
			}
		}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	
}
