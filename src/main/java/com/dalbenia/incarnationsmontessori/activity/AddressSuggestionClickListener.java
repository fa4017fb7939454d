/*
 * Handles a tap on an address suggestion row by hiding the keyboard, copying the tapped
 * description into the activity's address field and marking the address as selected. It then
 * requests place details for the place id at the same position, and the activity's
 * placeDetailsCallback receives the answer. placeDescriptions and the static placeIds list are
 * read by one shared position, so they must stay index-aligned.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {

	final AddDeliveryAddressActivity activity;
	
	 AddressSuggestionClickListener(AddDeliveryAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		try{
			
			
			// Taps do nothing until at least one place id is held, and any exception raised below
			// is caught and ignored.
			if(AddDeliveryAddressActivity.placeIds.size()>0){
				
				InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(activity.addressField.getWindowToken(), 0);  
				
				//selected location		
		        AddDeliveryAddressActivity.selectedAddress= activity.placeDescriptions.get(position);
		        
		        activity.addressField.setText(AddDeliveryAddressActivity.selectedAddress);
		        // Puts the cursor at the start so the beginning of a long address stays in view.
		        activity.addressField.setSelection(0);
		        activity.isAddressSelected=true;
		          
		        com.google.android.gms.location.places.Places.c.a(activity.googleApiClient,
		        		new String[]{AddDeliveryAddressActivity.placeIds.get(position)})
 			       .setResultCallback(activity.placeDetailsCallback);        
			}
		}catch(Exception e){}
		
		
	}

}
