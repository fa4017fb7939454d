/*
 * Reacts to the choice of one, two or three extra visitors on the gate pass form. It shows that
 * many visitor blocks and sets the activity's sessionId to the count. Blocks that become hidden
 * have their name and mobile fields cleared, so text from an earlier choice is not kept for hidden
 * visitors.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dalbenia.incarnationsmontessori.R;

final class PickupOptionListener implements RadioGroup.OnCheckedChangeListener {

  final StudentPickupGatePassActivity activity;

  PickupOptionListener(StudentPickupGatePassActivity studentpickupgatepassactivity) {
    activity = studentpickupgatepassactivity;
  }

  public final void onCheckedChanged(RadioGroup radiogroup, int i) {
    if (i == R.id.rbtn_one) {
      activity.visitor1Layout.setVisibility(View.VISIBLE);
      activity.visitor2Layout.setVisibility(View.GONE);
      activity.visitor3Layout.setVisibility(View.GONE);
      activity.visitor2NameEdit.setText("");
      activity.visitor2MobileEdit.setText("");
      activity.visitor3NameEdit.setText("");
      activity.visitor3MobileEdit.setText("");
      // sessionId holds the number of visible visitor blocks, from 1 to 3.
      activity.sessionId = 1;
    } else if (i == R.id.rbtn_two) {
      activity.visitor1Layout.setVisibility(View.VISIBLE);
      activity.visitor2Layout.setVisibility(View.VISIBLE);
      activity.visitor3Layout.setVisibility(View.GONE);
      activity.visitor3NameEdit.setText("");
      activity.visitor3MobileEdit.setText("");
      activity.sessionId = 2;
    } else if (i == R.id.rbtn_three) {
      activity.visitor1Layout.setVisibility(View.VISIBLE);
      activity.visitor2Layout.setVisibility(View.VISIBLE);
      activity.visitor3Layout.setVisibility(View.VISIBLE);
      activity.sessionId = 3;
    }
  }
}
