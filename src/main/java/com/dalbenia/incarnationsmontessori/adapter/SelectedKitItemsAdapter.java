/*
 * Lists the items chosen for a kit. Each row shows the item name with its quantity and a price
 * that adds gstAmount unless taxType is 1. A size line appears only for items with sizes. The flag
 * given at construction hides the price for every row. Rows are recycled through a
 * SelectedKitItemViewHolder kept in the row tag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreItemsModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SelectedKitItemsAdapter extends BaseAdapter
{

	/**
	 * flag becomes hidePrice, and the list passed in is stored as given.
	 */
	public SelectedKitItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> arraylist, boolean flag) {
		items = new ArrayList<>();
		this.context = context;
		this.activity = activity;
		items = arraylist;
		hidePrice = flag;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = AppUtils.loadCalibriTypeface(context);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		// Returns null for every position, and getItemId returns 0; rows are reached only through
		// the items list.
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		SelectedKitItemViewHolder selectedkititemviewholder;
		// position is an adapter-wide field that each call overwrites; it is read only within the
		// same call.
		position = i;
		if (view == null) {
			selectedkititemviewholder = new SelectedKitItemViewHolder();
			view = inflater.inflate(R.layout.list_item_school_store_selected_kit_items, null);
			selectedkititemviewholder.nameText = (TextView)view.findViewById(R.id.txv_item_name);
			selectedkititemviewholder.priceText = (TextView)view.findViewById(R.id.txv_item_price);
			selectedkititemviewholder.sizeText = (TextView)view.findViewById(R.id.txv_size);
			selectedkititemviewholder.quantityText = (TextView)view.findViewById(R.id.txv_quantity);
			selectedkititemviewholder.nameText.setTypeface(typeface);
			selectedkititemviewholder.priceText.setTypeface(typeface);
			selectedkititemviewholder.sizeText.setTypeface(typeface);
			selectedkititemviewholder.quantityText.setTypeface(typeface);
			view.setTag(selectedkititemviewholder);
		} else {
			selectedkititemviewholder = (SelectedKitItemViewHolder)view.getTag();
		}
		SchoolStoreItemsModelClass schoolstoreitemsmodelclass = items.get(position);
		// The name is shown as "description X quantity", for example "Shirt X 2", where quantity
		// is the chosen quantity.
		selectedkititemviewholder.nameText.setText((new StringBuilder(String.valueOf(schoolstoreitemsmodelclass.itemName))).append(" X ").append(schoolstoreitemsmodelclass.quantity).toString());
		// With itemTotal 100 and gstAmount 18, the row shows "Rs.100" when taxType is 1 and
		// "Rs.118" for any other taxType. "##.##" keeps at most two decimals and drops a zero
		// fraction.
		selectedkititemviewholder.priceText.setText((new StringBuilder("Rs.")).append((new DecimalFormat("##.##")).format(schoolstoreitemsmodelclass.itemTotal + schoolstoreitemsmodelclass.gstAmount * (schoolstoreitemsmodelclass.taxType == 1 ? 0 : 1))).toString());
		// The quantity line is filled and then hidden for every row, since the name line already
		// shows the quantity.
		selectedkititemviewholder.quantityText.setText((new StringBuilder("Quantity: ")).append(schoolstoreitemsmodelclass.quantity).toString());
		selectedkititemviewholder.quantityText.setVisibility(View.GONE);
		// Shows only when hasSizes is true and sizeName is non-empty and not the text "null";
		// otherwise the line is GONE.
		if (schoolstoreitemsmodelclass.hasSizes && schoolstoreitemsmodelclass.sizeName != null && schoolstoreitemsmodelclass.sizeName.length() > 0 && !schoolstoreitemsmodelclass.sizeName.equalsIgnoreCase("null")) {
			selectedkititemviewholder.sizeText.setVisibility(View.VISIBLE);
			selectedkititemviewholder.sizeText.setText((new StringBuilder("Size: ")).append(schoolstoreitemsmodelclass.sizeName).toString());
		} else {
			selectedkititemviewholder.sizeText.setVisibility(View.GONE);
		}
		// Set on every bind, so recycled rows follow the adapter-wide flag.
		if (hidePrice) {
			selectedkititemviewholder.priceText.setVisibility(View.GONE);
		} else {
			selectedkititemviewholder.priceText.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private int position;
	private ArrayList<SchoolStoreItemsModelClass> items;
	private boolean hidePrice;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	private Typeface typeface;
}
