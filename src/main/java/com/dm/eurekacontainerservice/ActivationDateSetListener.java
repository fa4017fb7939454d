/*
 * Copies the date picked in a DatePickerDialog into ActivationActivity's year, month and day
 * fields, then shows it in the birth date field as day-month-year text.
 */
package com.dm.eurekacontainerservice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ActivationDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final ActivationActivity activity;
	
	ActivationDateSetListener(ActivationActivity activationActivity) {
		super();
		this.activity = activationActivity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		activity.currentYear = year;
		// Stored zero-based, as the picker reports it; only the displayed text adds one.
		activity.currentMonth = monthOfYear;
		activity.currentDay = dayOfMonth;

		activity.extraText = ActivationActivity.twoDigits(activity.currentDay) + "-" + ActivationActivity.twoDigits(activity.currentMonth + 1) + "-" + activity.currentYear;

		activity.birthDateField.setText(activity.extraText);
	} 

}
