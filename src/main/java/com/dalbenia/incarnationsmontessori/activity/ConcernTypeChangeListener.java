/*
 * Switches the details form between the yes and no answers of the radio group and sets the
 * position value that ConcernSubmitTask sends.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.RadioGroup;

final class ConcernTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final ParentConcernsDetailsActivity activity;

	ConcernTypeChangeListener(ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
		activity = parentConcernsDetailsActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resets the remark and the reason selection on every switch of the answer.
		activity.remarksEdit.setText("");
		activity.reasonSpinner.setSelection(0);

		if (activity.yesButton.isChecked()) {
			// Yes sends position 1 and needs no reason, so only the close button stays; any other
			// choice sends 0 with the full form.
			activity.position = 1;
			activity.reasonView.setVisibility(View.GONE);
			activity.reasonSpinner.setVisibility(View.GONE);
			activity.remarksEdit.setVisibility(View.GONE);
			activity.submitButton.setVisibility(View.GONE);
			activity.closeButton.setVisibility(View.VISIBLE);
		} else {
			activity.position = 0;
			activity.reasonView.setVisibility(View.VISIBLE);
			activity.reasonSpinner.setVisibility(View.VISIBLE);
			activity.remarksEdit.setVisibility(View.VISIBLE);
			activity.submitButton.setVisibility(View.VISIBLE);
			activity.closeButton.setVisibility(View.GONE);
		}

	}
}
