/*
 * Callback that receives the CoursepackLicense a caller passes on when an item is chosen.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

public interface ItemSelectListener {
    void onItemChosen(CoursepackLicense selectedItem);
}
