/*
 * Requests an online fee payment in the background and reads a JSON reply with status and message.
 * Status 1 opens OnlinePaymentActivity at paymentUrl plus the message; any other status shows the
 * message in the activity's paymentDialog. Request data comes from the activity's fields,
 * including selectedPaymentIndex, which the gateway radio group sets.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONObject;

public final class PayOnlineNewFeeTask extends AsyncTask
{
	org.c.a.j response;
	final SelectPaymentGateWayActivity activity;

	public PayOnlineNewFeeTask(SelectPaymentGateWayActivity parent)
	{
		activity = parent;
	}

	/**
	 * A failed call leaves response null; onPostExecute then closes the progress dialog without
	 * telling the user.
	 */
	private String requestPayOnlineNewFee()
	{
		try
		{
			response = WebServiceClient.payOnlineNewAllFee(activity.getApplicationContext(), Integer.parseInt(activity.organizationId),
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
		return requestPayOnlineNewFee();
	}

	protected final void onPostExecute(Object result)
	{
		if (activity.utilsHelper.isShowing())
		{
			activity.utilsHelper.dismiss();
		}
		if (response != null)
		{
			try
			{
				if (response.b("PayOnline_New_AllFeeResult") != null)
				{
					String s = response.b("PayOnline_New_AllFeeResult").toString();
					JSONObject jsonobject = new JSONObject(s);
					int i = jsonobject.getInt("status");
					String s1 = jsonobject.getString("message");
					// Example: {"status":1,"message":"abc"} opens paymentUrl + "abc", while
					// {"status":0,"message":"Amount mismatch"} shows that text in the dialog.
					if (i == 1)
					{
						Intent intent = new Intent(activity.getApplicationContext(), OnlinePaymentActivity.class);
						intent.putExtra("PayOnlineUrl", activity.paymentUrl + s1);
						activity.startActivity(intent);
					}
					else
					{
						activity.dialogMessageView.setText(s1);
						// The text is set in every case, but the dialog is shown only if it exists
						// and is not already open.
						if (activity.paymentDialog != null && !activity.paymentDialog.isShowing())
						{
							activity.paymentDialog.show();
						}
					}
				}
			}
			catch (Exception e)
			{
				// A reply that is not valid JSON or lacks status or message is only logged, and
				// nothing is shown.
				e.printStackTrace();
			}
		}
	}

	protected final void onPreExecute()
	{
		activity.utilsHelper.show();
	}
}
