// Stand-in for Android-PullToRefresh (not served from a registry): a ListView in a
// PullToRefreshBase container.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // As the library does, the list's first row is the (here empty) pull header, so item
        // positions start at 1.
        list.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        d.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        d.setOnItemClickListener(listener);
    }
}
