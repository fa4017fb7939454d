/*
 * Requests an online school store payment in the background and reads a JSON reply with status and
 * message. Status 1 opens OnlinePaymentActivity at the activity's paymentUrl plus the message; any
 * other status shows the message in paymentDialog. The amount, feeJson, ids and the gateway chosen
 * in selectedPaymentIndex are all read from the activity.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONObject;

public final class PayOnlineSchoolStoreTask extends AsyncTask
{
	org.c.a.j response;
	final SelectPaymentGateWayActivity activity;

	public PayOnlineSchoolStoreTask(SelectPaymentGateWayActivity parent)
	{
		activity = parent;
	}

	/**
	 * A non-numeric id or a failed call leaves response null; onPostExecute then only closes the
	 * progress dialog.
	 */
	private String requestPayOnlineSchoolStore()
	{
		try
		{
			response = WebServiceClient.payOnlineSchoolStore(activity.getApplicationContext(), Integer.parseInt(activity.organizationId),
															 Integer.parseInt(activity.userId), activity.enrollmentCode,
					activity.selectedPaymentIndex, Integer.parseInt(activity.studentEnrollmentId),
					Integer.parseInt(activity.branchId), Integer.parseInt(activity.academicYearId),
					String.valueOf(activity.payingAmount), activity.feeJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return requestPayOnlineSchoolStore();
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
				if (response.b("PayOnline_SchoolStoreResult") != null)
				{
					String s = response.b("PayOnline_SchoolStoreResult").toString();
					JSONObject jsonobject = new JSONObject(s);
					int i = jsonobject.getInt("status");
					String s1 = jsonobject.getString("message");
					// Example: status 1 with message "xyz" opens paymentUrl + "xyz"; status 0 puts
					// the message text in the dialog instead.
					if (i == 1)
					{
						Intent intent = new Intent(activity.getApplicationContext(), OnlinePaymentActivity.class);
						intent.putExtra("PayOnlineUrl", activity.paymentUrl + s1);
						activity.startActivity(intent);
					}
					else
					{
						activity.dialogMessageView.setText(s1);
						// The dialog text is updated even when the dialog is already open; it is
						// shown only if it exists and is hidden.
						if (activity.paymentDialog != null && !activity.paymentDialog.isShowing())
						{
							activity.paymentDialog.show();
						}
					}
				}
			}
			catch (Exception e)
			{
				// A reply that is not valid JSON or lacks status or message is only logged.
				e.printStackTrace();
			}
		}
	}

	protected final void onPreExecute()
	{
		activity.utilsHelper.show();
	}
}
