/*
 * Click listener for a dialog button that cancels the dialog it belongs to, whatever button index
 * it is given.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.content.DialogInterface;

final class DialogCancelListener
	implements android.content.DialogInterface.OnClickListener
{
	final SelectPaymentGateWayActivity activity;

	DialogCancelListener(SelectPaymentGateWayActivity parent)
	{
		activity = parent;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
