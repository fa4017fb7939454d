/*
 * Click listener that opens the date picker of its ClassDiaryFragment through the static
 * showDatePicker helper on every click.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;

final class ClassDiaryClickListener implements View.OnClickListener {
    final ClassDiaryFragment fragment;

    ClassDiaryClickListener(ClassDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClassDiaryFragment.showDatePicker(fragment);
    }
}
