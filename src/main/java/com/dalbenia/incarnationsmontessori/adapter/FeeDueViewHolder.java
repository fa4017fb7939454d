/*
 * Caches the checkbox image, fee-type label and installments table of one fee-due row.
 * FeeDueAdapter finds them once when it inflates the row and reuses them whenever that view is
 * recycled.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;

final class FeeDueViewHolder
{
    final FeeDueAdapter adapter;
    ImageView checkBox;
    TextView typeText;
    TableLayout installmentsTable;

    public FeeDueViewHolder(FeeDueAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.checkBox = (ImageView) view.findViewById(R.id.feeDueCheck_cb);
        this.typeText = (TextView)view.findViewById(R.id.feeDueType_tv);
        this.installmentsTable = (TableLayout)view.findViewById(R.id.installments);
    }
}
