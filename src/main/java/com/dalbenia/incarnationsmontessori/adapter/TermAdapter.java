/*
 * Lists academic terms in a ListView, one row per AcademicTerm showing its HTML-rendered termName
 * in Calibri. The row layout is inflated only when no view is recycled, and its single TextView is
 * cached in a TermHolder kept as the tag. Each bind stores the requested position in the position
 * field before reading the item at that position.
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
import com.dalbenia.incarnationsmontessori.model.AcademicTerm;

import java.util.ArrayList;

public final class TermAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;
    int position;
    ArrayList<AcademicTerm> items = new ArrayList<AcademicTerm>();


    public TermAdapter(Context context,final ArrayList<AcademicTerm> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(),
                "Calibri.ttf");
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The field is written before it is used within the same call, so the item read below
        // always matches the position argument.
        this.position = position;
        TermHolder holder;
        if (view == null) {
            holder = new TermHolder();
            view = inflater.inflate(R.layout.list_item_term, null);
            holder.nameView = (TextView) view.findViewById(R.id.txv_term_name);
            holder.nameView.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (TermHolder) view.getTag();
        }
        // Html.fromHtml turns markup in the term name into styled text; "<b>Term 1</b>" shows
        // "Term 1" in bold.
        holder.nameView.setText(Html.fromHtml(items.get(this.position).termName));

        return view;
    }
}
