/*
 * Fetches the payment gateways for a fee account and shows one radio button per gateway in the
 * activity's paymentTypeGroup, with the first one preselected. The gateways are kept in the
 * activity's feeItems as id and name pairs. Each radio button's view id is its gateway id, and
 * PaymentGatewayCheckListener copies that id into the activity's selectedPaymentIndex, which the
 * pay tasks send. An empty list hides the proceed button and shows the alert message instead.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.IdNameItem;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadPaymentGatewaysTask extends AsyncTask
{
	org.c.a.j response;
	final SelectPaymentGateWayActivity activity;

	public LoadPaymentGatewaysTask(SelectPaymentGateWayActivity parent)
	{
		activity = parent;
	}

	/**
	 * A non-numeric organizationId or branchId, or a failed call, leaves response null, and
	 * onPostExecute then shows the network error dialog.
	 */
	private String fetchPaymentGateways()
	{
		try
		{
			response = WebServiceClient.getPaymentGateways(activity.getApplicationContext(), Integer.parseInt(activity.organizationId),
														   Integer.parseInt(activity.branchId), activity.feeAccountId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object params[])
	{
		return fetchPaymentGateways();
	}


	protected final void onPostExecute(Object result)
	{
		if (activity.utilsHelper.isShowing())
		{
			activity.utilsHelper.dismiss();
		}
		if (response != null)
		{
			String s;
			try
			{
				if (response.b("GetPaymentGateWaysResult") != null)
				{
					s = response.b("GetPaymentGateWaysResult").toString();
					try
					{
						JSONArray jsonarray = new JSONArray(s);
						activity.feeItems.clear();
						if (jsonarray.length() > 0)
						{
							for (int i = 0; i < jsonarray.length(); i++)
							{
								JSONObject jsonobject = jsonarray.getJSONObject(i);
								int j = jsonobject.getInt("PaymentGatewayID");
								String s1 = jsonobject.getString("PaymentGatewayName");
								IdNameItem idnameitem1 = new IdNameItem();
								idnameitem1.name = s1;
								idnameitem1.id = j;
								activity.feeItems.add(idnameitem1);
							}

							for (int k = 0; k < activity.feeItems.size(); k++)
							{
								IdNameItem idnameitem = activity.feeItems.get(k);
								String s2 = idnameitem.name;
								int l = idnameitem.id;
								// The gateway id becomes the view id, so getCheckedRadioButtonId
								// on the group returns the gateway id directly.
								RadioButton radiobutton = new RadioButton(new ContextThemeWrapper(activity, R.style.MyRadioButton));
								radiobutton.setText(s2);
								radiobutton.setId(l);
								radiobutton.setTextColor(activity.getResources().getColor(R.color.ColorPrimary));
								radiobutton.setTypeface(activity.typeface);
								radiobutton.setTextSize(16.0F);
								activity.paymentTypeGroup.addView(radiobutton);
							}

							// The listener is attached before check(), so preselecting the first
							// gateway fires it: selectedPaymentIndex is set and the proceed button
							// appears without a tap.
							activity.paymentTypeGroup.setOnCheckedChangeListener(new PaymentGatewayCheckListener(this));
							if (activity.feeItems.size() > 0)
							{
								// Example: gateways with ids 4 and 7 arrive; the button with id 4
								// is checked and selectedPaymentIndex becomes 4.
								activity.paymentTypeGroup.check(activity.feeItems.get(0).id);
							}
						}
						else
						{
							activity.alertMessageView.setVisibility(View.VISIBLE);
							activity.proceedButton.setVisibility(View.GONE);
						}
					}
					catch (JSONException jsonexception)
					{
						// Malformed gateway JSON shows a short retry toast; any other exception
						// below is only logged.
						jsonexception.printStackTrace();
						Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// A missing result key is handled the same way as a failed network call.
					AppUtils.showNetworkErrorDialog(activity);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			AppUtils.showNetworkErrorDialog(activity);
		}
	}


	protected final void onPreExecute()
	{
		activity.utilsHelper.show();
	}
}
