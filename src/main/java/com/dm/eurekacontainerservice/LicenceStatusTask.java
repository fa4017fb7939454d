/*
 * Checks each stored licence record with the licence server off the UI thread and reacts on the UI
 * thread. onPreExecute shows a blocking dialog. doInBackground builds one query URL per record
 * from the activity's device id and that record's fields, then joins the responses. onPostExecute
 * dismisses the dialog and shows the upgrade dialog; if any response reports an expired licence,
 * it first deletes every record in the batch.
 */
package com.dm.eurekacontainerservice;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import unnamed.LicenceRecord;
import unnamed.LicenceUtils;

//Class to check the status of the stored licences with the server
final class LicenceStatusTask extends AsyncTask<Object, Void, String> {

    final ActivationActivity activity;

    /**
     * Each element is cast to LicenceRecord, so a record of any other type throws and ends the
     * background work.
     */
    final ArrayList records;

    ProgressDialog progressDialog = null;

    LicenceStatusTask(
            final ActivationActivity activity,
            final ArrayList records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    protected final void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the requests are still running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected final String doInBackground(final Object ob[]) {
        String statusJsonList = "";
        // With no records the result is an empty string; onPostExecute then finds no expiry and
        // only shows the upgrade dialog.
        for (int i = 0; i < records.size(); i++) {
            String macId = "macId=" + activity.deviceId + ";";
            String pnpDeviceId = "pnpDeviceId=" + activity.deviceId + ";";
            String officialJSONobject = "licenceId=" + ((LicenceRecord) records.get(i)).licenceId + ";";
            String examDate = "totalDays=" + ((LicenceRecord) records.get(i)).totalDays + ";";
            String expiryDate = "expiryDate=" + ((LicenceRecord) records.get(i)).expDateTime + ";";
            final String SERVER_LICENSE_STATUS_URL =
                    "http://" + LicenceUtils.serverHost
                            + ":" + LicenceUtils.serverPort
                            + "/api/LicenceDetails/checkEurekaLicenseStatus/?licenceId=" + macId + pnpDeviceId + "HardDiskId=;" + officialJSONobject + examDate + expiryDate;
            // The first response is stored alone and later ones are prefixed with the separator,
            // so two records with responses A and B give "A@=@B".
            if (statusJsonList.equals("")) {
                statusJsonList = ActivationActivity.fetchUrlContent(SERVER_LICENSE_STATUS_URL);
            } else {
                statusJsonList = statusJsonList + "@=@" + ActivationActivity.fetchUrlContent(SERVER_LICENSE_STATUS_URL);
            }
        }
        return statusJsonList;
    }

    @Override
    protected final void onPostExecute(final String statusJsonList) {
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if ((statusJsonList != null)) {
                String[] statusJsonLists = statusJsonList.split("@=@");
                // The match runs over the whole joined string, so one expired response deletes
                // every record in this batch.
                if (statusJsonList.contains("LicenseExpired")) {
                    /**
                     * If the server reports an expired licence, delete the checked licences from this device
                     */
                    for (int i = 0; i < records.size(); i++) {
                        activity.licenceDatabase.deleteLicence(((LicenceRecord) records.get(i)).recordId);
                    }
                    activity.showUpgradeDialog();
                    activity.showToast(activity.getString(ResourceIds.lic_or_device_appear_tempared));
                } else {
                    activity.showUpgradeDialog();
                }
            } else activity.showUpgradeDialog();
        } catch (Exception localException) {
            localException.printStackTrace();

            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
