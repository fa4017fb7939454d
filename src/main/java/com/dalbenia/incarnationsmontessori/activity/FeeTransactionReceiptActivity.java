/*
 * Shows a fee receipt page in a WebView and lets the user save it as a PDF or request it by email.
 * onCreate loads the URL from the PaymentReceiptDownloadUrl extra, but only when isReceiptUrl
 * accepts it; otherwise it closes the progress dialog and finishes. A JavaScript bridge named
 * "app" gives the page a channel to the app. Pressing download decodes the static pdfBase64 string
 * into Downloads/<TransactionId>.pdf and opens that file through a FileProvider URI with
 * ACTION_VIEW. Pressing email starts EmailReceiptTask when a network is up. The back key first
 * steps back through the WebView's history.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class FeeTransactionReceiptActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so these can be reached through the class without holding the activity; each
	 * onCreate sets them again.
	 */
	static Context appContext;
	public static Activity activity;
	private SharedPreferences prefs;
	
	/**
	 * These start as "0" and keep that value when the matching preference key is missing.
	 */
	String userId = "0",enrollmentId= "0",organizationId="0";
	String receiptUrl = "";
	ProgressDialog progressDialog;
	WebView webView;
	ImageView emailButton,downloadButton;
	LoadingDialog loader;
	String transactionId = "";
	/**
	 * Static, so the page's bridge can fill it; emptied when a receipt screen opens, it stays empty
	 * until the bridge fills it, and saving before that writes an empty file.
	 */
	static String pdfBase64 = "";

	@Override
	public void onBackPressed() {
		// Goes back within the page history first, and leaves the screen only when there is no
		// history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == downloadButton){
			try {
				
				String timeStamp = DateFormat.getDateTimeInstance().format(new Date());
			     // The file is named after the transaction id, so "T123" is saved as
			     // Downloads/T123.pdf, and saving the same receipt again overwrites it.
			     File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
			               + "/" + transactionId + ".pdf");
			 	// Flag 0 is Base64.DEFAULT; an empty pdfBase64 decodes to zero bytes.
			 	byte[] pdfAsBytes = Base64.decode(pdfBase64, 0);
				// Append is false, so any existing file is replaced rather than extended.
				FileOutputStream os = new FileOutputStream(f, false);
				os.write(pdfAsBytes);
				os.flush();
				// Open the saved file with ACTION_VIEW
				String filePath = f.getAbsolutePath();
				if (f.exists()) {
					try {
						// For ".../T123.pdf" this gives "pdf", which MimeTypeMap maps to
						// application/pdf.
						String extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
						File newFile = new File(filePath);
						MimeTypeMap mime = MimeTypeMap.getSingleton();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String type = mime.getMimeTypeFromExtension(extension);
						
						// The authority must match a FileProvider declared for this package that
						// covers the Downloads path; if not, getUriForFile throws and the outer
						// catch shows a toast.
						Uri apkURI = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", newFile);
						
						appContext.grantUriPermission(appContext.getPackageName() + ".fileprovider", apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						
						// Starting an activity from the application context requires
						// FLAG_ACTIVITY_NEW_TASK, and the read grant lets the viewer open the
						// content URI.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(apkURI, type);
						// If no installed app handles the type, startActivity throws and both
						// toasts are shown.
						try {
							appContext.startActivity(intent);
						} catch (Exception ex) {
							Toast.makeText(appContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
							Toast.makeText(appContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(appContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(v == emailButton){
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Emailing needs an active, available and connected network; otherwise only a toast is
			// shown.
			if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
				EmailReceiptTask task = new EmailReceiptTask(FeeTransactionReceiptActivity.this);
				task.execute();
			}else {
				Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_transaction_receipt);
		
		appContext = getApplicationContext();
		activity = this;
		pdfBase64 = "";

		AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
		
		loader = new LoadingDialog(activity);
		
		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
    	userId = prefs.getString("UseridKey", userId);
    	enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
    	organizationId = prefs.getString("orgnizationIdKey", organizationId);
    	
    	// Runtime permission checks run only on API 23 and later, where such permissions are
    	// granted at run time.
    	if (Build.VERSION.SDK_INT >= 23) {
			checkRuntimePermissions();
	    } 
	    receiptUrl = getIntent().getStringExtra("PaymentReceiptDownloadUrl");
	    transactionId = getIntent().getStringExtra("TransactionId");
	    getSupportActionBar().setTitle("Fee Receipt");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Shown before loading starts; the rejected-URL branch below closes it itself.
		progressDialog = ProgressDialog.show(activity, "", "Please wait for a moment...");
		webView = (WebView)findViewById(R.id.webview);
		emailButton = (ImageView)findViewById(R.id.img_email);
		downloadButton = (ImageView)findViewById(R.id.img_download);

		// Both buttons start hidden.
		emailButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		emailButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);


		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().getAllowContentAccess();
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);                   
		webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setLoadWithOverviewMode(true);
	    webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// The bridge object appears to the page's JavaScript as window.app.
		webView.addJavascriptInterface(new ReceiptJsBridge(), "app");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new FeeTransactionReceiptChromeClient(this));
		webView.setWebViewClient(new FeeTransactionReceiptWebViewClient(this));
		webView.setDownloadListener(new ReceiptDownloadListener(this));
	    // With base B, "B/Receipt/..." is loaded, while "B" alone, "Bx/...", a null URL or an
	    // empty base all close the screen without loading anything.
	    if (isReceiptUrl(receiptUrl)) {
	    	webView.loadUrl(receiptUrl);
	    } else {
	    	progressDialog.dismiss();
	    	finish();
	    }

	    webView.setOnKeyListener(new ReceiptBackKeyListener(this));
	    }

	/**
	 * Requires the URL to begin with the payonline_url resource followed by a slash; a null URL, a
	 * null base or an empty base gives false.
	 */
	boolean isReceiptUrl(String url) {
		String base = getString(R.string.payonline_url);
		return url != null && base != null && !base.isEmpty() && url.startsWith(base + "/");
	}


		    
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Calls the superclass back handling directly, so the home button leaves the
	        	// screen at once and skips the WebView history that the back key walks.
	        	super.onBackPressed();
		        finish();
	        	return true;                
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected void onResume() {
		// Logs a page-view event with the stored user name, or an empty string if none is stored.
		super.onResume();

		String userName = prefs.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTION_RECEIPT", params);
	}
	
}
