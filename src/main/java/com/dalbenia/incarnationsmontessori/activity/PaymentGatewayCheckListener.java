/*
 * Radio group listener that records the checked payment gateway on the activity, reached through
 * the LoadPaymentGatewaysTask that created it.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.RadioGroup;

final class PaymentGatewayCheckListener
	implements android.widget.RadioGroup.OnCheckedChangeListener
{
	final LoadPaymentGatewaysTask owner;

	PaymentGatewayCheckListener(LoadPaymentGatewaysTask loadpaymentgatewaystask)
	{
		owner = loadpaymentgatewaystask;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// Button ids are gateway ids, so selectedPaymentIndex holds a gateway id, not a position;
		// paymentInfo keeps the same value as a string.
		owner.activity.selectedPaymentIndex = owner.activity.paymentTypeGroup.getCheckedRadioButtonId();
		owner.activity.paymentInfo = String.valueOf(owner.activity.paymentTypeGroup.getCheckedRadioButtonId());
		owner.activity.proceedButton.setVisibility(View.VISIBLE);
	}
}
