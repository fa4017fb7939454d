/*
 * Toggles the extra visitors section of the gate pass form. Choosing yes shows the section, checks
 * the one-visitor option, sets sessionId to 1 and clears all three visitors' name and mobile
 * fields. Any other choice hides the section and sets sessionId to 0.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalbenia.incarnationsmontessori.R;

final class PickupYesNoListener implements RadioGroup.OnCheckedChangeListener {

  final StudentPickupGatePassActivity activity;

  PickupYesNoListener(StudentPickupGatePassActivity studentpickupgatepassactivity) {
    activity = studentpickupgatepassactivity;
  }

  public final void onCheckedChanged(RadioGroup radiogroup, int i) {
    if (i == R.id.rbtn_yes) {
      activity.visitorsLayout.setVisibility(View.VISIBLE);
      RadioButton rbtn_one = (RadioButton) activity.findViewById(R.id.rbtn_one);
      rbtn_one.setChecked(true);
      activity.sessionId = 1;
      activity.visitor1NameEdit.setText("");
      activity.visitor1MobileEdit.setText("");
      activity.visitor2NameEdit.setText("");
      activity.visitor2MobileEdit.setText("");
      activity.visitor3NameEdit.setText("");
      activity.visitor3MobileEdit.setText("");
      
    } else {
      activity.visitorsLayout.setVisibility(View.GONE);
      activity.sessionId = 0;
    }
  }
}
