/*
 * Downloads the school store orders for the activity's school and student and filters them on the
 * UI thread by the activity's academic year and status filters. The orders that pass are shown in
 * the orders list. Gson turns the response JSON into SchoolStoreOrder objects through
 * OrderListTypeToken. The adapter also receives the activity's hasPaymentGateways flag and adapter
 * callback as they stand when the task finishes. Either the list or the no-orders view is made
 * visible, never both.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;

import android.view.View;
import com.dalbenia.incarnationsmontessori.adapter.MyOrdersAdapter;
import com.dalbenia.incarnationsmontessori.model.SchoolStoreOrder;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.c.a.j;

import java.util.ArrayList;
import java.util.Iterator;

public final class OrderListTask extends AsyncTask {
	
	/**
	 * Null after a failed request or id parse; onPostExecute then shows the network error dialog.
	 */
	j result;
	
	final MySchoolStoreOrdersActivity activity;
	
	public OrderListTask(MySchoolStoreOrdersActivity myschoolstoreordersactivity)
    {
        activity = myschoolstoreordersactivity;
    }
    
    private String fetchOrders()
    {
        try
        {
            result = SchoolWebService.getSchoolStoreOrderDetails(activity.context, Integer.parseInt(activity.schoolId), Integer.parseInt(activity.studentId));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchOrders();
    }

    protected final void onPostExecute(Object value)
    {
        // Dismissed before parsing, so an exception below cannot leave the dialog on screen.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        try
        {
            if(result != null)
            {
                if(result.b("GET_SchoolStoreOrderDetailsResult") != null)
                {
                    String s = result.b("GET_SchoolStoreOrderDetailsResult").toString();
                    ArrayList orders = new ArrayList();
                    // The type token carries the generic element type, so Gson builds
                    // SchoolStoreOrder instances rather than generic maps.
                    orders = (ArrayList)(new com.google.gson.Gson()).fromJson(s, (new OrderListTypeToken(this)).getType());
                    ArrayList filteredOrders = new ArrayList();
                    // Keep orders matching the academic year filter (when set) and the status filter
                    for(Iterator iterator = orders.iterator(); iterator.hasNext();)
                    {
                        SchoolStoreOrder schoolstoreorder = (SchoolStoreOrder)iterator.next();
                        boolean yearMatches;
                        // An academicYearFilter of 0 or less means no year filter; a filter of 4,
                        // for example, keeps only orders whose academicYearId is 4.
                        if(activity.academicYearFilter > 0)
                            yearMatches = schoolstoreorder.academicYearId == activity.academicYearFilter;
                        else
                            yearMatches = true;
                        if(yearMatches)
                        {
                            boolean statusMatches;
                            // statusFilter 0 keeps every order. A value of 1 keeps orders whose
                            // status id is not 5 and whose paymentStatus is positive, 2 keeps
                            // status id 5, and 3 keeps paymentStatus -1. Any other value keeps
                            // none. With filter 1, an order with status 2 and paymentStatus 0 is
                            // dropped.
                            if(activity.statusFilter == 0)
                                statusMatches = true;
                            else
                            if(activity.statusFilter == 1)
                                statusMatches = schoolstoreorder.orderStatusId != 5 && schoolstoreorder.paymentStatus > 0;
                            else
                            if(activity.statusFilter == 2)
                                statusMatches = schoolstoreorder.orderStatusId == 5;
                            else
                            if(activity.statusFilter == 3)
                                statusMatches = schoolstoreorder.paymentStatus == -1;
                            else
                                statusMatches = false;
                            if(statusMatches)
                                filteredOrders.add(schoolstoreorder);
                        }
                    }

                    // A new adapter is set on every run, replacing whatever the list showed
                    // before.
                    MyOrdersAdapter myordersadapter = new MyOrdersAdapter(activity.context, activity.hostActivity, filteredOrders, activity.hasPaymentGateways, activity.adapterCallback);
                    activity.ordersListView.setAdapter(myordersadapter);
                    // Exactly one of the empty view and the list is shown.
                    if(filteredOrders.size() > 0)
                    {
                        activity.noOrdersView.setVisibility(View.GONE);
                        activity.ordersListView.setVisibility(View.VISIBLE);
                    } else
                    {
                        activity.noOrdersView.setVisibility(View.VISIBLE);
                        activity.ordersListView.setVisibility(View.GONE);
                    }
                }
            } else
            {
                AppUtils.showNetworkErrorDialog(activity.hostActivity);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppUtils.showNetworkErrorDialog(activity.hostActivity);
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog.show();
    }


}
