package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.model.TextRecord;

import java.text.ParseException;
import java.util.Calendar;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so parameters, progress and result are all typed Object. The result returned by
 * doInBackground is always null and onPostExecute does not read it; the data travels through the
 * response field instead. An AsyncTask instance can be executed only once, so each refresh needs a
 * new TransportInfoTask.
 */
public final class TransportInfoTask extends AsyncTask {

	/**
	 * Service reply, written by fetchTransportInfo on the worker thread and read by
	 * showTransportInfo on the UI thread. It stays null when the call throws, and
	 * showTransportInfo reports a null reply as a network error.
	 */
	j response;
	/**
	 * Owning fragment. Every view, list, calendar, format and preference editor this task touches
	 * belongs to it, so the task has no state of its own apart from response.
	 */
	final TransportInfoFragment fragment;

	public TransportInfoTask(TransportInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs on the background thread. Both IDs go through Integer.parseInt, so a null or
	 * non-numeric enrollmentId or classId throws NumberFormatException. The catch-all below
	 * swallows that exception in the same way as a service failure and leaves response null.
	 */
	private String fetchTransportInfo() {
				
		try {
			response=SchoolWebService.getStudentTransportInfo(fragment.appContext,Integer.parseInt(fragment.enrollmentId),Integer.parseInt(fragment.classId));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always null, because the caller only needs the side effect on response.
		return null;
	}
	
	/**
	 * Runs on the UI thread from onPostExecute. A null response, or a null entry under
	 * GetStudentTransportInfo_AppResult, shows the fragment's network error. An empty array hides
	 * both panels. One item fills the pickup panel, the drop panel or both from that item,
	 * depending on its Type. Two or more items fill pickup from item 0 and drop from item 1; items
	 * past index 1 are stored in the list but never displayed.
	 */
	@SuppressWarnings({ "deprecation" })
	private void showTransportInfo() {
		
		// The dialog is dismissed before any branching, so it closes on every path, including the
		// network error and JSON failure paths further down.
		if (fragment.progressHelper != null && fragment.progressHelper.isShowing())
			fragment.progressHelper.dismiss();
		
		if (response != null) {
			
			try {
				
		 	// The value under this key is converted with toString and then parsed as a JSON array.
		 	// A value that is a single object rather than an array therefore throws JSONException,
		 	// which is only logged by the catch at the end.
		 	if(response.b("GetStudentTransportInfo_AppResult")!=null)	
		 	{
		 		String responseString=response.b("GetStudentTransportInfo_AppResult").toString();
		 		
		 		JSONArray jsonArray = new JSONArray(responseString);
		 		
		 		// The list is cleared before parsing, so a repeated load replaces the old records
		 		// instead of appending to them. If parsing fails partway through, the list keeps
		 		// only the records built up to that point.
		 		fragment.transportItems.clear();
					
					// A zero-length array skips straight to the no-transport branch at the bottom.
					// Any other length builds every record first and only then touches the views.
					if (jsonArray.length() > 0) {
						
						// Each element must be a JSON object. getJSONObject throws JSONException
						// for any other kind of value, and that ends the whole parse, not just
						// this element.
						for (int index = 0; index < jsonArray.length(); index++) {
							
							JSONObject jsonObject=jsonArray.getJSONObject(index);
							
							// Each field defaults to an empty string when its key is absent, so no
							// null value is ever passed to the setters below.
							String strAssignID = "";
							String strBusDriverContactNo = "";
							String strBusDriverName = "";
							String strBusDropTime = "";
							String strBusNumber = "";
							String strBusPickupPlace = "";
							String strBusPickupTime = "";
							String strBusRouteID = "";
							String strBusRouteName = "";
							String strBusRouteStopID = "";
							String strDropBusRouteStopID = "";
							String strIMEINo = "";
							String strRouteDistance = "";
							String strTransportType = "";
							String strType = "";
							String strType1 = "";
							String strTypeID = "";
							String strLatitude = "";
							String strLongitude = "";
							String strNearestLandmark = "";
							String strTeacherincharge1mobileno = "";
							String strTeacherincharge2mobileno = "";
							String strTrackURL = "";
							
							// Each key is read with getString, so numeric IDs and coordinates are
							// stored as text. The tracking checks further down reject the literal
							// text "null" as well as an empty link.
							if (jsonObject.has("AssignID"))
								strAssignID=jsonObject.getString("AssignID");
							if (jsonObject.has("BusDriverContactNo"))
								strBusDriverContactNo=jsonObject.getString("BusDriverContactNo");
							if (jsonObject.has("BusDriverName"))
								strBusDriverName=jsonObject.getString("BusDriverName");
							if (jsonObject.has("BusDropTime"))
								strBusDropTime=jsonObject.getString("BusDropTime");
							if (jsonObject.has("BusNumber"))
								strBusNumber=jsonObject.getString("BusNumber");
							if (jsonObject.has("BusPickupPlace"))
								strBusPickupPlace=jsonObject.getString("BusPickupPlace");
							if (jsonObject.has("BusPickupTime"))
								strBusPickupTime=jsonObject.getString("BusPickupTime");
							if (jsonObject.has("BusRouteID"))
								strBusRouteID=jsonObject.getString("BusRouteID");
							if (jsonObject.has("BusRouteName"))
								strBusRouteName=jsonObject.getString("BusRouteName");
							if (jsonObject.has("BusRouteStopID"))
								strBusRouteStopID=jsonObject.getString("BusRouteStopID");
							if (jsonObject.has("DropBusRouteStopID"))
								strDropBusRouteStopID=jsonObject.getString("DropBusRouteStopID");
							if (jsonObject.has("IMEINo"))
								strIMEINo=jsonObject.getString("IMEINo");
							if (jsonObject.has("RouteDistance"))
								strRouteDistance=jsonObject.getString("RouteDistance");
							if (jsonObject.has("TransportType"))
								strTransportType=jsonObject.getString("TransportType");
							if (jsonObject.has("Type"))
								strType=jsonObject.getString("Type");
							if (jsonObject.has("Type1"))
								strType1=jsonObject.getString("Type1");
							if (jsonObject.has("TypeID"))
								strTypeID=jsonObject.getString("TypeID");
							if (jsonObject.has("Latitude"))
								strLatitude=jsonObject.getString("Latitude");
							if (jsonObject.has("Longitude"))
								strLongitude=jsonObject.getString("Longitude");
							if (jsonObject.has("NearestLandmark"))
								strNearestLandmark=jsonObject.getString("NearestLandmark");
							if (jsonObject.has("Teacherincharge1mobileno"))
								strTeacherincharge1mobileno=jsonObject.getString("Teacherincharge1mobileno");
							if (jsonObject.has("Teacherincharge2mobileno"))
								strTeacherincharge2mobileno=jsonObject.getString("Teacherincharge2mobileno");
							if (jsonObject.has("TrackURL"))
								strTrackURL=jsonObject.getString("TrackURL").replaceAll("&", "&");
							
							// The display code depends on this field-to-setter mapping: 2 holds
							// the contact, 4 the drop time, 5 the bus number, 6 the pickup place,
							// 7 the pickup time, 8 the route ID, 9 the route name, 15 the Type, 21
							// and 22 the two teacher-in-charge numbers, and 23 the tracking link.
							TextRecord record=new TextRecord();
							
							record.setText1(strAssignID);
							record.setText2(strBusDriverContactNo);
							record.setText3(strBusDriverName);
							record.setText4(strBusDropTime);
							record.setText5(strBusNumber);
							record.setText6(strBusPickupPlace);
							record.setText7(strBusPickupTime);
							record.setText8(strBusRouteID);
							record.setText9(strBusRouteName);
							record.setText10(strBusRouteStopID);
							record.setText11(strDropBusRouteStopID);
							record.setText12(strIMEINo);
							record.setText13(strRouteDistance);
							record.setText14(strTransportType);
							record.setText15(strType);
							record.setText16(strType1);
							record.setText17(strTypeID);
							record.setText18(strLatitude);
							record.setText19(strLongitude);
							record.setText20(strNearestLandmark);
							record.setText22(strTeacherincharge1mobileno);
							record.setText21(strTeacherincharge2mobileno);
							record.setText23(strTrackURL);
							
							fragment.transportItems.add(record);
						} 
						
						// Any non-empty array makes the transport panel visible and hides the
						// no-transport text before a layout is chosen.
						fragment.transInfoLayout.setVisibility(View.VISIBLE);
						fragment.noTransportText.setVisibility(View.GONE);
						// Exactly one record. Its Type, compared without regard to case, selects a
						// pickup-only, drop-only or combined display.
						if (fragment.transportItems.size()>0 && fragment.transportItems.size() == 1) 
						{
							// One Way Pickup: only the pickup panel is filled, and the drop panel
							// is hidden at the end of this branch.
							if(fragment.transportItems.get(0).getText15().equalsIgnoreCase("One Way Pickup"))
							{
								fragment.pickupDetails.setText("PickUp Details");
								fragment.pickupTimeText.setText("Pickup Time:  "+fragment.transportItems.get(0).getText7()); 
								fragment.pickupRouteNameText.setText("Route Name:  "+fragment.transportItems.get(0).getText9()); 
								fragment.pickupAddressText.setText("Pickup Address:  "+fragment.transportItems.get(0).getText6()); 
								fragment.pickupBusNoText.setText("Bus No:  "+fragment.transportItems.get(0).getText5()); 
								fragment.pickupDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(0).getText2()); 
								// The leading spaces indent the extra numbers so they sit under
								// the value of the Incharge Number line.
								fragment.pickupDriverContact1.setText("                        "+fragment.transportItems.get(0).getText22()); 
								fragment.pickupDriverContact2.setText("                        "+fragment.transportItems.get(0).getText21());
								
								// The pickup time is joined to todayDate with a space and tried
								// against dateTimeFormat, then dateTimeAmPmFormat, then
								// dotTimeFormat, stopping at the first that parses. Both calendars
								// get the same instant because one is moved back and the other
								// forward below. If all three formats fail, the calendars keep
								// whatever time they held before, and the window is computed from
								// that time.
								try {
									fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
								} catch (ParseException e) {
									e.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
										fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									} catch (ParseException e1) {
										e1.printStackTrace();
										try {
											fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
											fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
										} catch (ParseException e2) {
											e2.printStackTrace();
										}
									}
								}
								
								// The window starts three hours before the scheduled time and ends
								// four hours after it. For example, a pickup at 07:30 gives a
								// window from 04:30 to 11:30 on todayDate. Calendar.add changes
								// the calendar in place, which is why each leg parses into both
								// calendars again before shifting.
								fragment.calendar.add(Calendar.HOUR,-3);
								fragment.pickupTimeMillis=fragment.calendar.getTime().getTime();
								
								fragment.secondCalendar.add(Calendar.HOUR,4);
								fragment.dropTimeMillis=fragment.secondCalendar.getTime().getTime();
								
								// lastSelectedId and selectedId are shared fragment fields that
								// every leg reuses. Here they take the route ID from field 8 and
								// the tracking link from field 23.
								fragment.lastSelectedId=fragment.transportItems.get(0).getText8();
								fragment.selectedId=fragment.transportItems.get(0).getText23();
								
								// A tracking link counts only when it is non-null, non-empty and
								// not the text "null". Without one, both the track and untrack
								// views are hidden.
								if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
								{
									// Both ends of the window are inclusive. Inside the window,
									// the route ID and link are committed under the pickup keys
									// and the track view is shown. Outside it, the untrack view is
									// shown and nothing is saved, so previously stored values
									// remain.
									if(fragment.pickupTimeMillis<=fragment.nowMillis && fragment.nowMillis<=fragment.dropTimeMillis)
									{
										fragment.prefsEditor.putString("PickupRouteIDKey",fragment.lastSelectedId);
										fragment.prefsEditor.putString("PickupTrackURLKey",fragment.selectedId);
										// commit writes the preferences synchronously before it
										// returns, so the values are stored by the time the views
										// change.
										fragment.prefsEditor.commit();
										
										fragment.pickupTrack.setVisibility(View.VISIBLE);
										fragment.unpickupTrack.setVisibility(View.GONE);
									}
									else
									{
										fragment.pickupTrack.setVisibility(View.GONE);
										fragment.unpickupTrack.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									fragment.pickupTrack.setVisibility(View.GONE);
									fragment.unpickupTrack.setVisibility(View.GONE);
								}
								
								fragment.pickupLayout.setVisibility(View.VISIBLE);
								fragment.dropLayout.setVisibility(View.GONE);
							}
							else if(fragment.transportItems.get(0).getText15().equalsIgnoreCase("One Way Drop"))
							{
								// One Way Drop mirrors the pickup branch. It uses the drop time
								// from field 4, the pickupAlertTime and dropAlertTime fields and
								// the Drop preference keys, and it shows only the drop panel.
								fragment.dropDetails.setText("Drop Details");
								fragment.dropTimeText.setText("Drop Time:  "+fragment.transportItems.get(0).getText4()); 
								fragment.dropRouteNameText.setText("Route Name:  "+fragment.transportItems.get(0).getText9()); 
								fragment.dropAddressText.setText("Drop Address:  "+fragment.transportItems.get(0).getText6()); 
								fragment.dropBusNoText.setText("Bus No:  "+fragment.transportItems.get(0).getText5()); 
								fragment.dropDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(0).getText2());
								fragment.dropDriverContact1.setText("                        "+fragment.transportItems.get(0).getText22()); 
								fragment.dropDriverContact2.setText("                        "+fragment.transportItems.get(0).getText21());
								
								// Same three-format fallback as the pickup leg, applied to the
								// drop time.
								try {
									fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
									fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
								} catch (ParseException e) {
									e.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
										fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
									} catch (ParseException e1) {
										e1.printStackTrace();
										try {
											fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
											fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
										} catch (ParseException e2) {
											e2.printStackTrace();
										}
									}
								}

								fragment.calendar.add(Calendar.HOUR,-3);
								// pickupAlertTime and dropAlertTime hold the start and end of the
								// drop leg's window, kept apart from pickupTimeMillis and
								// dropTimeMillis, which hold the pickup leg's window.
								fragment.pickupAlertTime=fragment.calendar.getTime().getTime();
								
								fragment.secondCalendar.add(Calendar.HOUR,4);
								fragment.dropAlertTime=fragment.secondCalendar.getTime().getTime();

								fragment.lastSelectedId=fragment.transportItems.get(0).getText8();

								fragment.selectedId=fragment.transportItems.get(0).getText23();
								
								if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
								{
									// Inclusive window check for the drop leg. A match stores the
									// values under DropRouteIDKey and DropTrackURLKey.
									if(fragment.pickupAlertTime<=fragment.nowMillis && fragment.nowMillis<=fragment.dropAlertTime)
									{
										fragment.prefsEditor.putString("DropRouteIDKey",fragment.lastSelectedId);
										fragment.prefsEditor.putString("DropTrackURLKey",fragment.selectedId);
										fragment.prefsEditor.commit();
										
										fragment.dropTrack.setVisibility(View.VISIBLE);
										fragment.undropTrack.setVisibility(View.GONE);
									}
									else
									{
										fragment.dropTrack.setVisibility(View.GONE);
										fragment.undropTrack.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									fragment.dropTrack.setVisibility(View.GONE);
									fragment.undropTrack.setVisibility(View.GONE);
								}
								
								fragment.pickupLayout.setVisibility(View.GONE);
								fragment.dropLayout.setVisibility(View.VISIBLE);
							}
							else
							{
								// Any other Type, including the empty string used when the key was
								// missing, shows both panels from the single record: pickup from
								// its pickup time and drop from its drop time, each with its own
								// window check.
								fragment.pickupDetails.setText("PickUp Details");
								fragment.pickupTimeText.setText("Pickup Time:  "+fragment.transportItems.get(0).getText7()); 
								fragment.pickupRouteNameText.setText("Route Name:  "+fragment.transportItems.get(0).getText9()); 
								fragment.pickupAddressText.setText("Pickup Address:  "+fragment.transportItems.get(0).getText6()); 
								fragment.pickupBusNoText.setText("Bus No:  "+fragment.transportItems.get(0).getText5()); 
								fragment.pickupDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(0).getText2());
								fragment.pickupDriverContact1.setText("                        "+fragment.transportItems.get(0).getText22()); 
								fragment.pickupDriverContact2.setText("                        "+fragment.transportItems.get(0).getText21());
								
								fragment.dropDetails.setText("Drop Details");
								fragment.dropTimeText.setText("Drop Time:  "+fragment.transportItems.get(0).getText4()); 
								fragment.dropRouteNameText.setText("Route Name:  "+fragment.transportItems.get(0).getText9()); 
								fragment.dropAddressText.setText("Drop Address:  "+fragment.transportItems.get(0).getText6()); 
								fragment.dropBusNoText.setText("Bus No:  "+fragment.transportItems.get(0).getText5()); 
								fragment.dropDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(0).getText2()); 
								fragment.dropDriverContact1.setText("                        "+fragment.transportItems.get(0).getText22()); 
								fragment.dropDriverContact2.setText("                        "+fragment.transportItems.get(0).getText21());
								
								// The pickup leg is handled first. The drop leg below parses into
								// the same two calendars again, so the shifted values from this
								// block do not carry over.
								try {
									fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
								} catch (ParseException e) {
									e.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
										fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									} catch (ParseException e1) {
										e1.printStackTrace();
										try {
											fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
											fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
										} catch (ParseException e2) {
											e2.printStackTrace();
										}
									}
								}
								
								fragment.calendar.add(Calendar.HOUR,-3);
								fragment.pickupTimeMillis=fragment.calendar.getTime().getTime();
								
								fragment.secondCalendar.add(Calendar.HOUR,4);
								fragment.dropTimeMillis=fragment.secondCalendar.getTime().getTime();
								
								// The pickup leg's route ID and link come from the same record as
								// the drop leg's, so both legs save identical IDs and links when
								// both windows match.
								fragment.lastSelectedId=fragment.transportItems.get(0).getText8();
								
								fragment.selectedId=fragment.transportItems.get(0).getText23();
								
								if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
								{
									if(fragment.pickupTimeMillis<=fragment.nowMillis && fragment.nowMillis<=fragment.dropTimeMillis)
									{
										fragment.prefsEditor.putString("PickupRouteIDKey",fragment.lastSelectedId);
										fragment.prefsEditor.putString("PickupTrackURLKey",fragment.selectedId);
										fragment.prefsEditor.commit();
										
										fragment.pickupTrack.setVisibility(View.VISIBLE);
										fragment.unpickupTrack.setVisibility(View.GONE);
									}
									else
									{
										fragment.pickupTrack.setVisibility(View.GONE);
										fragment.unpickupTrack.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									fragment.pickupTrack.setVisibility(View.GONE);
									fragment.unpickupTrack.setVisibility(View.GONE);
								}
								
								// Drop leg for the same record, using field 4 and the Drop keys.
								try {
									fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
									fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
								} catch (ParseException e) {
									e.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
										fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
									} catch (ParseException e1) {
										e1.printStackTrace();
										try {
											fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
											fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText4()));
										} catch (ParseException e2) {
											e2.printStackTrace();
										}
									}
								}

								fragment.calendar.add(Calendar.HOUR,-3);
								fragment.pickupAlertTime=fragment.calendar.getTime().getTime();
								
								fragment.secondCalendar.add(Calendar.HOUR,4);
								fragment.dropAlertTime=fragment.secondCalendar.getTime().getTime();

								fragment.lastSelectedId=fragment.transportItems.get(0).getText8();
								
								fragment.selectedId=fragment.transportItems.get(0).getText23();
								
								if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
								{
									if(fragment.pickupAlertTime<=fragment.nowMillis && fragment.nowMillis<=fragment.dropAlertTime)
									{
										fragment.prefsEditor.putString("DropRouteIDKey",fragment.lastSelectedId);
										fragment.prefsEditor.putString("DropTrackURLKey",fragment.selectedId);
										fragment.prefsEditor.commit();
										
										fragment.dropTrack.setVisibility(View.VISIBLE);
										fragment.undropTrack.setVisibility(View.GONE);
									}
									else
									{
										fragment.dropTrack.setVisibility(View.GONE);
										fragment.undropTrack.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									fragment.dropTrack.setVisibility(View.GONE);
									fragment.undropTrack.setVisibility(View.GONE);
								}
								
								// In the combined case, both panels are shown.
								fragment.pickupLayout.setVisibility(View.VISIBLE);
								fragment.dropLayout.setVisibility(View.VISIBLE);
							}
							
						}
						else
						{
							// Two or more records: item 0 supplies every pickup field and item 1
							// every drop field, whatever their Type values say.
							fragment.pickupDetails.setText("Pickup Details");
							fragment.pickupTimeText.setText("Pickup Time:  "+fragment.transportItems.get(0).getText7()); 
							fragment.pickupRouteNameText.setText("Route Name:  "+fragment.transportItems.get(0).getText9()); 
							fragment.pickupAddressText.setText("Pickup Address:  "+fragment.transportItems.get(0).getText6()); 
							fragment.pickupBusNoText.setText("Bus No:  "+fragment.transportItems.get(0).getText5()); 
							fragment.pickupDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(0).getText2()); 
							fragment.pickupDriverContact1.setText("                         "+fragment.transportItems.get(0).getText22()); 
							fragment.pickupDriverContact2.setText("                         "+fragment.transportItems.get(0).getText21());
							
							fragment.dropDetails.setText("Drop Details");
							fragment.dropTimeText.setText("Drop Time:  "+fragment.transportItems.get(1).getText4()); 
							fragment.dropRouteNameText.setText("Route Name:  "+fragment.transportItems.get(1).getText9()); 
							fragment.dropAddressText.setText("Drop Address:  "+fragment.transportItems.get(1).getText6()); 
							fragment.dropBusNoText.setText("Bus No:  "+fragment.transportItems.get(1).getText5()); 
							fragment.dropDriverContact.setText("Incharge Number:  "+fragment.transportItems.get(1).getText2()); 
							fragment.dropDriverContact1.setText("                        "+fragment.transportItems.get(1).getText22()); 
							fragment.dropDriverContact2.setText("                        "+fragment.transportItems.get(1).getText21());
							
							// These VISIBLE settings are overwritten by the tracking checks below,
							// which set pickupTrack and dropTrack on every path.
							fragment.pickupTrack.setVisibility(View.VISIBLE);
							fragment.dropTrack.setVisibility(View.VISIBLE);
							
							// The pickup window is taken from item 0's pickup time.
							try {
								fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
								fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
							} catch (ParseException e) {
								e.printStackTrace();
								try {
									fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
								} catch (ParseException e1) {
									e1.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
										fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(0).getText7()));
									} catch (ParseException e2) {
										e2.printStackTrace();
									}
								}
							}
							
							fragment.calendar.add(Calendar.HOUR,-3);
							fragment.pickupTimeMillis=fragment.calendar.getTime().getTime();
							
							fragment.secondCalendar.add(Calendar.HOUR,4);
							fragment.dropTimeMillis=fragment.secondCalendar.getTime().getTime();
							
							// Route ID and link for the pickup leg come from item 0.
							fragment.lastSelectedId=fragment.transportItems.get(0).getText8();
							
							fragment.selectedId=fragment.transportItems.get(0).getText23();
							
							if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
							{
								if(fragment.pickupTimeMillis<=fragment.nowMillis && fragment.nowMillis<=fragment.dropTimeMillis)
								{
									fragment.prefsEditor.putString("PickupRouteIDKey",fragment.lastSelectedId);
									fragment.prefsEditor.putString("PickupTrackURLKey",fragment.selectedId);
									fragment.prefsEditor.commit();
									
									fragment.pickupTrack.setVisibility(View.VISIBLE);
									fragment.unpickupTrack.setVisibility(View.GONE);
								}
								else
								{
									fragment.pickupTrack.setVisibility(View.GONE);
									fragment.unpickupTrack.setVisibility(View.VISIBLE);
								}
							}
							else
							{
								fragment.pickupTrack.setVisibility(View.GONE);
								fragment.unpickupTrack.setVisibility(View.GONE);
							}
							
							// The drop window is taken from item 1's drop time, using the same
							// three-format fallback.
							try {
								fragment.calendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
								fragment.secondCalendar.setTime(fragment.dateTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
							} catch (ParseException e) {
								e.printStackTrace();
								try {
									fragment.calendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
									fragment.secondCalendar.setTime(fragment.dateTimeAmPmFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
								} catch (ParseException e1) {
									e1.printStackTrace();
									try {
										fragment.calendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
										fragment.secondCalendar.setTime(fragment.dotTimeFormat.parse(fragment.todayDate+" "+fragment.transportItems.get(1).getText4()));
									} catch (ParseException e2) {
										e2.printStackTrace();
									}
								}
							}
							
							fragment.calendar.add(Calendar.HOUR,-3);
							fragment.pickupAlertTime=fragment.calendar.getTime().getTime();
							
							fragment.secondCalendar.add(Calendar.HOUR,4);
							fragment.dropAlertTime=fragment.secondCalendar.getTime().getTime();
							
							// Drop leg values come from item 1. Because lastSelectedId and
							// selectedId are reused, they hold item 1's values once this block
							// finishes.
							fragment.lastSelectedId=fragment.transportItems.get(1).getText8();
							fragment.selectedId=fragment.transportItems.get(1).getText23();
							
							if(fragment.selectedId!=null && fragment.selectedId.length()>0 && !fragment.selectedId.equalsIgnoreCase("null"))
							{
								if(fragment.pickupAlertTime<=fragment.nowMillis && fragment.nowMillis<=fragment.dropAlertTime)
								{
									fragment.prefsEditor.putString("DropRouteIDKey",fragment.lastSelectedId);
									fragment.prefsEditor.putString("DropTrackURLKey",fragment.selectedId);
									// Only this two-record drop path also stores TrackKey with the
									// text Track.
									fragment.prefsEditor.putString("TrackKey","Track");
									fragment.prefsEditor.commit();
									
									fragment.dropTrack.setVisibility(View.VISIBLE);
									fragment.undropTrack.setVisibility(View.GONE);
								}
								else
								{
									fragment.dropTrack.setVisibility(View.GONE);
									fragment.undropTrack.setVisibility(View.VISIBLE);
								}
							}
							else
							{
								fragment.dropTrack.setVisibility(View.GONE);
								fragment.undropTrack.setVisibility(View.GONE);
							}
							
							fragment.pickupLayout.setVisibility(View.VISIBLE);
							fragment.dropLayout.setVisibility(View.VISIBLE);
						}
					}	
					else
					{
						// Empty array: both panels are hidden and noTransportText is shown.
						// transInfoLayout keeps whatever visibility it had before.
						fragment.pickupLayout.setVisibility(View.GONE);
						fragment.dropLayout.setVisibility(View.GONE);
						fragment.noTransportText.setVisibility(View.VISIBLE);
					}
		 	}
			else
				TransportInfoFragment.showNetworkError(fragment,"A network error occurred while communicating with the server. Please check your internet connection!");
			
			} catch (JSONException e) {
			// A malformed reply is only logged. No message is shown, and the views keep whatever
			// this method set before the exception.
			e.printStackTrace();
			}
			}
			else
				TransportInfoFragment.showNetworkError(fragment,"A network error occurred while communicating with the server. Please check your internet connection!");
	}

	/**
	 * Called on the UI thread after doInBackground finishes. Its argument is always null and is
	 * ignored.
	 */
	@Override
	protected final void onPostExecute(Object obj) {
		showTransportInfo();
	}

	/**
	 * Shows the fragment's progress dialog on the UI thread before the background call starts;
	 * showTransportInfo closes it.
	 */
	@Override
	protected final void onPreExecute(){
		fragment.progressHelper.show();
	}

	/**
	 * Worker thread: only the service call happens here, and no views are touched until
	 * onPostExecute.
	 */
	@Override
	protected final Object doInBackground(Object[] arg0) {
		return fetchTransportInfo();
	}
}
