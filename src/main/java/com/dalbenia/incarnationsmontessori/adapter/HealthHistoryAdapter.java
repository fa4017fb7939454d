/*
 * Shows one row per medical history entry with type, date, where it was observed, whether medicine
 * was given, the medicine, the doctor or nurse and a description. Rows are recycled through a
 * HealthHistoryViewHolder kept in the view tag, so inflating and view lookup happen once per new
 * row. Every field is either shown with text or set GONE, so reused rows never carry values over.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.MedicalRecord;

import java.util.ArrayList;

public final class HealthHistoryAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Replaced in the constructor by the caller's list, held as is rather than copied.
	 */
	ArrayList<MedicalRecord> items = new ArrayList<MedicalRecord>();
	public LayoutInflater inflater;
	Typeface typeface;

	public HealthHistoryAdapter(Context context, ArrayList<MedicalRecord> healthList) {
		this.context = context;
		items = healthList;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Calibri.ttf is loaded once here and set on each row's text views as they are created.
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final HealthHistoryViewHolder holder;
		// No recycled view means a new layout is inflated and its seven views found once;
		// otherwise the tagged holder is reused.
		if (convertView == null) {
			holder = new HealthHistoryViewHolder();
			view = inflater.inflate(R.layout.list_item_health_history, null);
			holder.type           = (TextView) view.findViewById(R.id.txv_type);
			holder.date           = (TextView) view.findViewById(R.id.txv_date);
			holder.observedAt     = (TextView) view.findViewById(R.id.txv_observed_at);
			holder.medicineGiven  = (TextView) view.findViewById(R.id.txv_medicine_given);
			holder.medicine       = (TextView) view.findViewById(R.id.txv_medicine);
			holder.doctor         = (TextView) view.findViewById(R.id.txv_doctor);
			holder.description    = (TextView) view.findViewById(R.id.txv_description);

			holder.type.setTypeface(typeface);
			holder.date.setTypeface(typeface);
			holder.observedAt.setTypeface(typeface);
			holder.medicineGiven.setTypeface(typeface);
			holder.medicine.setTypeface(typeface);
			holder.doctor.setTypeface(typeface);
			holder.description.setTypeface(typeface);
			view.setTag(holder);
		} else {
			holder = (HealthHistoryViewHolder) view.getTag();
		}
		// Fields are taken from the record at this position; createdDate feeds the date view.
		MedicalRecord medicalRecord = items.get(position);
		String historyType          = medicalRecord.historyType;
		String date                 = medicalRecord.createdDate;
		String observedAt           = medicalRecord.observedAt;
		String medicineGiven        = medicalRecord.medicineGiven;
		String medicine             = medicalRecord.whatMedicine;
		String doctor               = medicalRecord.doctorName;
		String description          = medicalRecord.description;

		// A value is treated as missing when null, empty, or the text "null" in any case, and its
		// view is then hidden.
		if (historyType != null && historyType.length() > 0 && !historyType.equalsIgnoreCase("null")) {
			holder.type.setText(Html.fromHtml(historyType));
			holder.type.setVisibility(View.VISIBLE);
		} else {
			holder.type.setVisibility(View.GONE);
		}
		if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
			// The type and date are rendered as HTML with no label.
			holder.date.setText(Html.fromHtml(date));
			holder.date.setVisibility(View.VISIBLE);
		} else {
			holder.date.setVisibility(View.GONE);
		}
		if (observedAt != null && observedAt.length() > 0 && !observedAt.equalsIgnoreCase("null")) {
			// Labelled fields put a bold HTML label before the value, e.g. Observed At: followed
			// by the stored text.
			holder.observedAt.setText(Html.fromHtml("<b>Observed At: </b>"+observedAt));
			holder.observedAt.setVisibility(View.VISIBLE);
		} else {
			holder.observedAt.setVisibility(View.GONE);
		}
		if (medicineGiven != null && medicineGiven.length() > 0 && !medicineGiven.equalsIgnoreCase("null")) {
			holder.medicineGiven.setText(Html.fromHtml("<b>Medicine Given: </b>"+medicineGiven));
			holder.medicineGiven.setVisibility(View.VISIBLE);
		} else {
			holder.medicineGiven.setVisibility(View.GONE);
		}
		if (medicine != null && medicine.length() > 0 && !medicine.equalsIgnoreCase("null")) {
			holder.medicine.setText(Html.fromHtml("<b>Medicine: </b>"+medicine));
			holder.medicine.setVisibility(View.VISIBLE);
		} else {
			holder.medicine.setVisibility(View.GONE);
		}
		if (doctor != null && doctor.length() > 0 && !doctor.equalsIgnoreCase("null")) {
			holder.doctor.setText(Html.fromHtml("<b>Doctor/Nurse: </b>"+doctor));
			holder.doctor.setVisibility(View.VISIBLE);
		} else {
			holder.doctor.setVisibility(View.GONE);
		}
		if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
			// The description is rendered as HTML without a label, so any markup in it is applied.
			holder.description.setText(Html.fromHtml(description));
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.GONE);
		}
		return view;
	}
}
