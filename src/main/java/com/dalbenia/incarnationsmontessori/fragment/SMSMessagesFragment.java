/*
 * Shows the user's SMS messages in a pull-to-refresh list and filters them from the action-bar
 * search box. onActivityCreated reads the stored ids, hides both the list and the "No Data
 * Available" text, and starts SmsMessagesTask through loadMessages when a network is connected.
 * onQueryTextChange turns the static allMessages list into the static displayedMessages list,
 * sorts it by numeric id with the newest first, and decides whether the list or the empty text is
 * visible. onPause closes any loading dialog, and onResume logs an analytics page event.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.MessageAdapter;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SMSMessagesFragment extends Fragment implements OnQueryTextListener {

	public static final String TAG = "com.dalbenia.incarnationsmontessori.fragment.SMSMessagesFragment";
	String userId;
	String enrollmentId;
	SharedPreferences pref;
	PullToRefreshListView pulltoRefresh;
	ListView listview;
	Context context;
	private Typeface typeface;
	/**
	 * The list currently shown. onQueryTextChange either replaces it with a new filtered list or
	 * refills it from allMessages. Being static, it is shared by every instance and outlives any
	 * one fragment.
	 */
	public static ArrayList<MessagesModelClass> displayedMessages = new ArrayList<MessagesModelClass>();
	/**
	 * The full set that search filters over. This class only reads it.
	 */
	public static ArrayList<MessagesModelClass> allMessages = new ArrayList<MessagesModelClass>();
	LoadingDialog loadingDialog;
	Activity activity;
	SearchView searchView;
	TextView emptyMessageView;
	long lastUpdateTime = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This runs after onCreateView, so getView() already returns the inflated layout that the
		// findViewById calls below rely on.
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		activity = getActivity();
		// The application context is used for assets, toasts and adapters. Dialogs use the
		// activity instead, through showAlertDialog.
		context = activity.getApplicationContext();
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Calibri.ttf");

		pref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		// The current field value, which is null on first creation, is the fallback when the key
		// is missing.
		userId = pref.getString("UseridKey", userId);
		enrollmentId = pref.getString("studentEnrollmentIdKey", enrollmentId);
		loadingDialog = new LoadingDialog(activity);

		emptyMessageView = (TextView) getView().findViewById(
				R.id.alert_message_text);
		pulltoRefresh = (PullToRefreshListView) getView().findViewById(
				R.id.listview_messages);

		emptyMessageView.setText("No Data Available");
		emptyMessageView.setTypeface(typeface);

		pulltoRefresh.setOnRefreshListener(new SmsPullRefreshListener(this));

		pulltoRefresh.setMode(PullToRefreshBase.Mode.f);

		listview = pulltoRefresh.d;

		// Both views start hidden. onQueryTextChange later makes exactly one of them visible.
		pulltoRefresh.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.GONE);

		loadMessages();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);

		searchView = (SearchView) searchItem.getActionView();

		// Reaches the SearchView's inner EditText by its search_src_text id so that its text and
		// hint can be colored white.
		EditText searchText = (EditText) searchView
				.findViewById(R.id.search_src_text);
		searchText.setTextColor(AppUtils.getWhiteColorValue(context));
		searchText.setHintTextColor(AppUtils.getWhiteColorValue(context));
		getResources().getColor(R.color.white);

		AppUtils.setCursorDrawable(searchText);

		// From here on, every keystroke in the search box runs onQueryTextChange.
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sms_messages, container,
				false);
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView handle submit its default way; filtering has already
		// happened on each change.
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		if (newText.length() > 0) {
			ArrayList<MessagesModelClass> messagesFiltered = new ArrayList<MessagesModelClass>();
			MessagesModelClass currentMessage;
			String heading;
			String description;
			String time;
			for (int g = 0; g < allMessages.size(); g++) {
				currentMessage = allMessages.get(g);
				heading = currentMessage.heading;
				description = currentMessage.description;
				time = currentMessage.duration;
				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| description.toLowerCase().contains(
								newText.toLowerCase())
						|| time.toLowerCase().contains(newText.toLowerCase()))
					messagesFiltered.add(currentMessage);
			}
			// The non-empty branch points displayedMessages at a new list instead of changing the
			// old one.
			displayedMessages = messagesFiltered;
		} else {
			// An empty query refills the current list with every message, which clears the filter.
			displayedMessages.clear();
			displayedMessages.addAll(allMessages);
		}
		if (displayedMessages.size() > 0) {
			// Sorts by id parsed as an int, in descending order, so ids "7", "12", "3" become 12,
			// 7, 3. An id that is not a number throws NumberFormatException.
			Collections
					.sort(displayedMessages, new Comparator<MessagesModelClass>() {
						@Override
						public int compare(MessagesModelClass lhs,
								MessagesModelClass rhs) {
							if (Integer.parseInt(lhs.id) > Integer.parseInt(rhs.id))
								return -1;
							else if (Integer.parseInt(lhs.id) < Integer.parseInt(rhs.id))
								return 1;
							else
								return 0;
						}
					});

			// A new adapter is built on every query change and then set on the list.
			MessageAdapter adapter = new MessageAdapter(context,
					displayedMessages);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter);

			emptyMessageView.setVisibility(View.GONE);
			pulltoRefresh.setVisibility(View.VISIBLE);
		} else {

			// No matches, or no messages at all, shows the empty text in place of the list.
			emptyMessageView.setVisibility(View.VISIBLE);
			pulltoRefresh.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onPause() {
		// Dismissing here keeps a showing dialog from staying attached while the fragment is
		// paused.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		super.onPause();
	}

	final void loadMessages() {
		// Starts the task only when an active network exists, is available and is connected.
		// Otherwise it shows only a toast and nothing is loaded.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			new SmsMessagesTask(this).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The dialog is not cancelable, so only its positive button closes it, and that button runs
	 * SmsExitListener with this fragment.
	 */
	static void showAlertDialog(SMSMessagesFragment fragment, String message) {
		new AlertDialog.Builder(new ContextThemeWrapper(fragment.activity, R.style.MyDialogTheme))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new SmsExitListener(fragment))
				.show();
	}

	@Override
	public void onResume() {
		// Logs PAGE_SMS_MESSAGE with the stored username, or an empty string if none is stored, on
		// every resume. It relies on context and activity having been set in onActivityCreated,
		// which runs before onResume.
		super.onResume();
		SharedPreferences userPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String username = userPrefs.getString("usernamekey", "");
		Bundle fireBaseData = new Bundle();
		fireBaseData.putString("user_name", username);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SMS_MESSAGE", fireBaseData);
	}
}
