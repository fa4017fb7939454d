/*
 * Binds a list of concern categories to list rows, each showing the category name in a Calibri
 * face loaded from the app assets. Rows are reused through a ConcernCategoryHolder kept in each
 * view's tag, so the view lookups and typeface setup run only when a row is first inflated.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ConcernTypeCategory;

import java.util.ArrayList;

public final class ConcernCategoriesAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes show up on
     * the next bind; getCount reads its size.
     */
    ArrayList<ConcernTypeCategory> items;
    /**
     * Overwritten with the index of every getView call, then read for the lookups in that same
     * call.
     */
    int position;
    Typeface typeface;

    public ConcernCategoriesAdapter(Context context, ArrayList<ConcernTypeCategory> arraylist) {
        items = new ArrayList<>();
        this.context = context;
        items = arraylist;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter, so every row shares one Typeface object.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        position = i;
        ConcernCategoryHolder concerncategoryholder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // built; otherwise the holder saved in the tag is reused.
        if (view == null) {
            concerncategoryholder = new ConcernCategoryHolder();
            view = inflater.inflate(R.layout.list_item_parent_concern_categories, null);
            concerncategoryholder.serviceName = (TextView) view.findViewById(R.id.txv_service_name);
            concerncategoryholder.description = (TextView) view.findViewById(R.id.txv_description);
            concerncategoryholder.serviceName.setTypeface(typeface);
            concerncategoryholder.description.setTypeface(typeface);
            view.setTag(concerncategoryholder);
        } else {
            concerncategoryholder = (ConcernCategoryHolder) view.getTag();
        }
        // The description stays hidden on every bind, even though it is filled with
        // the category name below.
        concerncategoryholder.description.setVisibility(View.GONE);
        // Html.fromHtml renders any markup in the category name, so entities and tags in the data
        // show as formatted text.
        concerncategoryholder.serviceName.setText(Html.fromHtml(items.get(position).categoryName));
        concerncategoryholder.description.setText(Html.fromHtml(items.get(position).categoryName));
        return view;
    }
}
