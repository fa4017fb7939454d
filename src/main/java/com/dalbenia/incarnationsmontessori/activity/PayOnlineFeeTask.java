/*
 * Requests an online payment for the selected fees in the background. On success it opens
 * OnlinePaymentActivity at the activity's paymentUrl with the returned string appended. All
 * request data is read from the activity: ids, enrollment code, the chosen gateway in
 * selectedPaymentIndex, the amount and feeJson.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

public final class PayOnlineFeeTask extends AsyncTask
{
	org.c.a.j response;
	final SelectPaymentGateWayActivity activity;

	public PayOnlineFeeTask(SelectPaymentGateWayActivity parent)
	{
		activity = parent;
	}

	/**
	 * A non-numeric id or a failed call leaves response null, and onPostExecute then only closes
	 * the progress dialog.
	 */
	private String requestPayOnlineFee()
	{
		try
		{
			response = WebServiceClient.payOnlineAllFee(activity.getApplicationContext(), Integer.parseInt(activity.organizationId),
														Integer.parseInt(activity.userId), activity.enrollmentCode, activity.selectedPaymentIndex,
														Integer.parseInt(activity.studentEnrollmentId), Integer.parseInt(activity.branchId),
														Integer.parseInt(activity.academicYearId), String.valueOf(activity.payingAmount),
														activity.feeJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return requestPayOnlineFee();
	}

	protected final void onPostExecute(Object result)
	{
		Intent intent;
		if (activity.utilsHelper.isShowing())
		{
			activity.utilsHelper.dismiss();
		}
		if (response != null)
		{
			try
			{
				// The result is not parsed for a status, so any non-null result opens the payment
				// page.
				if (response.b("PayOnline_AllFeeResult") != null)
				{
					String s = response.b("PayOnline_AllFeeResult").toString();
					intent = new Intent(activity.getApplicationContext(), OnlinePaymentActivity.class);
					intent.putExtra("PayOnlineUrl", activity.paymentUrl + s);
					activity.startActivity(intent);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected final void onPreExecute()
	{
		activity.utilsHelper.show();
	}
}
