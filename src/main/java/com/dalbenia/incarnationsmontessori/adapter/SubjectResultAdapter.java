/*
 * Lists one row per subject result with subject name, marks out of maximum, percentage and rank.
 * Rows are reused through SubjectResultViewHolder, so views are looked up and fonts set only on
 * first inflation. getView then writes the texts for the given position.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.OnlineSubjectResult;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SubjectResultAdapter extends BaseAdapter {
    ArrayList<OnlineSubjectResult> results = new ArrayList<OnlineSubjectResult>();
    public Context context;
    public LayoutInflater inflater;
    Typeface typeface;

    public SubjectResultAdapter(Context context,
                                ArrayList<OnlineSubjectResult> results) {
        super();
        this.context = context;
        this.results = results;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        this.typeface = Typeface.createFromAsset(this.context
                .getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {

        return this.results.size();
    }

    /**
     * Only getView reads the results list; this and getItemId return fixed values.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        SubjectResultViewHolder holder;

        // No view to reuse: inflate a row and keep its three text views in a holder stored as the
        // tag.
        if (convertView == null) {
            holder = new SubjectResultViewHolder();
            vi = inflater.inflate(R.layout.list_item_online_exam_subject_wise_result, null);

            holder.subjectName = (TextView) vi
                    .findViewById(R.id.txv_subject_name);
            holder.percentage = (TextView) vi
                    .findViewById(R.id.txv_percentage);
            holder.rank = (TextView) vi
                    .findViewById(R.id.txv_rank);

            holder.subjectName.setTypeface(typeface, Typeface.BOLD);
            holder.percentage.setTypeface(typeface);
            holder.rank.setTypeface(typeface);
            vi.setTag(holder);
        } else {
            // Reused row: the holder saved in its tag already points at this view's text views.
            holder = (SubjectResultViewHolder) convertView.getTag();
        }

        // The "##.##" pattern prints at most two decimals and drops trailing zeros, so 45.5 of
        // 50.0 appears as "(45.5/50)" after the name. The concatenation turns the fromHtml result
        // into a plain string.
        holder.subjectName.setText(AppUtils.fromHtml(results.get(position).subjectName) +
                " (" + new DecimalFormat("##.##").format(results.get(position).totalMarks)
                + "/" + new DecimalFormat("##.##").format(results.get(position).totalMax) + ")");
        // With the same pattern, 87.456 is shown as "Percentage: 87.46%".
        holder.percentage.setText("Percentage: " + new DecimalFormat("##.##").format(results.get(position).percentage) + "%");
        holder.rank.setText(AppUtils.fromHtml("Rank: " + results.get(position).rank));

        return vi;
    }
}
