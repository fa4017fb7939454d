/*
 * Shows a topic's key terms. onCreateView reads connection and login values from the fragment
 * arguments, sets the heading text, and chooses a square layout size and margin from the physical
 * screen diagonal. It then loads a content URL into a CustomWebView that replaces the keyterm
 * layout's children, with BlockingWebViewClient2 handling its navigation. The context field must
 * be set before getScreenSize runs, because that method casts it to an Activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.eurekacontainerservice.Ids;
import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

@SuppressLint("NewApi")
public class KeytermFragment extends Fragment {

	private View rootView;
	private LinearLayout contentLayout;
	private Context context;

	private String serverIp, port, licenseKey, password, userId, coursePackId,topicId, langId;

	private RelativeLayout keytermLayout;
	private RelativeLayout.LayoutParams rp;
	private boolean shouldReset = false;

	private String curSize = "";
	String sourceText = "";
	/**
	 * The image getter is bound to this fragment when the instance is created.
	 */
	Html.ImageGetter imggetter = new LocalImageGetter(this);

	/**
	 * The diagonal comes from the inches along each axis (pixels divided by dpi). At 1080×1920 and
	 * 420 dpi that is about 2.57 and 4.57 inches, giving about 5.24.
	 */
	private double getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		Activity context1 = (Activity) context;
		context1.getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		return screenInches;
	}

	/**
	 * Converts density-independent units to pixels with the current display metrics; at density 2,
	 * 185 becomes 370.
	 */
	private int dpiToPx(int dpi) {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, getResources()
						.getDisplayMetrics());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.keyterm_layout_lms, container,
				false);
		getArguments().getString(
				"TOPIC_KEYTERM_FILEPATH");
		// The key is "SERVERIP", without the underscore ImageFragment reads, so callers must use
		// this spelling for this fragment.
		serverIp = getArguments().getString("SERVERIP");
		port = getArguments().getString("PORT");
		licenseKey = getArguments().getString("LICENSEKEY");
		password = getArguments().getString("PASSWORD");
		userId = getArguments().getString("USERID");
		coursePackId = getArguments().getString("COURSEPACK");
		topicId = getArguments().getString("TOPICID");
		langId = getArguments().getString("LANGID");
		context = getActivity();

		contentLayout = (LinearLayout) rootView.findViewById(Ids.lay_sub_list);

		try {

			getArguments();
			TextView term = (TextView) rootView
					.findViewById(Ids.txt_keyterms);
			term.setText(Html.fromHtml("Keyterms"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		curSize = "eq";
		double width = getScreenSize();
		// Sizes: over 8 inches gives 185 dp; over 5 up to 8 gives 150 dp; over 4 up to 5 gives 100
		// dp, since the earlier branch already takes 5 to 6; anything else gives 80 dp. A
		// 5.24-inch screen gets 150 dp with 8 dp margins.
		if (width > 8) {
			rp = new RelativeLayout.LayoutParams(dpiToPx(185), dpiToPx(185));

			rp.setMargins(dpiToPx(15), dpiToPx(15), dpiToPx(15), dpiToPx(15));
		} else if (width > 5 && width <= 8) {
			rp = new RelativeLayout.LayoutParams(dpiToPx(150), dpiToPx(150));

			rp.setMargins(dpiToPx(8), dpiToPx(8), dpiToPx(8), dpiToPx(8));
		} else if (width > 4 && width <= 6) {
			rp = new RelativeLayout.LayoutParams(dpiToPx(100), dpiToPx(100));

			rp.setMargins(dpiToPx(5), dpiToPx(5), dpiToPx(5), dpiToPx(5));
		} else {
			rp = new RelativeLayout.LayoutParams(dpiToPx(80), dpiToPx(80));

			rp.setMargins(dpiToPx(5), dpiToPx(5), dpiToPx(5), dpiToPx(5));
		}

		// The web view container replaces everything inside this layout, not inside contentLayout.
		keytermLayout = (RelativeLayout) rootView.findViewById(Ids.relKeyterm);

		try {
			CustomWebView mWebView = new CustomWebView(getActivity());
			((RelativeLayout) keytermLayout).removeAllViews();
			((RelativeLayout) keytermLayout).addView(mWebView.container);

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

			mWebView.setWebChromeClient(new WebChromeClient());

			mWebView.setWebViewClient(new BlockingWebViewClient2(this));
			// All parameters are joined with "&&", including the fixed content id "091".
			mWebView.loadUrl(serverIp + ":" + port+ "/EurekaLic/LoadContentView?userId=" + userId + "&&pwd=" + password + "&&coursepackId=" + coursePackId
							+ "&&topicid=" + topicId + "&&selected_ctmID=091" + "&&LicenseId=" + licenseKey + "&&lang_id=" + langId);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
}
