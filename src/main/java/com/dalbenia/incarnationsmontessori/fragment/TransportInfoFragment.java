/*
 * Transport screen for the stored student. onActivityCreated reads the enrollment and class ids,
 * binds the pickup and drop views, and hides both the info block and the no-transport text. It
 * also records the current time and today's date, then starts TransportInfoTask when a network is
 * available. The task receives this fragment, whose views, formats and time fields are all
 * package-visible. The fragment itself only reacts to taps on the two track controls by opening
 * the stored tracking link, and it offers an error dialog whose button ends the screen.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.TextRecord;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.ProgressHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The student's transport: pickup and drop route, stop, times, bus number and in-charge numbers.
 * Live tracking is offered from 3 hours before to 4 hours after the scheduled time; the track
 * control opens the tracking page that TransportInfoTask saved for that leg.
 */
public class TransportInfoFragment extends Fragment implements View.OnClickListener {

	Activity hostActivity;
	Context appContext;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String enrollmentId, classId;

	ProgressHelper progressHelper;

	/** The records of the last load: pickup first, then drop. */
	ArrayList<TextRecord> transportItems = new ArrayList<>();

	LinearLayout transInfoLayout, pickupLayout, dropLayout;
	TextView noTransportText;
	TextView pickupDetails, pickupTimeText, pickupRouteNameText, pickupAddressText, pickupBusNoText,
			pickupDriverContact, pickupDriverContact1, pickupDriverContact2;
	TextView dropDetails, dropTimeText, dropRouteNameText, dropAddressText, dropBusNoText,
			dropDriverContact, dropDriverContact1, dropDriverContact2;
	/**
	 * Only pickupTrack and dropTrack get click listeners; the two untrack views take no taps here.
	 */
	TextView pickupTrack, unpickupTrack, dropTrack, undropTrack;

	/** Today as "dd-MM-yyyy"; a scheduled time is read as today at that time. */
	String todayDate;
	/**
	 * Three parsers for the same date, each with a different time notation: 24-hour with a colon,
	 * 12-hour with AM/PM, and 24-hour with a dot. Locale.US keeps the AM/PM markers and digits
	 * independent of the device language.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
	SimpleDateFormat dateTimeAmPmFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
	SimpleDateFormat dotTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH.mm", Locale.US);
	/**
	 * Both calendars hold the moment the fragment was created, not the moment any later comparison
	 * is made.
	 */
	Calendar calendar = Calendar.getInstance();
	Calendar secondCalendar = Calendar.getInstance();
	/**
	 * Set once in onActivityCreated, so every window check compares against the time the screen
	 * opened.
	 */
	long nowMillis;
	/** Tracking window of the pickup leg. */
	long pickupTimeMillis, dropTimeMillis;
	/** Tracking window of the drop leg. */
	long pickupAlertTime, dropAlertTime;
	String lastSelectedId, selectedId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_transport_info, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		appContext = hostActivity.getApplicationContext();
		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The default is the field itself, which is still null on first creation, so a missing key
		// yields null rather than an empty string.
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		classId = prefs.getString("ClassidKey", classId);
		progressHelper = new ProgressHelper(hostActivity);

		View root = getView();
		transInfoLayout = (LinearLayout) root.findViewById(R.id.ll_transport_info);
		pickupLayout = (LinearLayout) root.findViewById(R.id.ll_pickup);
		dropLayout = (LinearLayout) root.findViewById(R.id.ll_drop);
		noTransportText = (TextView) root.findViewById(R.id.txv_no_transport);
		pickupDetails = (TextView) root.findViewById(R.id.txv_pickup_details);
		pickupTimeText = (TextView) root.findViewById(R.id.txv_pickup_time);
		pickupRouteNameText = (TextView) root.findViewById(R.id.txv_pickup_route_name);
		pickupAddressText = (TextView) root.findViewById(R.id.txv_pickup_address);
		pickupBusNoText = (TextView) root.findViewById(R.id.txv_pickup_bus_no);
		pickupDriverContact = (TextView) root.findViewById(R.id.txv_pickup_contact);
		pickupDriverContact1 = (TextView) root.findViewById(R.id.txv_pickup_contact1);
		pickupDriverContact2 = (TextView) root.findViewById(R.id.txv_pickup_contact2);
		dropDetails = (TextView) root.findViewById(R.id.txv_drop_details);
		dropTimeText = (TextView) root.findViewById(R.id.txv_drop_time);
		dropRouteNameText = (TextView) root.findViewById(R.id.txv_drop_route_name);
		dropAddressText = (TextView) root.findViewById(R.id.txv_drop_address);
		dropBusNoText = (TextView) root.findViewById(R.id.txv_drop_bus_no);
		dropDriverContact = (TextView) root.findViewById(R.id.txv_drop_contact);
		dropDriverContact1 = (TextView) root.findViewById(R.id.txv_drop_contact1);
		dropDriverContact2 = (TextView) root.findViewById(R.id.txv_drop_contact2);
		pickupTrack = (TextView) root.findViewById(R.id.txv_pickup_track);
		unpickupTrack = (TextView) root.findViewById(R.id.txv_pickup_untrack);
		dropTrack = (TextView) root.findViewById(R.id.txv_drop_track);
		undropTrack = (TextView) root.findViewById(R.id.txv_drop_untrack);
		pickupTrack.setOnClickListener(this);
		dropTrack.setOnClickListener(this);

		// Both blocks start hidden, so before a load result the screen shows neither the transport
		// details nor the no-transport message.
		transInfoLayout.setVisibility(View.GONE);
		noTransportText.setVisibility(View.GONE);

		Date now = new Date();
		nowMillis = now.getTime();
		// Day first, then month, then a four-digit year, matching the date part of the three
		// parsers above so a time of day can be appended to it.
		todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);

		// Without a network only a toast shows, and both blocks stay hidden.
		if (AppUtils.isNetworkAvailable(appContext)) {
			new TransportInfoTask(this).execute();
		} else {
			Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/** Opens the live tracking page of the pickup or drop leg. */
	@Override
	public void onClick(View view) {
		// Any view other than pickupTrack is read as the drop control, since only these two views
		// are registered with this listener.
		String trackUrl = prefs.getString(view == pickupTrack ? "PickupTrackURLKey" : "DropTrackURLKey", "");
		// An empty or missing stored link makes the tap do nothing.
		if (trackUrl.length() > 0) {
			// ACTION_VIEW lets the system choose an app for the link, such as a browser.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trackUrl)));
		}
	}

	/** Not cancelable; its only button closes the screen. */
	static void showNetworkError(TransportInfoFragment fragment, String message) {
		// The dialog cannot be dismissed by back or an outside tap, so its only way out is the OK
		// button, whose CancelExitListener receives this fragment.
		new AlertDialog.Builder(new ContextThemeWrapper(fragment.hostActivity, R.style.MyDialogTheme))
				.setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new CancelExitListener(fragment)).show();
	}

	@Override
	public void onPause() {
		// progressHelper is null only when onActivityCreated has not yet run.
		if (progressHelper != null && progressHelper.isShowing()) {
			progressHelper.dismiss();
		}
		super.onPause();
	}
}
