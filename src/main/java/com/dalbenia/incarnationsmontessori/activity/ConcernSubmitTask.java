/*
 * Sends the concern update built on the details screen to the web service and shows the server's
 * reply in a dialog. onPreExecute shows the loader, doInBackground calls updateServiceTicket with
 * the user id, ticket id, position, reason and remarks held by the activity, and onPostExecute
 * shows the reply text in a dialog whose OK button is handled by ConcernSubmitDialogListener.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import org.c.a.j;

public final class ConcernSubmitTask
		extends AsyncTask<Object, Object, Object> {
	final ParentConcernsDetailsActivity activity;
	j response;

	public ConcernSubmitTask(ParentConcernsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitUpdate();
	}

	private String submitUpdate() {
		try {
			// A non-numeric userId throws here, is caught below, leaves response null and ends in
			// the network error dialog.
			int id = Integer.parseInt(activity.userId);

			response = WebServiceClient.updateServiceTicket(
					activity.getApplicationContext(), id, activity.ticketId,
					activity.position, activity.reason, activity.remarks);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		if (activity.loader.isShowing()) {
			activity.loader.dismiss();
		}
		try {

			if (response != null) {
				if (response.b("Update_ServiceTicketResult") != null) {
					String data = response.b(
							"Update_ServiceTicketResult").toString();

					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity);
					dialog.setMessage(data)
							.setPositiveButton("OK", new ConcernSubmitDialogListener(this))
							.setCancelable(false);
					dialog.create().show();

				} else {
					AppUtils.showNetworkErrorDialog(ParentConcernsDetailsActivity.activity);
				}
			} else {
				AppUtils.showNetworkErrorDialog(ParentConcernsDetailsActivity.activity);
			}
		} catch (Exception e) {
			// failed to parse the response
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(),
					"Something went wrong, Try again", Toast.LENGTH_SHORT)
					.show();

			activity.finish();// finish the activity
		}
	}

	@Override
	protected void onPreExecute() {

		activity.loader.show();
	}

}
