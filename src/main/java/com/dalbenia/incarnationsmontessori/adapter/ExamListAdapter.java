/*
 * Shows each StudentDetails item's name in a list row, rendered from HTML in the Calibri font.
 * Rows are reused through an ExamViewHolder kept in the row's tag. The adapter offers no click
 * handling and no item lookup: getItem returns null and every id is 0.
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
import com.dalbenia.incarnationsmontessori.model.StudentDetails;

import java.util.ArrayList;

public final class ExamListAdapter extends BaseAdapter {
    /**
     * Set at the start of getView and used to pick the item, so it matches the position being
     * bound.
     */
    int selectedPosition;
    ArrayList<StudentDetails> items = new ArrayList<StudentDetails>();
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;

    public ExamListAdapter(Context context, ArrayList<StudentDetails> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ExamViewHolder holder = null;
        selectedPosition = position;
        // Only a freshly inflated row needs its view found and its typeface set; a recycled row
        // already carries both in its holder.
        if(rowView==null) {
            holder = new ExamViewHolder();
            rowView = inflater.inflate(R.layout.list_item_exam, null);
            holder.examName = (TextView) rowView.findViewById(R.id.exam_name);
            holder.examName.setTypeface(typeface);

            rowView.setTag(holder);
        } else {
            holder = (ExamViewHolder) rowView.getTag();
        }
        // The text is set on every bind, recycled or not, so no row keeps the name of its previous
        // item.
        holder.examName.setText(Html.fromHtml(items.get(selectedPosition).name));
        return rowView;
    }
}
