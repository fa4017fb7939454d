/*
 * Fetches the current student's school store addresses for an AddressListAdapter and shows them.
 * The enrollment id is read from the adapter's preferences under studentEnrollmentIdKey,
 * defaulting to "0", and sent to SchoolWebService.getSchoolStoreStudentAddress off the UI thread.
 * onPostExecute hides the adapter's loader and decodes the result with Gson into the adapter's
 * address list. It then shows the list view when addresses exist, or the container when the list
 * is empty.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.lang.reflect.Type;

public final class StudentAddressTask extends AsyncTask {
    final AddressListAdapter item;
    
    org.c.a.j response;

    public StudentAddressTask(AddressListAdapter addressListAdapter) {
		item = addressListAdapter;
	}

	@Override
    protected final Object doInBackground(Object... arg0) {
    	
        String responseString = null;
        String studentEnrollmentId;
        
        try {
        	studentEnrollmentId = item.preferences.getString("studentEnrollmentIdKey", "0");
        	response = SchoolWebService.getSchoolStoreStudentAddress(item.context, Integer.parseInt(studentEnrollmentId));
            
        } catch (Exception e) {
			e.printStackTrace();
		}
        
        return responseString;
    }

    @Override
    protected final void onPostExecute(Object responseObject) {
    	
    	 if (null != response) {
             if (item.loader.isShowing()) {
                 item.loader.dismiss();
             }

             try {
            	 if (null != response.b("GET_SchoolStoreStudentAddressResult")) {
                     String addresses = response.b("GET_SchoolStoreStudentAddressResult").toString();
                    // A result of "0" leaves the current addresses and views as they are. Any
                    // other text goes to Gson; a parse failure lands in the catch below, which
                    // shows the network error dialog.
                    if (!addresses.equals("0")) {
                    	
                    	item.addresses.clear();
                    	com.google.gson.Gson gson = new com.google.gson.Gson();
                    	Type type = new ArrayListTypeToken(this).getType();
                    	item.addresses = gson.fromJson(addresses, type);
                     		
                     	if (item.addresses.size() > 0) {
                     		item.listView.setVisibility(View.VISIBLE);
                             item.container.setVisibility(View.GONE);
                     	} else {
                     		item.listView.setVisibility(View.GONE);
                             item.container.setVisibility(View.VISIBLE);
                     	}
                     
                     	item.notifyDataSetChanged();
                    }
                 }
                
             } catch (Exception e) {
            	 AppUtils.showNetworkErrorDialog(item.activity);
                 e.printStackTrace();
             }
		} else {
			// A null response, including the case where the stored id is not a number, still
			// dismisses the loader before the error dialog is shown.
			if (item.loader.isShowing()) {
				item.loader.dismiss();
			}
			AppUtils.showNetworkErrorDialog(item.activity);
		}
    	 
    }

    @Override
    protected final void onPreExecute() {
        item.loader.show();
    }
}
