/*
 * Handles the Edit and Delete choices of a popup menu for one saved student address. Edit reads
 * the address at the selected position from the outer owner and opens AddDeliveryAddressActivity
 * with each field as an intent extra. Delete asks for confirmation and passes this listener to
 * both button handlers, SelectionClickListener for yes and DismissDialogClickListener for no.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dalbenia.incarnationsmontessori.activity.AddDeliveryAddressActivity;
import com.dalbenia.incarnationsmontessori.model.StudentAddress;

final class AddressMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	/**
	 * The edit-delete listener that made this popup; its own owner supplies the address list, the
	 * selected position, the context and the activity read below.
	 */
	final EditDeleteClickListener owner;

	AddressMenuItemClickListener(EditDeleteClickListener editdeleteclicklistener) {
		owner = editdeleteclicklistener;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuitem) {
		// Items are matched by exact title text, so a menu item with any other title does nothing
		// but is still reported as handled.
		if (menuitem.getTitle().equals("Edit")) {
			StudentAddress studentAddress = owner.owner.addresses.get(owner.owner.selectedPosition);
			int studentAddressDetailId    = studentAddress.studentAddressDetailId;
			String addressTitle           = studentAddress.addressTitle;
			String firstName              = studentAddress.firstName;
			String lastName               = studentAddress.lastName;
			String mobileNo               = studentAddress.mobile;
			String address1               = studentAddress.address1;
			String address2               = studentAddress.address2;
			String selectedLocation       = studentAddress.selectedLocation;
			double lat                    = studentAddress.latitude;
			double lang                   = studentAddress.longitude;
			String pincode                = studentAddress.pinCode;
			Intent intent = new Intent(owner.owner.context, AddDeliveryAddressActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity run from the stored context even when that
			// context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// These keys are what the address form reads back; latitude and longitude go in as
			// doubles under "lat" and "lang".
			intent.putExtra("addressId", studentAddressDetailId);
			intent.putExtra("title", addressTitle);
			intent.putExtra("firstName", firstName);
			intent.putExtra("lastName", lastName);
			intent.putExtra("mobileNo", mobileNo);
			intent.putExtra("address1", address1);
			intent.putExtra("address2", address2);
			intent.putExtra("selectedLocation", selectedLocation);
			intent.putExtra("lat", lat);
			intent.putExtra("lang", lang);
			intent.putExtra("pincode", pincode);
			owner.owner.context.startActivity(intent);
		} else if (menuitem.getTitle().equals("Delete")) {
			// The dialog uses the activity, since an AlertDialog needs an activity context. It
			// cannot be cancelled, so the user must choose yes or no.
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.activity)
					.setTitle("Alert")
					.setMessage("Are you sure you want to delete?")
					.setCancelable(false)
					.setPositiveButton(android.R.string.yes, new SelectionClickListener(this));
			DismissDialogClickListener dismissDialogClickListener = new DismissDialogClickListener(this);
			builder.setNegativeButton(android.R.string.no, dismissDialogClickListener);
			builder.show();
		}
		// True marks the click as consumed for every item, matched or not.
		return true;
	}
}
