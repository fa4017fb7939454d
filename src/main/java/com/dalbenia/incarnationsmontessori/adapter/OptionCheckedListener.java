/*
 * Records a tapped answer option in the static question list that QuestionPagerAdapter draws from.
 * Only a change to checked is handled and unchecking is ignored, so the last option checked for a
 * question is the one kept.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final QuestionPagerAdapter owner;
    final RadioButton button;

    OptionCheckedListener(QuestionPagerAdapter owner, RadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Tag holds "<question position>_<option number>"
            String data = button.getTag().toString().trim();
            // A tag of "3_2" gives question index 3 and option 2.
            int questionPosition = Integer
                    .parseInt(data.substring(0, data.indexOf("_")).trim());
            int selectedOption = Integer.parseInt(data.substring(
                    data.indexOf("_") + 1).trim());
            QuestionPagerAdapter.questions.get(questionPosition).selectedOption = selectedOption;
        }
    }
}
