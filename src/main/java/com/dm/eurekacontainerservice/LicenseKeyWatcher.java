/*
 * Watches the licence key field and starts the server check once a full key has been typed.
 * afterTextChanged runs on every edit and acts only when the trimmed text is exactly 20
 * characters. It then routes to the upgrade check or the status check, or clears the field.
 */
package com.dm.eurekacontainerservice;

import android.text.Editable;
import android.text.TextWatcher;

final class LicenseKeyWatcher implements TextWatcher
{
    final ActivationActivity activity;

    LicenseKeyWatcher(ActivationActivity activationActivity)
    {
        activity = activationActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        if (activity.licenceIdField.getText().toString().trim().length() == 20)
        {
            if (ActivationActivity.isLicenceValidFor(activity, activity.licenceIdField.getText().toString().trim()))
            {
                // upgradeAccepted decides which of the two checks runs.
                if (activity.upgradeAccepted)
                {
                    ActivationActivity.checkCoursePackUpgrade(activity);
                    return;
                }
                ActivationActivity.checkLicenceStatus(activity);
                return;
            }
            // Clearing fires afterTextChanged again with length 0, which does nothing, so this
            // does not loop.
            activity.licenceIdField.setText("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
