/*
 * Callback that receives a position index, the chosen int value and the ItemGroup they belong to.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

import com.dalbenia.incarnationsmontessori.model.ItemGroup;

public interface PositionSelectListener {
    void onPositionChosen(int positionIndex, int selectedValue, ItemGroup itemGroup);
}
