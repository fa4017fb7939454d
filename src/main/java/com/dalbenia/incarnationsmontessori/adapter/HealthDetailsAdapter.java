/*
 * Shows one row per health record with term name, height, weight, vision for each eye, BMI, dental
 * hygiene and chest measurement. getView inflates the row layout only when no view is recycled and
 * keeps its text views in a HealthDetailsViewHolder stored as the view tag. Every field is set
 * visible with text or set GONE, so a reused row never keeps a value from an earlier record.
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
import com.dalbenia.incarnationsmontessori.model.HealthRecord;

import java.util.ArrayList;

public final class HealthDetailsAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Replaced in the constructor by the caller's list, which is held as is rather than copied.
	 */
	ArrayList<HealthRecord> items = new ArrayList<HealthRecord>();
	public LayoutInflater inflater;
	Typeface typeface;

	public HealthDetailsAdapter(Context context, ArrayList<HealthRecord> healthList) {
		this.context = context;
		items = healthList;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Calibri.ttf is loaded from assets once here and applied to each row's text views when
		// they are created.
		typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
	}

	@Override
	public final int getCount() {
		// Row count follows the list size, so an empty list shows no rows.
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
		final HealthDetailsViewHolder holder;
		// A null convertView means there is no row to recycle, so a new layout is inflated and its
		// views looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new HealthDetailsViewHolder();
			view = inflater.inflate(R.layout.list_item_health_details, null);
			holder.name           = (TextView) view.findViewById(R.id.txv_name);
			holder.height         = (TextView) view.findViewById(R.id.txv_height);
			holder.weight         = (TextView) view.findViewById(R.id.txv_weight);
			holder.lVision        = (TextView) view.findViewById(R.id.txv_l_vision);
			holder.rVision        = (TextView) view.findViewById(R.id.txv_r_vision);
			holder.dental         = (TextView) view.findViewById(R.id.txv_dental);
			holder.chestMeasurement = (TextView) view.findViewById(R.id.txv_chest_measurement);
			holder.bmi            = (TextView) view.findViewById(R.id.txv_bmi);

			holder.name.setTypeface(typeface);
			holder.height.setTypeface(typeface);
			holder.weight.setTypeface(typeface);
			holder.lVision.setTypeface(typeface);
			holder.rVision.setTypeface(typeface);
			holder.dental.setTypeface(typeface);
			holder.chestMeasurement.setTypeface(typeface);
			holder.bmi.setTypeface(typeface);
			view.setTag(holder);
		} else {
			holder = (HealthDetailsViewHolder) view.getTag();
		}
		// Each field is copied out of the record at this position before the visibility checks.
		HealthRecord healthRecord = items.get(position);
		String date               = healthRecord.termName;
		String height             = healthRecord.height;
		String weight             = healthRecord.weight;
		String lVision            = healthRecord.visionLeft;
		String rVision            = healthRecord.visionRight;
		String dentalHygiene      = healthRecord.dentalHygiene;
		String chestMeasurement   = healthRecord.chestMeasurement;
		String bmi                = healthRecord.bmi;

		// A value counts as missing when it is null, empty, or the text "null" in any case;
		// missing fields are set GONE so the row closes up.
		if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
			// The term name is rendered as HTML with no label, unlike the fields below.
			holder.name.setText(Html.fromHtml(date));
			holder.name.setVisibility(View.VISIBLE);
		} else {
			holder.name.setVisibility(View.GONE);
		}
		if (height != null && height.length() > 0 && !height.equalsIgnoreCase("null")) {
			// Labels are bold HTML, e.g. a height of "120" shows as Height(cms): 120 with the
			// label in bold.
			holder.height.setText(Html.fromHtml("<b>Height(cms): </b>"+height));
			holder.height.setVisibility(View.VISIBLE);
		} else {
			holder.height.setVisibility(View.GONE);
		}
		if (weight != null && weight.length() > 0 && !weight.equalsIgnoreCase("null")) {
			holder.weight.setText(Html.fromHtml("<b>Weight(kgs): </b>"+weight));
			holder.weight.setVisibility(View.VISIBLE);
		} else {
			holder.weight.setVisibility(View.GONE);
		}
		if (lVision != null && lVision.length() > 0 && !lVision.equalsIgnoreCase("null")) {
			holder.lVision.setText(Html.fromHtml("<b>VisionL: </b>"+lVision));
			holder.lVision.setVisibility(View.VISIBLE);
		} else {
			holder.lVision.setVisibility(View.GONE);
		}
		if (rVision != null && rVision.length() > 0 && !rVision.equalsIgnoreCase("null")) {
			holder.rVision.setText(Html.fromHtml("<b>VisionR: </b>"+rVision));
			holder.rVision.setVisibility(View.VISIBLE);
		} else {
			holder.rVision.setVisibility(View.GONE);
		}
		// Each check sets only its own view, so checking BMI before dental hygiene has no effect
		// on where they appear.
		if (bmi != null && bmi.length() > 0 && !bmi.equalsIgnoreCase("null")) {
			holder.bmi.setText(Html.fromHtml("<b>BMI: </b>"+bmi));
			holder.bmi.setVisibility(View.VISIBLE);
		} else {
			holder.bmi.setVisibility(View.GONE);
		}
		if (dentalHygiene != null && dentalHygiene.length() > 0 && !dentalHygiene.equalsIgnoreCase("null")) {
			holder.dental.setText(Html.fromHtml("<b>Dental Hygiene: </b>"+dentalHygiene));
			holder.dental.setVisibility(View.VISIBLE);
		} else {
			holder.dental.setVisibility(View.GONE);
		}
		if (chestMeasurement != null && chestMeasurement.length() > 0 && !chestMeasurement.equalsIgnoreCase("null")) {
			holder.chestMeasurement.setText(Html.fromHtml("<b>Chest Measurement(cms): </b>"+chestMeasurement));
			holder.chestMeasurement.setVisibility(View.VISIBLE);
		} else {
			holder.chestMeasurement.setVisibility(View.GONE);
		}
		return view;
	}
}
