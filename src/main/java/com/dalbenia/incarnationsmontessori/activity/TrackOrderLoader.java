/*
 * Fetches the shipment tracking data for a school store order and shows its status, instructions
 * and shipment number. onPreExecute shows the progress helper. doInBackground calls
 * WebServiceClient.trackSchoolStoreOrder with activity.schoolStoreSaleId and keeps the reply in
 * result. onPostExecute dismisses the helper and walks the JSON reply into statusText, descText
 * and shipmentIdText.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackOrderLoader extends AsyncTask<Object, Object, Object>
{

    final TrackOrderActivity activity;
    
    public TrackOrderLoader(TrackOrderActivity trackorderactivity)
    {
        super();
        activity = trackorderactivity;
    }
    
    /**
     * Returns null; failures are only printed, and they leave result null for onPostExecute.
     */
    private String loadTrackOrder()
    {
        try 
        {
            result = WebServiceClient.trackSchoolStoreOrder(activity.getApplicationContext(),activity.schoolStoreSaleId);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] arg0) 
    {
        return loadTrackOrder();
    }

    @Override
    protected void onPreExecute() 
    {
        activity.progressHelper.show();
    }
    
    j result;

    @Override
    protected void onPostExecute(Object result2) 
    {
        if(activity.progressHelper!=null && activity.progressHelper.isShowing())
        {
            activity.progressHelper.dismiss();
        }
        try 
        {
            if (result != null) 
            {
                // When b returns null for the result name, the screen is left unchanged and no
                // message is shown.
                if (result.b("Track_SchoolStore_OrderResult") != null) 
                {
                    String resultStr = result.b("Track_SchoolStore_OrderResult").toString();
                    JSONObject orderObject = new JSONObject(resultStr);
                    
                    // An "Error" key takes precedence over shipment data: the status and shipment
                    // number are hidden and the error text goes into descText.
                    if(orderObject.has("Error"))
                    {
                        String error = orderObject.getString("Error");
                        activity.shipmentIdText.setVisibility(View.GONE);
                        activity.statusText.setVisibility(View.GONE);
                        activity.descText.setVisibility(View.VISIBLE);
                        
                        activity.descText.setText(error);
                    }
                    else
                    {
                        // Each missing level of ShipmentData[0].Shipment.Status is skipped without
                        // notice, leaving the matching views as they were.
                        if(orderObject.has("ShipmentData"))
                        {
                            JSONArray shipmentDataArray = orderObject.getJSONArray("ShipmentData");
                            if(shipmentDataArray.length()>0)
                            {
                                // Only the first shipment is read; an empty array changes nothing.
                                JSONObject shipmentDataObject = shipmentDataArray.getJSONObject(0);
                                if(shipmentDataObject.has("Shipment"))
                                {
                                    JSONObject shipmentObject = shipmentDataObject.getJSONObject("Shipment");
                                    if(shipmentObject.has("Status"))
                                    {
                                        JSONObject statusObject = shipmentObject.getJSONObject("Status");
                                        // Example:
                                        // {"ShipmentData":[{"Shipment":{"AWB":"X1","Status":{"Status":"Delivered"}}}]}
                                        // sets statusText to "Delivered" and shipmentIdText to
                                        // "X1". descText stays as it was because Instructions is
                                        // absent.
                                        if(statusObject.has("Status"))
                                        {
                                            String status = statusObject.getString("Status");
                                            activity.statusText.setText(status);
                                            activity.statusText.setVisibility(View.VISIBLE);
                                        }
                                        if(statusObject.has("Instructions"))
                                        {
                                            String desc = statusObject.getString("Instructions");
                                            activity.descText.setText(desc);
                                            activity.descText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The shipment number is read from AWB even when the Status
                                    // object is missing.
                                    if(shipmentObject.has("AWB"))
                                    {
                                        String awbId = shipmentObject.getString("AWB");
                                        activity.shipmentIdText.setText(awbId);
                                        activity.shipmentIdText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        
                    }
                }
            } 
            else 
            {
                // A null result, from a failed call, shows the network error dialog.
                AppUtils.showNetworkErrorDialog(activity);
            }
        } 
        catch (Exception e) 
        {
            // Malformed JSON or a value of the wrong type lands here; a long toast is shown and
            // the activity stays open.
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }
}
