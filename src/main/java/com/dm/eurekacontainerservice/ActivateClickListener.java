/*
 * Handles a tap on the activate button. It checks the trimmed licence ID text and then, depending
 * on the upgradeAccepted flag and the selected pack, either finishes with a result, checks the ID
 * against the current licence, or starts a new activation.
 */
package com.dm.eurekacontainerservice;

import android.view.View;

final class ActivateClickListener implements View.OnClickListener {
	final ActivationActivity activity;
	
	ActivateClickListener(ActivationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		String licenceId;
		// A blank field shows a prompt. Anything shorter than 19 characters after trimming is
		// rejected before any licence or network work starts.
		if (activity.licenceIdField.getText().toString().trim().equalsIgnoreCase("")) {
			activity.showToast(activity.getString(ResourceIds.enter_lic_id));
		} else if (activity.licenceIdField.getText().toString().trim().length() < 19) {
			activity.showToast(activity.getString(ResourceIds.invalid_lic_id));
		} else if (activity.upgradeAccepted) {
			if ((activity.selectedPack != null) && (!activity.selectedPack.equals("null")) && (activity.selectedPack.equals("reactivation"))) {
				activity.finishWithResult();
			} else {
				licenceId = activity.licenceIdField.getText().toString().trim();
				// When the upgrade has been accepted, the upgrade dialog appears only if
				// isLicenceValidFor returns false for the entered ID.
				boolean isValid = ActivationActivity.isLicenceValidFor(activity, licenceId);
				if (!isValid) {
					activity.showUpgradeDialog();
				}
			}
		} else if ((activity.selectedPack != null) && (!activity.selectedPack.equals("null")) && (activity.selectedPack.equals("reactivation"))) {
			activity.finishWithResult();
		} else {
			activity.startActivation();
		}		
	}
}
