/*
 * Holds the host fragment and a Context for a bridge object whose showHTML method page script can
 * call through @JavascriptInterface.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

final class HtmlJsInterface {
	final ImageFragment host;
	private Context context;

	HtmlJsInterface(final ImageFragment f, final Context c) {
		host = f;
		context = c;
	}

	@JavascriptInterface
	public final void showHTML(final String html) {
	}
}
