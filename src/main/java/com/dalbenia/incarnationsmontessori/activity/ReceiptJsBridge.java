/*
 * Links the receipt WebView's script to the app. getBase64StringFromBlobUrl builds a javascript:
 * URL that fetches the file inside the page and passes it as a data URL to getBase64FromBlobData.
 * That method stores the base64 body in the static FeeTransactionReceiptActivity.pdfBase64 for
 * later saving or mailing. Only status 200 reaches the callback, so other responses leave the
 * stored value unchanged.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.webkit.JavascriptInterface;

/**
 * The receipt page's way back into the app (exposed to its script as "app"): a download of the
 * receipt PDF is fetched again by script in the page, which hands the file here as base64, ready
 * to be saved or e-mailed.
 */
final class ReceiptJsBridge {

	/**
	 * Script that fetches url within the page (so a blob: URL the page made can be read) and passes
	 * the file to getBase64FromBlobData as a data URL.
	 */
	static String getBase64StringFromBlobUrl(final String url) {
		// Backslashes are escaped first so the added escapes are not doubled; then single quotes
		// are escaped because the URL sits inside '...'. For example a'b becomes a\'b.
		final String quoted = url.replace("\\", "\\\\").replace("'", "\\'");
		return "javascript: var xhr = new XMLHttpRequest();"
				+ "xhr.open('GET', '" + quoted + "', true);"
				+ "xhr.responseType = 'blob';"
				+ "xhr.onload = function(e) {"
				+ "  if (this.status == 200) {"
				+ "    var reader = new FileReader();"
				+ "    reader.onloadend = function() { app.getBase64FromBlobData(reader.result); };"
				+ "    reader.readAsDataURL(this.response);"
				+ "  }"
				+ "};"
				+ "xhr.send();";
	}

	/**
	 * Keeps the PDF that the page passed, without its "data:...;base64," prefix.
	 */
	@JavascriptInterface
	public void getBase64FromBlobData(final String dataUrl) {
		// A null argument or a string with no comma gives -1 here, and "" is stored. For
		// "data:...;base64,XYZ", only "XYZ" is kept.
		final int comma = dataUrl == null ? -1 : dataUrl.indexOf(',');
		FeeTransactionReceiptActivity.pdfBase64 = comma >= 0 ? dataUrl.substring(comma + 1) : "";
	}
}
