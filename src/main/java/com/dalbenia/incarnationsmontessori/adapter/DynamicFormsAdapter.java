/*
 * Lists dynamic forms with their name, created date and optional filled date. Each row shows
 * either a fill action or a view action, depending on isFilled. Rows reuse a DynamicFormViewHolder
 * stored in the row tag. Both action texts carry the row position as their tag, which
 * FillFormClickListener and ViewFormClickListener use to look up the form in the package-visible
 * forms list.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.DynamicForm;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.util.ArrayList;

public final class DynamicFormsAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor; the click listeners index into this same
     * list.
     */
    ArrayList<DynamicForm> forms=new ArrayList<DynamicForm>();
    Typeface typeface;

    public DynamicFormsAdapter(Context context, ArrayList<DynamicForm> forms)
    {
        this.context = context;
        this.forms = forms;
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");

    }

    public final int getCount()
    {
        return this.forms.size();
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
        DynamicFormViewHolder holder;
        // Starts as the recycled view and is replaced only when a new row must be inflated.
        View rowView = convertView;// buffer as convertView
        if (convertView == null)
        {
            holder=new DynamicFormViewHolder();
            rowView=this.inflater.inflate(R.layout.list_item_dynamic_forms, null);

            holder. titleView = (TextView)rowView.findViewById(R.id.txv_form_name);
            holder.dateView = (TextView)rowView.findViewById(R.id.txv_date);
            holder.entryDateView = (TextView)rowView.findViewById(R.id.txv_entry_date);
            holder.fillFormButton = (TextView)rowView.findViewById(R.id.txv_fill_form);
            holder.viewFormButton = (TextView)rowView.findViewById(R.id.txv_view_form);

            holder.titleView.setTypeface(typeface);
            holder.dateView.setTypeface(typeface);
            holder.entryDateView.setTypeface(typeface);
            // Only the two action texts are set in bold.
            holder.fillFormButton.setTypeface(typeface, Typeface.BOLD);
            holder.viewFormButton.setTypeface(typeface, Typeface.BOLD);

            // Listeners are created once per inflated row. A recycled row keeps them and relies on
            // the position tags refreshed below.
            holder.fillFormButton.setOnClickListener(new FillFormClickListener(this));
            holder.viewFormButton.setOnClickListener(new ViewFormClickListener(this));

            rowView.setTag(holder);
        } else {
            holder=(DynamicFormViewHolder)convertView.getTag();
        }

        // Reset on every bind, since a recycled row still holds the position of the form it showed
        // before.
        holder.fillFormButton.setTag(position);
        holder.viewFormButton.setTag(position);
        holder.titleView.setText(AppUtils.fromHtml(this.forms.get(position).formName));
        holder.dateView.setText(AppUtils.fromHtml(this.forms.get(position).createdDate));

        String entryDate = forms.get(position).entryDate;

        // The filled date appears only when it is non-null, non-empty and not "null" in any case,
        // and it gets the "Form filled on " prefix.
        if(entryDate != null && entryDate.length() > 0
                && !entryDate.equalsIgnoreCase("null")) {
            holder.entryDateView.setText("Form filled on " + AppUtils.fromHtml(entryDate));
            holder.entryDateView.setVisibility(View.VISIBLE);
        }else{
            holder.entryDateView.setVisibility(View.GONE);
        }

        // Only the value 1 counts as filled and shows the view action. Any other value, e.g. 0 or
        // 2, shows the fill action.
        if (forms.get(position).isFilled == 1) {
            holder.fillFormButton.setVisibility(View.GONE);
            holder.viewFormButton.setVisibility(View.VISIBLE);

        } else {
            holder.fillFormButton.setVisibility(View.VISIBLE);
            holder.viewFormButton.setVisibility(View.GONE);

        }

        return rowView;
    }
}
