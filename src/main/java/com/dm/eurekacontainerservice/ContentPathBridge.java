/*
 * Lets a page in a WebView call into Java to hand a content path to the owning
 * AllContentLoadActivity, which processes it through its static handleContentPath method.
 */
package com.dm.eurekacontainerservice;

import android.content.Context;
import android.webkit.JavascriptInterface;

public final class ContentPathBridge
{
	final AllContentLoadActivity activity;
	Context context;

	/** Instantiate the interface and set the context */
	ContentPathBridge(AllContentLoadActivity v, Context c) {
	     activity = v;
		context = c;
	}

	/** Passes the content path from the web page to the activity */
	@JavascriptInterface
	public final void GetContentPath(String path, String penc) {
	    // Only path is forwarded; penc is accepted from the page but not passed on.
	    AllContentLoadActivity.handleContentPath(activity, path);
	}
	
	
	
}
