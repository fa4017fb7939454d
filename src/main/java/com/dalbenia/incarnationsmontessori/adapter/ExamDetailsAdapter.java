/*
 * Binds a list of ExamSchedule items to card rows that show name, type and date. Each card gets an
 * ExamDetailClickListener that opens the exam's detail screen. Rows are recycled through an
 * ExamDetailsViewHolder kept in the row's tag. Each bind stores the row position in the card's tag
 * so the listener knows which item was tapped, and the examType given here decides which screen it
 * opens.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExamSchedule;

import java.util.ArrayList;

public final class ExamDetailsAdapter extends BaseAdapter {
    /**
     * Position of the row being bound; getView writes it first and then reads it for the tag and
     * the texts, so it always equals that call's position.
     */
    int selectedPosition;
    int examType;
    ArrayList<ExamSchedule> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Loaded once per adapter from the Calibri.ttf asset and applied only when a row is first
     * inflated, since recycled rows keep it.
     */
    Typeface typeface;

    public ExamDetailsAdapter(Context context, ArrayList<ExamSchedule> items, int examType) {
        super();
        this.context = context;
        this.items = items;
        this.examType = examType;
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
        ExamDetailsViewHolder holder = null;
        selectedPosition = position;
        // A null convertView means no recycled row is available, so the views are looked up and
        // styled once and cached in the holder.
        if(rowView==null) {
            holder = new ExamDetailsViewHolder();
            rowView = inflater.inflate(R.layout.list_item_exam_details, null);
            holder.examName = (TextView) rowView.findViewById(R.id.txv_exam_name);
            holder.examType = (TextView) rowView.findViewById(R.id.txv_exam_type);
            holder.examDate = (TextView) rowView.findViewById(R.id.txv_exam_date);
            holder.examName.setTypeface(typeface);
            holder.examType.setTypeface(typeface);
            holder.examDate.setTypeface(typeface);
            holder.card = (CardView) rowView.findViewById(R.id.cv);
            // One listener per inflated row; it finds its item through the card's tag rather than
            // a captured position, so it stays correct after recycling.
            holder.card.setOnClickListener(new ExamDetailClickListener(this));

            rowView.setTag(holder);
        } else {
            holder = (ExamDetailsViewHolder) rowView.getTag();
        }
        // Reset on every bind, because a recycled card would otherwise keep the position of the
        // item it showed before.
        holder.card.setTag(selectedPosition);
        // Html.fromHtml renders markup in the item text, so "A &amp; B" shows as "A & B".
        holder.examName.setText(Html.fromHtml(items.get(selectedPosition).examName));
        holder.examType.setText(Html.fromHtml(items.get(selectedPosition).examType));
        holder.examDate.setText(Html.fromHtml(items.get(selectedPosition).examDate));
        return rowView;
    }
}
