/*
 * Feeds a list view with one row per course pack license and wires each row's three buttons to
 * click listeners. getView inflates a row only when no recycled view is passed in. It caches the
 * row's TextViews in a CoursePackViewHolder kept as the view tag, then on every call rebinds the
 * text, the visibility and the row index stored in each button's tag. The listeners read that
 * index back and look the pack up in coursePacks. Rows whose license id is above zero show the
 * subscribed layout with dates and a watch button; the others show price, buy and demo.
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
import com.dalbenia.incarnationsmontessori.interfaces.ItemSelectListener;
import com.dalbenia.incarnationsmontessori.model.CoursepackLicense;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CoursePackAdapter extends BaseAdapter {
    /**
     * Read by CoursePackBuyListener, in the same package, to report which pack's buy button was
     * clicked.
     */
    ItemSelectListener listener;
    /**
     * Replaced by the list given to the constructor; the click listeners index into it with the
     * row position taken from a button tag.
     */
    ArrayList<CoursepackLicense> coursePacks = new ArrayList();
    Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten at the start of each getView call, so it holds the current row only while that
     * call runs.
     */
    private int position;
    private Typeface typeface;

    public CoursePackAdapter(Context c, ArrayList<CoursepackLicense> list, ItemSelectListener listener){
        context = c;
        coursePacks = list;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font asset is loaded once per adapter and applied to every inflated row, so it is
        // not reloaded per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public final int getCount() {
        return coursePacks.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int p, View v, ViewGroup vg) {
        position = p;
        CoursePackViewHolder vh;
        // A null v means no recycled row is available, so one is inflated and its child views are
        // looked up once; later calls reuse the holder stored in the tag.
        if (v == null) {
            vh = new CoursePackViewHolder();
            v = inflater.inflate(R.layout.list_item_design_mate_course_packs, null);
            vh.gradeText = (TextView) v.findViewById(R.id.txv_grade);
            vh.subjectsText = (TextView) v.findViewById(R.id.txv_subjects);
            vh.amountText =  (TextView) v.findViewById(R.id.txv_amount);
            vh.buyButton = (TextView) v.findViewById(R.id.txv_buy);
            vh.viewDemoButton = (TextView) v.findViewById(R.id.txv_view_demo);
            vh.watchNowButton = (TextView) v.findViewById(R.id.txv_watch_now);
            vh.activationDateText = (TextView) v.findViewById(R.id.txv_activation_date);
            vh.expiryDateText = (TextView) v.findViewById(R.id.txv_expiry_date);
            vh.licenseDaysText = (TextView) v.findViewById(R.id.txv_lic_days);

            vh.gradeText.setTypeface(typeface);
            vh.subjectsText.setTypeface(typeface);
            vh.amountText.setTypeface(typeface, Typeface.BOLD);
            vh.buyButton.setTypeface(typeface, Typeface.BOLD);
            vh.viewDemoButton.setTypeface(typeface, Typeface.BOLD);
            vh.watchNowButton.setTypeface(typeface, Typeface.BOLD);
            vh.activationDateText.setTypeface(typeface);
            vh.expiryDateText.setTypeface(typeface);
            vh.licenseDaysText.setTypeface(typeface);

            // One listener object serves each inflated row for its whole life, so it cannot hold a
            // position itself and reads it from the button's tag at click time.
            vh.buyButton.setOnClickListener(new CoursePackBuyListener(this));
            vh.viewDemoButton.setOnClickListener(new CoursePackDemoListener(this));
            vh.watchNowButton.setOnClickListener(new CoursePackWatchListener(this));

            v.setTag(vh);
        } else {
            vh = (CoursePackViewHolder) v.getTag();
        }

        // Tags are rewritten on every bind so a recycled row points at its current item; a row
        // first shown at position 0 and reused for position 12 then reports 12.
        vh.buyButton.setTag(position);
        vh.viewDemoButton.setTag(position);
        vh.watchNowButton.setTag(position);
        CoursepackLicense c = coursePacks.get(position);
        vh.gradeText.setText(Html.fromHtml(c.grade));
        vh.subjectsText.setText(Html.fromHtml(c.subjects));
        // The price is amount plus gst, printed with at most two decimals and no trailing zeros,
        // e.g. 450 and 81.5 give Rs.531.5, while 500 and 90 give Rs.590.
        vh.amountText.setText("Rs." + new DecimalFormat("##.##").format(c.amount+c.gst));

        // Both branches set every toggled view explicitly because a recycled row may still carry
        // the other branch's visibility.
        if(c.designmateLicenseId > 0){
            vh.watchNowButton.setVisibility(View.VISIBLE);
            vh.activationDateText.setVisibility(View.VISIBLE);
            vh.expiryDateText.setVisibility(View.VISIBLE);
            vh.licenseDaysText.setVisibility(View.GONE);
            vh.viewDemoButton.setVisibility(View.GONE);
            vh.buyButton.setVisibility(View.GONE);
            vh.amountText.setVisibility(View.GONE);

            vh.activationDateText.setText(Html.fromHtml("Subscription Date: " + c.activationDate));
            vh.expiryDateText.setText(Html.fromHtml("Valid Till: " + c.expiryDate));
            // Filled in even though this view is hidden in this branch.
            vh.licenseDaysText.setText(Html.fromHtml("License Days: " + c.licDays));


        } else {
            vh.watchNowButton.setVisibility(View.GONE);
            vh.activationDateText.setVisibility(View.GONE);
            vh.expiryDateText.setVisibility(View.GONE);
            vh.licenseDaysText.setVisibility(View.GONE);
            vh.viewDemoButton.setVisibility(View.VISIBLE);
            vh.buyButton.setVisibility(View.VISIBLE);
            vh.amountText.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
