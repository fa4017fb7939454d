/*
 * Shows exam months. Each row holds the month name, a chart icon and a nested NonScrollListView of
 * that month's exams, which a new ExamDetailsAdapter fills on every bind. hideChart sets the
 * icon's visibility for all rows at once. The icon's tag carries the row position for
 * ExamMonthClickListener.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.ExamMonth;
import com.dalbenia.incarnationsmontessori.utils.NonScrollListView;

import java.util.ArrayList;

public final class ExamMonthAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    ArrayList<ExamMonth> months = new ArrayList<ExamMonth>();
    /**
     * Overwritten by each getView call and used as the index for that bind.
     */
    int position;
    int hideChart;
    int examType;
    Typeface typeface;
    public ExamMonthAdapter(Context context, ArrayList<ExamMonth> months, int hideChart, int examType) {
        this.context = context;
        this.months = months;
        this.hideChart = hideChart;
        this.examType = examType;
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The SDK level is read into a local that nothing here reads.
        int currentApiVersion;
        currentApiVersion = Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");

    }

    public final int getCount()
    {
        return this.months.size();
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent)

    {
        ListRowHolder holder;
        this.position = position;

        if (convertView == null)
        {
            holder=new ListRowHolder();

            convertView = inflater.inflate(R.layout.list_item_exam_month, null);

            holder.title=(TextView)convertView.findViewById(R.id.txv_month_name);
            holder.icon=(ImageView)convertView.findViewById(R.id.img_chart);
            holder.list=(NonScrollListView)convertView.findViewById(R.id.lst_exams);

            holder.title.setTypeface(typeface);
            // Attached once per inflated row; the listener finds its month through the icon tag
            // set below.
            holder.icon.setOnClickListener(new ExamMonthClickListener(this));

            convertView.setTag(holder);
        }else{
            holder=(ListRowHolder)convertView.getTag();
        }

        // Refreshed on every bind so that a recycled row reports its current month.
        holder.icon.setTag(this.position);
        // A new nested adapter per bind makes a recycled row show the right month's exams.
        // examType is passed through to it unchanged.
        ExamDetailsAdapter examDetailsAdapter = new ExamDetailsAdapter(context, this.months.get(this.position).exams,
                examType);
        holder.list.setAdapter(examDetailsAdapter);
        // This is the one-argument Html.fromHtml, with no flags.
        holder.title.setText(Html.fromHtml(months.get(this.position).monthName));

        // A value of 0 hides the chart icon on every row; any other value, e.g. 1, shows it.
        if (hideChart == 0) {
            holder.icon.setVisibility(View.GONE);

        }else{
            holder.icon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
