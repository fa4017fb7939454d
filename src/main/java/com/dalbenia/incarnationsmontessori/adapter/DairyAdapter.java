/*
 * Feeds an AdapterView with MessagesModelClass rows, each showing an HTML description and a day
 * number with its English ordinal suffix. getView reuses a recycled row when given one, getting
 * its two text views from a DairyViewHolder stored in the row's tag. It only inflates and styles a
 * new row otherwise. The font is loaded once per adapter from the app's assets and applied to both
 * views when a row is created.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.util.ArrayList;

public final class DairyAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty but is replaced by the constructor's list, which is kept by reference.
     */
    ArrayList<MessagesModelClass> items = new ArrayList<>();
    private int position;
    Typeface typeface;

    public DairyAdapter(Context paramContext, ArrayList<MessagesModelClass> paramArrayList)
    {
        this.context = paramContext;
        this.items = paramArrayList;
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Loaded once here so all rows share one Typeface instead of reading the asset per row.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return null;
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // Stored in the field and read back below, so the field holds the position last drawn.
        this.position = paramInt;
        DairyViewHolder dairyViewHolder;
        if (paramView == null)
        {
            dairyViewHolder = new DairyViewHolder();
            paramView = this.inflater.inflate(R.layout.list_item_classdairy_old, null);
            dairyViewHolder.descriptionView = ((TextView)paramView.findViewById(R.id.description_messages));
            dairyViewHolder.durationView = ((TextView)paramView.findViewById(R.id.time_duration));
            // Typeface is set only on new rows; recycled rows already carry it.
            dairyViewHolder.descriptionView.setTypeface(this.typeface);
            dairyViewHolder.durationView.setTypeface(this.typeface);
            paramView.setTag(dairyViewHolder);
        }
        else
        {
            // A recycled row brings back the holder stored in its tag, so the view lookups are not
            // repeated.
            dairyViewHolder = (DairyViewHolder)paramView.getTag();
        }
        dairyViewHolder.descriptionView.setText(Html.fromHtml((this.items.get(this.position)).description));
        // The day number is the part before the first space; it is shown with its ordinal suffix.
        String str1 = (this.items.get(this.position)).duration;
        // duration must contain a space: without one, indexOf gives -1 and substring throws. For
        // "21 abc" the result is "21".
        str1 = str1.substring(0, str1.indexOf(" "));
        Log.v("NEWDATE ADAPTER", str1);
        // Matching is on exact text. "1", "21" and "31" get st, "2" and "22" get nd, "3" and "23"
        // get rd, and anything else gets th, so "11" becomes "11th" and "12" becomes "12th".
        if (!str1.equalsIgnoreCase("2"))
        {
            if (!str1.equalsIgnoreCase("3"))
            {
                if (str1.equalsIgnoreCase("1"))
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "st"));
                }
                else if (str1.equalsIgnoreCase("21"))
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "st"));
                }
                else if (str1.equalsIgnoreCase("22"))
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "nd"));
                }
                else if (str1.equalsIgnoreCase("23"))
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "rd"));
                }
                else if (!str1.equalsIgnoreCase("31"))
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "th"));
                }
                else
                {
                    dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "st"));
                }
            }
            else
            {
                dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "rd"));
            }
        }
        else
        {
            dairyViewHolder.durationView.setText(Html.fromHtml(str1 + "nd"));
        }
        return paramView;
    }
}
