/*
 * Shows a text topic by placing a CustomWebView in the layout's container and loading a server
 * page built from the fragment arguments. JavaScript, DOM storage, and file and content access are
 * turned on before loading, and a BlockingWebViewClient built with this fragment gets the page's
 * navigation callbacks.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.dm.eurekacontainerservice.Ids;
import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

public class TextTopicFragment extends Fragment {

	String videoFilePath;
	private View rootView;
	private Context context;

	LinearLayout webContainer;
	/**
	 * Filled once from the arguments in onCreateView; the server address comes from "SERVER_IP",
	 * not the "SERVERIP" key used by ApkInstallFragment.
	 */
	String userId,password,serverIp,serverPort,coursePackId,topicId,languageId,licenseKey;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_layout_lms, container, false);

		getArguments().getString("TOPIC_TEXT_FILEPATH");
		videoFilePath = getArguments().getString("TOPIC_VIDEO_FILEPATH");
		serverIp = getArguments().getString("SERVER_IP");
		serverPort=getArguments().getString("PORT");
		licenseKey = getArguments().getString("LICENSEKEY");
		password = getArguments().getString("PASSWORD");
		userId = getArguments().getString("USERID");
		coursePackId = getArguments().getString("COURSEPACK");
		topicId = getArguments().getString("TOPICID");		
		languageId = getArguments().getString("LANGID");
		context = getActivity();
		
		
		webContainer = (LinearLayout) rootView.findViewById(Ids.relativeLayout);
		try
		{

			CustomWebView webview = new CustomWebView(getActivity());
			// Any earlier children are removed so only one web view is ever shown.
			webContainer.removeAllViews();
			webContainer.addView(webview.container);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webview.getSettings().setAllowFileAccessFromFileURLs(true);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				webview.getSettings().setMediaPlaybackRequiresUserGesture(true);

			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setPluginState(WebSettings.PluginState.ON);
			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setLoadsImagesAutomatically(true);
			webview.getSettings().setAllowContentAccess(true);
		

			webview.setWebViewClient(new BlockingWebViewClient(this));
			
			// Only ":" and the port are added to serverIp, so the scheme must already be part of
			// that argument; selected_ctmID is fixed at "021".
			String mUrl = serverIp+":"+serverPort+"/EurekaLic/LoadContentView?userId="+userId+"&&pwd="+password+"&&coursepackId="+coursePackId+"&&topicid="+topicId+"&&selected_ctmID=021&LicenseId="+this.licenseKey+"&lang_id="+languageId;
			webview.loadUrl(mUrl);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return rootView;
	}

}
