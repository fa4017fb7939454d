/*
 * Handles a tap on a kit's buy button. It turns the button's tag back into a position, takes that
 * kit from the adapter's list and hands it to the adapter's listener along with the adapter's
 * subject and chapter ids.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;

import com.dalbenia.incarnationsmontessori.model.ItemGroup;

final class KitClickListener implements View.OnClickListener {
final KitAdapter adapter;
KitClickListener(KitAdapter adapter)
{this.adapter=adapter;}
    @Override
    public void onClick(View v) {


        // The tag is the Integer position set in KitAdapter.getView, recovered here through its
        // string form.
        int position=Integer.parseInt(v.getTag().toString().trim());
        ItemGroup kitWiseItem=adapter.kits.get(position);
        adapter.listener.onPositionChosen(adapter.subjectId,adapter.chapterId,kitWiseItem);

    }
}
