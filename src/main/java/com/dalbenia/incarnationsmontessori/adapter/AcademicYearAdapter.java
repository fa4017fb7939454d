/*
 * Feeds academic-year groups into a list view, one row per ItemGroupsResponse. Each row shows the
 * year name. If the group's status is 0 it also shows the group's message; otherwise it shows a
 * nested MyGridView backed by a new KitAdapter built from that group's data, year id and class id.
 * Inflated rows are reused through an AcademicYearViewHolder kept in the view tag. The
 * PositionSelectListener given here is passed unchanged to every KitAdapter.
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
import com.dalbenia.incarnationsmontessori.interfaces.PositionSelectListener;
import com.dalbenia.incarnationsmontessori.model.ItemGroupsResponse;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;
import com.dalbenia.incarnationsmontessori.utils.MyGridView;

import java.util.ArrayList;

public final class AcademicYearAdapter extends BaseAdapter {
    private ArrayList<ItemGroupsResponse> academicYears = new ArrayList<ItemGroupsResponse>();
    private LayoutInflater inflater;
    private Typeface typeface;
    private int selectedPosition;
    private Context context;
    private PositionSelectListener listener;

    /**
     * The list is stored by reference, so later changes by the caller appear on the next getView.
     * The typeface is loaded once here and shared by every row.
     */
    public AcademicYearAdapter(Context activity, ArrayList<ItemGroupsResponse> academicYearList, PositionSelectListener listener) {
        this.context = activity;
        this.academicYears = academicYearList;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = AppUtils.loadCalibriTypeface(activity);
    }

    @Override
	public final int getCount() {
        return academicYears.size();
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
	public final View getView(int position, View view, ViewGroup parent) {

        selectedPosition = position;

        AcademicYearViewHolder viewHolder;

        // Only a freshly inflated row looks up its child views and sets the bold typeface.
        // Recycled rows get the same holder back from the tag, so setup done here carries over
        // when a row is reused.
        if (view == null) {

            viewHolder = new AcademicYearViewHolder();

            view = this.inflater.inflate(R.layout.list_item_school_store_academic_year_wise_kits, null);

            viewHolder.academicYearText = (TextView) view.findViewById(R.id.txv_academic_year);
            viewHolder.messageText = (TextView) view.findViewById(R.id.txv_message);
            viewHolder.kitsGrid = (MyGridView) view.findViewById(R.id.lst_kits);

            viewHolder.academicYearText.setTypeface(typeface, Typeface.BOLD);

            view.setTag(viewHolder);

        } else {
            viewHolder = (AcademicYearViewHolder) view.getTag();
        }

        ItemGroupsResponse academicYear = academicYears.get(selectedPosition);

        int isItemsAvailable = academicYear.status;

        viewHolder.academicYearText.setText(academicYear.academicYearName);

        // Status 0 shows the message and hides the grid. Any other status value, not only 1, hides
        // the message and shows the grid.
        if (isItemsAvailable == 0) {
            viewHolder.messageText.setText(academicYear.message);
            viewHolder.messageText.setVisibility(View.VISIBLE);
            viewHolder.kitsGrid.setVisibility(View.GONE);

        } else {
            viewHolder.messageText.setVisibility(View.GONE);
            viewHolder.kitsGrid.setVisibility(View.VISIBLE);

            // A new KitAdapter is built on every bind, so a recycled row never keeps the kits of
            // the year it showed before.
            KitAdapter kitAdapter = new KitAdapter(context, academicYear.data, academicYear.academicYearId,
                    academicYear.classId, listener);

            viewHolder.kitsGrid.setAdapter(kitAdapter);
        }

        return view;
    }
}
