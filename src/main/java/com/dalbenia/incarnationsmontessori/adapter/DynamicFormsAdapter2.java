/*
 * Renders form data as a list of column rows, each showing the column name and either a text value
 * or an image, chosen by the column's mtDataType. A row is inflated only when none is recycled;
 * its views are then cached in a DynamicFormsHolder kept as the tag and given a bold Calibri name
 * and a plain Calibri value. Every bind sets the visibility of both the image and value views, and
 * image rows always get some picture, so a reused row keeps nothing of its last item. Images load
 * through Glide with the adapter's context.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.DataColumn;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class DynamicFormsAdapter2 extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;
    ArrayList<DataColumn> items = new ArrayList<DataColumn>();

    public DynamicFormsAdapter2(Context context, final ArrayList<DataColumn> items) {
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
        DynamicFormsHolder holder;
        if (view == null) {
            holder = new DynamicFormsHolder();
            view = inflater.inflate(R.layout.list_item_view_dynamic_forms, null);
            holder.nameView = (TextView) view.findViewById(R.id.txv_column_name);
            holder.valueView = (TextView) view.findViewById(R.id.txv_column_value);
            holder.imageView = (ImageView) view.findViewById(R.id.img);
            holder.nameView.setTypeface(typeface, Typeface.BOLD);
            holder.valueView.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (DynamicFormsHolder) view.getTag();
        }
        DataColumn column = items.get(position);
        holder.nameView.setText(AppUtils.fromHtml(column.columnName));
        String value = column.columnData;
        String dataType = column.mtDataType;
        // Only the type text "Image", in any letter case, takes the image branch; every other type
        // is shown as text.
        if(dataType.equalsIgnoreCase("Image")){
            // Null, empty or the literal text "null" shows default_image, so a recycled row does
            // not keep its previous image.
            if(value != null && value.length()>0 && !value.equalsIgnoreCase("null")) {
                // a leading "~" marks a path relative to the online payment server
                if (value.contains("~")) {
                    String url = value.replace("~", "");
                    url = url.replace("\\", "//");
                    // A value that was only "~" is empty after stripping and falls back to
                    // default_image.
                    if (url == null || url.length() <= 0 || url.equalsIgnoreCase("null")) {
                        holder.imageView.setImageResource(R.drawable.default_image);
                    } else {
                        com.bumptech.glide.Glide.with(context).load(context.getString(R.string.payonline_url) + url).into(holder.imageView);
                    }
                } else {
                    // A value with no tilde is loaded as a full URL after the same backslash
                    // replacement.
                    value = value.replace("\\", "//");
                    if (value == null || value.length() <= 0 || value.equalsIgnoreCase("null")) {
                        holder.imageView.setImageResource(R.drawable.default_image);
                    } else {
                        com.bumptech.glide.Glide.with(context).load(value).into(holder.imageView);
                    }
                }
            } else {
                // Loading the default through Glide also replaces whatever request Glide still had
                // on this recycled image view.
                com.bumptech.glide.Glide.with(context).load(R.drawable.default_image).into(holder.imageView);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // Image rows hide the text value and text rows hide the image, because a recycled row
            // may have shown the other kind.
            holder.valueView.setVisibility(View.GONE);
        }else{
            holder.valueView.setText(AppUtils.fromHtml(value));
            holder.imageView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
