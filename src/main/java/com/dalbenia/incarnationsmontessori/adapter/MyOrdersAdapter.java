/*
 * Shows a user's school-store orders, one row per order, with status, payment, receipt, kit and
 * delivery-address details, plus buttons to pay, view items, track or cancel. The constructor
 * builds one cancel dialog that all rows share. The listener classes in this package read and
 * write the adapter's package-level fields (orders, context, reasonInput, cancelDialog,
 * selectedSaleId, cancelListener) to drive that dialog and to start other screens. Each row's
 * buttons carry the row index as a tag, which the listeners parse back to find the order. Which
 * texts and buttons appear depends on the order's status id, payment mode id and cash-on-delivery
 * flag.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.adapter.callback.ItemCallback;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class MyOrdersAdapter extends BaseAdapter {

	/**
	 * The click listeners use this context to start activities and to show the blank-reason toast.
	 */
	Context context;
	private Activity activity;
	private Typeface typeface;
	private LayoutInflater inflater;

	/**
	 * Kept by reference, not copied; the listeners index it with row positions, so its order must
	 * match the rows on screen.
	 */
	ArrayList<SchoolStoreOrder> orders = new ArrayList<SchoolStoreOrder>();
	private int position;
	/**
	 * When false, Pay Now stays hidden even for unpaid orders, while Cancel is still offered.
	 */
	private boolean canPay;
	/**
	 * Receives the sale id and the typed reason once the user confirms a cancellation in the
	 * shared dialog.
	 */
	ItemCallback cancelListener;
	EditText reasonInput;
	Dialog cancelDialog;
	/**
	 * Written by CancelOrderClickListener when the dialog opens and read by
	 * CancelReasonSubmitListener on submit; it holds only the most recently chosen order.
	 */
	int selectedSaleId;

	public MyOrdersAdapter(Context context, Activity activity,
							  ArrayList<SchoolStoreOrder> orders, boolean canPay, ItemCallback cancelListener) {
		this.context = context;
		this.activity = activity;
		this.orders = orders;
		this.canPay = canPay;
		this.cancelListener = cancelListener;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.typeface = AppUtils.loadCalibriTypeface(context);

		// The dialog is built on the Activity rather than the plain context, because a Dialog
		// needs an activity window to attach to.
		cancelDialog = new Dialog(this.activity);
		// The no-title feature has to be requested before setContentView; the framework throws if
		// content has already been added.
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.setContentView(R.layout.dialog_cancel_order);
		// Being cancelable, the dialog can also be dismissed with the back key, not just with the
		// close icon.
		cancelDialog.setCancelable(true);

		ImageView close = (ImageView) cancelDialog
				.findViewById(R.id.img_close);
		close.setOnClickListener(new CancelDialogCloseListener(this));
		reasonInput = (EditText) cancelDialog.findViewById(R.id.edt_comment);
		TextView cancelOrder = (TextView) cancelDialog.findViewById(R.id.txv_cancel);
		cancelOrder.setOnClickListener(new CancelReasonSubmitListener(this));
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int pos) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		// The index is stored in a field and read back through position below; during this call
		// both hold the same value.
		this.position = pos;
		MyOrdersViewHolder mViewHolder = null;
		// A new row is inflated and wired only once. Recycled views reuse the holder kept in their
		// tag, together with the click listeners attached here.
		if (convertView == null) {
			mViewHolder = new MyOrdersViewHolder();
			convertView = inflater.inflate(R.layout.list_item_my_orders,
					null);

			mViewHolder.transactionIdView = (TextView) convertView
					.findViewById(R.id.txv_transaction_id);
			mViewHolder.amountView = (TextView) convertView
					.findViewById(R.id.txv_amount);
			mViewHolder.dateView = (TextView) convertView
					.findViewById(R.id.txv_date);
			mViewHolder.paymentModeView = (TextView) convertView
					.findViewById(R.id.txv_payment_mode);
			mViewHolder.payNowView = (TextView) convertView
					.findViewById(R.id.txv_pay_now);
			mViewHolder.viewItemsView = (TextView) convertView
					.findViewById(R.id.txv_view_items);
			mViewHolder.cancelOrderView = (TextView) convertView
					.findViewById(R.id.txv_cancel_order);
			mViewHolder.statusView = (TextView) convertView
					.findViewById(R.id.txv_status);
			mViewHolder.receiptNoView = (TextView) convertView
					.findViewById(R.id.txv_receipt_no);
			mViewHolder.kitNameView = (TextView) convertView
					.findViewById(R.id.txv_kit_name);
			mViewHolder.deliveryAddressHeaderView = (TextView) convertView
					.findViewById(R.id.txv_delivery_address_header);
			mViewHolder.addressTitleView = (TextView) convertView
					.findViewById(R.id.txv_address_title);
			mViewHolder.personMobileView = (TextView) convertView
					.findViewById(R.id.txv_personmobile);
			mViewHolder.addressView = (TextView) convertView
					.findViewById(R.id.txv_address);
			mViewHolder.nearestLocalityView = (TextView) convertView
					.findViewById(R.id.txv_nearest_locality);
			mViewHolder.trackView = (TextView) convertView
					.findViewById(R.id.txv_track);

			mViewHolder.transactionIdView.setTypeface(this.typeface,
					Typeface.BOLD);
			mViewHolder.amountView.setTypeface(this.typeface);
			mViewHolder.dateView.setTypeface(this.typeface);
			mViewHolder.paymentModeView.setTypeface(this.typeface);
			mViewHolder.statusView.setTypeface(this.typeface);
			mViewHolder.receiptNoView.setTypeface(this.typeface);
			mViewHolder.kitNameView.setTypeface(this.typeface);
			mViewHolder.payNowView
					.setTypeface(this.typeface, Typeface.BOLD);
			mViewHolder.trackView
					.setTypeface(this.typeface, Typeface.BOLD);
			mViewHolder.cancelOrderView.setTypeface(this.typeface,
					Typeface.BOLD);
			mViewHolder.viewItemsView
					.setTypeface(this.typeface, Typeface.BOLD);
			mViewHolder.deliveryAddressHeaderView
					.setTypeface(this.typeface, Typeface.BOLD);
			mViewHolder.addressTitleView.setTypeface(this.typeface);
			mViewHolder.personMobileView.setTypeface(this.typeface);
			mViewHolder.addressView.setTypeface(this.typeface);
			mViewHolder.nearestLocalityView.setTypeface(this.typeface);

			// These listeners are created per inflated row and are not tied to any order; they
			// find their order from the view tag refreshed on each bind.
			mViewHolder.cancelOrderView
					.setOnClickListener(new CancelOrderClickListener(this));
			mViewHolder.payNowView
					.setOnClickListener(new PayNowClickListener(this));
			mViewHolder.viewItemsView
					.setOnClickListener(new ViewItemsClickListener(this));
			mViewHolder.trackView
					.setOnClickListener(new TrackOrderClickListener(this));

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyOrdersViewHolder) convertView
					.getTag();
		}

		// Tags are reset on every bind because a recycled row may now show a different order; a
		// stale tag would make a button act on the wrong order.
		mViewHolder.payNowView.setTag(position);
		mViewHolder.viewItemsView.setTag(position);
		mViewHolder.cancelOrderView.setTag(position);
		mViewHolder.trackView.setTag(position);

		SchoolStoreOrder order = orders.get(position);

		mViewHolder.transactionIdView.setText(order.transactionId);
		// Uses the same "##.##" format as the fee list: a total of 249.5 shows "Rs.249.5" and
		// 1500.0 shows "Rs.1500".
		mViewHolder.amountView.setText("Rs."
				+ new DecimalFormat("##.##")
						.format(order.saleTotal));
		mViewHolder.dateView.setText(order.saleDate);

		// Text fields may hold the literal word "null", so each optional field is checked for
		// null, empty and "null" before it is shown. The same test guards the status, waybill,
		// receipt, kit and address fields below.
		if (order.paymentMode != null && order.paymentMode.length() > 0
				&& !order.paymentMode.equalsIgnoreCase("null")) {
			mViewHolder.paymentModeView.setVisibility(View.VISIBLE);
			mViewHolder.paymentModeView.setText(order.paymentMode);
			// Cash on delivery replaces whatever mode text the order carries.
			if (order.isCashOnDelivery) {
				mViewHolder.paymentModeView
						.setText("Cash On Delivery");
			}
		} else {
			// With no usable mode text the view is hidden, unless the order is cash on delivery,
			// in which case only that label is shown.
			mViewHolder.paymentModeView.setVisibility(View.GONE);
			if (order.isCashOnDelivery) {
				mViewHolder.paymentModeView
						.setText("Cash On Delivery");
				mViewHolder.paymentModeView.setVisibility(View.VISIBLE);
			}
		}

		// A status id of zero or less is shown as Cancelled, and such a row offers neither Pay Now
		// nor Cancel.
		if (order.orderStatusId > 0) {
			if (order.orderStatus != null
					&& order.orderStatus.length() > 0
					&& !order.orderStatus.equalsIgnoreCase("null")) {
				mViewHolder.statusView.setVisibility(View.VISIBLE);
				mViewHolder.statusView.setText(order.orderStatus);
				// Mode id 0 without cash on delivery adds a suffix, so a status "Confirmed"
				// becomes "Confirmed / Payment Pending".
				if (order.paymentModeId == 0
						&& !order.isCashOnDelivery) {
					mViewHolder.statusView
							.setText(order.orderStatus
									+ " / Payment Pending");
				}
			} else {
				mViewHolder.statusView.setVisibility(View.GONE);
			}

			// This test does not look at isCashOnDelivery, so a cash-on-delivery order with mode
			// id 0 still shows Cancel, and also Pay Now when canPay is true.
			if (order.paymentModeId == 0) {
				if (canPay) {
					mViewHolder.payNowView.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.payNowView.setVisibility(View.GONE);
				}
				mViewHolder.cancelOrderView.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.cancelOrderView.setVisibility(View.GONE);
				mViewHolder.payNowView.setVisibility(View.GONE);
			}
		} else {
			mViewHolder.statusView.setVisibility(View.VISIBLE);
			mViewHolder.statusView.setText("Cancelled");
			mViewHolder.cancelOrderView.setVisibility(View.GONE);
			mViewHolder.payNowView.setVisibility(View.GONE);
		}

		// The Track button appears only when the order has a usable waybill.
		if (order.waybill != null && order.waybill.length() > 0
				&& !order.waybill.equalsIgnoreCase("null")) {
			mViewHolder.trackView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.trackView.setVisibility(View.GONE);
		}

		if (order.receiptNo != null && order.receiptNo.length() > 0
				&& !order.receiptNo.equalsIgnoreCase("null")) {
			mViewHolder.receiptNoView.setVisibility(View.VISIBLE);
			mViewHolder.receiptNoView.setText(order.receiptNo);
		} else {
			mViewHolder.receiptNoView.setVisibility(View.GONE);
		}

		// A kit name is shown only for kit orders, and only when the name is usable.
		if (order.isKit
				&& order.kitName != null
				&& order.kitName.length() > 0
				&& !order.kitName.equalsIgnoreCase("null")) {
			mViewHolder.kitNameView.setVisibility(View.VISIBLE);
			mViewHolder.kitNameView.setText(order.kitName);
		} else {
			mViewHolder.kitNameView.setVisibility(View.GONE);
		}

		String addressTitle = order.addressTitle;
		String selectedLocation = order.selectedLocation;
		String address1 = order.address1;
		String address2 = order.address2;
		// String concatenation turns a null first or last name into the text "null" inside the
		// contact line.
		String contactName = order.firstName + " "
				+ order.lastName;
		String mobile = order.mobile;

		if (addressTitle != null && addressTitle.length() > 0
				&& !addressTitle.equalsIgnoreCase("null")) {
			mViewHolder.addressTitleView.setText(addressTitle);
			mViewHolder.addressTitleView.setVisibility(View.VISIBLE);
		} else {
			// The text is cleared as well as hidden, so a recycled row keeps none of the previous
			// order's title.
			mViewHolder.addressTitleView.setText("");
			mViewHolder.addressTitleView.setVisibility(View.GONE);
		}

		// The contact line, in the form "Name - number", appears only when a mobile number exists.
		if (mobile != null && mobile.length() > 0
				&& !mobile.equalsIgnoreCase("null")) {
			mViewHolder.personMobileView.setText(contactName + " - "
					+ mobile);
			mViewHolder.personMobileView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.personMobileView.setVisibility(View.GONE);
		}

		String nearestLocality = "";
		if (selectedLocation != null && selectedLocation.length() > 0
				&& !selectedLocation.equalsIgnoreCase("null")) {
			nearestLocality = selectedLocation;

			// only the part before the first comma is shown
			if (selectedLocation.indexOf(",") >= 0) {
				// For "East Gate, North Town" this gives "East Gate"; a value that starts with a
				// comma gives an empty string.
				nearestLocality = selectedLocation.substring(0, selectedLocation.indexOf(","));
			}

			mViewHolder.nearestLocalityView.setText(nearestLocality);
			mViewHolder.nearestLocalityView.setVisibility(View.VISIBLE);
			// The delivery-address header follows the locality: with no locality the header is
			// hidden, even when address lines are shown.
			mViewHolder.deliveryAddressHeaderView
					.setVisibility(View.VISIBLE);

		} else {
			mViewHolder.nearestLocalityView.setVisibility(View.GONE);
			mViewHolder.deliveryAddressHeaderView.setVisibility(View.GONE);
		}

		if (address1 != null && address1.length() > 0
				&& !address1.equalsIgnoreCase("null")) {
			String address = address1;

			// address2 is appended only when address1 is present, so "12 Main St" and "Block B"
			// give "12 Main St, Block B". An address2 on its own is never shown.
			if (address2 != null && address2.length() > 0
					&& !address2.equalsIgnoreCase("null")) {
				address = address1 + ", " + address2;
			}

			mViewHolder.addressView.setText(address);
			mViewHolder.addressView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.addressView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
