/*
 * Turns a flat adapter of spanned cells into a list of grid rows for a RecyclerView.
 * recalculateItemsPerRow walks the wrapped adapter's items and groups them into RowInfo rows,
 * which become this adapter's positions. It runs at construction, on every data change of the
 * wrapped adapter, and when the view's column count or saved state changes. onBindViewHolder turns
 * one row into vertical LinearLayout stacks inside a horizontal row layout and fills them with
 * cell holders that the wrapped adapter creates and binds. Stacks and cell holders sit in pools
 * shared by all rows, so releaseRow must hand them back before a row is rebuilt or recycled.
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the cells of an AsymmetricRecyclerAdapter into rows by their spans and shows one row per
 * position. The cell views are created and bound by the wrapped adapter and sized here from the
 * grid settings of the recycler view.
 */
public final class AsymmetricAdapter<T extends AsymmetricItem> extends RecyclerView.Adapter<AsymmetricAdapter.RowViewHolder> {
    private static final String TAG = "AsymmetricAdapter";

    private final Context context;
    private final AsymmetricRecyclerView recyclerView;
    private final AsymmetricRecyclerAdapter<T> wrappedAdapter;
    /**
     * Stack layouts shared by every row; when it is empty the pool falls back to its
     * LinearLayoutFactory.
     */
    private final ObjectPool<LinearLayout> linearLayoutPool;
    /**
     * Cell holders kept per view type of the wrapped adapter, so a pooled holder is only rebound
     * at a position of the same type. These pools have no factory: an empty one gives null, and
     * obtainCell then creates the holder instead.
     */
    private final SparseArray<ObjectPool<RecyclerView.ViewHolder>> viewHolderPools = new SparseArray<>();
    /**
     * One entry per position of this adapter; getItemCount and onBindViewHolder read it, and only
     * recalculateItemsPerRow rewrites it.
     */
    private final List<RowInfo> rows = new ArrayList<>();

    /**
     * The rows are built here from the column count the view has at this point, and rebuilt
     * whenever the wrapped adapter's data changes.
     */
    public AsymmetricAdapter(final Context context, final AsymmetricRecyclerView recyclerView,
                             final AsymmetricRecyclerAdapter<T> wrappedAdapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrappedAdapter;
        this.linearLayoutPool = new ObjectPool<>(new LinearLayoutFactory(context));
        // Any change in the wrapped adapter can move items from one row to another, so every kind
        // of notification regroups the whole list.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeChanged(final int positionStart, final int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeInserted(final int positionStart, final int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeRemoved(final int positionStart, final int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
                recalculateItemsPerRow();
            }
        });
        // Builds the first grouping now, so getItemCount is right before any notification arrives.
        recalculateItemsPerRow();
    }

    /**
     * Fills rows in item order. The first item of a row sets its height in cells; items are then
     * added in stacks (see RowInfo.fitsInStack) while the columns last. A taller item, or one that
     * no longer fits, starts the next row. Spans below 1 count as 1 and wider spans than the grid
     * are cut to the column count.
     */
    void recalculateItemsPerRow() {
        rows.clear();
        final int columns = recyclerView.getNumColumns();
        final int count = wrappedAdapter.getItemCount();
        int index = 0;
        while (index < count) {
            // The row's height is the row span of its first item, so a 2-high first item gives a
            // row two cells tall in which 1-high items can be stacked in pairs.
            final RowInfo row = new RowInfo(rowSpanOf(wrappedAdapter.getItem(index)));
            int columnsLeft = columns;
            int stackWidth = 0;
            int stackHeight = 0;
            while (index < count) {
                final T item = wrappedAdapter.getItem(index);
                final int columnSpan = columnSpanOf(item, columns);
                final int rowSpan = rowSpanOf(item);
                // stackWidth is 0 only before the first stack of the row, so the first item always
                // goes to the new-stack branch. It always passes that branch, because its rowSpan
                // equals rowHeight and its column span is cut to the columns; every outer pass
                // therefore takes at least one item and the loop ends. Example with 3 columns and
                // items 2x2, 1x1, 1x1, 1x1: a 2-wide stack leaves 1 column, the second item opens
                // a 1-wide stack, the third stacks under it (1+1 <= 2), and the fourth fits
                // neither and breaks.
                if (stackWidth > 0 && RowInfo.fitsInStack(stackWidth, stackHeight, row.rowHeight, columnSpan, rowSpan)) {
                    stackHeight += rowSpan;
                } else if (rowSpan <= row.rowHeight && columnSpan <= columnsLeft) {
                    // Opens a new stack: its width comes out of the columns left, and its height
                    // starts at this item's span.
                    columnsLeft -= columnSpan;
                    stackWidth = columnSpan;
                    stackHeight = rowSpan;
                } else {
                    // index is not advanced, so the item that did not fit becomes the first item
                    // of the next row.
                    break;
                }
                row.items.add(new ItemPosition(index, item));
                index++;
            }
            rows.add(row);
            // The log line uses RowInfo.toString.
            if (recyclerView.isDebugging()) {
                Log.d(TAG, "row " + (rows.size() - 1) + ": " + row);
            }
        }
        // Positions here are rows, which do not line up with the wrapped adapter's positions, so
        // the whole list is refreshed.
        notifyDataSetChanged();
    }

    private static int columnSpanOf(final AsymmetricItem item, final int columns) {
        // Example: with 3 columns a span of 0 becomes 1 and a span of 5 becomes 3.
        return Math.min(columns, Math.max(1, item.getColumnSpan()));
    }

    private static int rowSpanOf(final AsymmetricItem item) {
        // Row spans have no upper cap; a tall first item just makes a tall row.
        return Math.max(1, item.getRowSpan());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Full width; its height wraps the tallest stack it holds.
        final LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowViewHolder(rowLayout);
    }

    /**
     * Rebuilds the row from pooled stack layouts and cell holders. A cell covering c columns and r
     * rows is c cells plus (c - 1) gaps wide and r cells plus (r - 1) gaps high.
     */
    @Override
    public void onBindViewHolder(final RowViewHolder holder, final int position) {
        // A holder reused for another position may still hold its previous row; those cells go
        // back to the pools first, because a view that still has a parent cannot be added to a new
        // stack.
        releaseRow(holder);
        final RowInfo row = rows.get(position);
        final int columns = recyclerView.getNumColumns();
        final int spacing = recyclerView.getRequestedHorizontalSpacing();
        // All cells are squares of this side, which depends on the current width (see
        // getColumnWidth).
        final int cellSize = recyclerView.getColumnWidth();
        LinearLayout stack = null;
        int stackWidth = 0;
        int stackHeight = 0;
        for (final ItemPosition itemPosition : row.items) {
            final int columnSpan = columnSpanOf(itemPosition.item, columns);
            final int rowSpan = rowSpanOf(itemPosition.item);
            // Repeats the stacking decisions of recalculateItemsPerRow with the same fitsInStack
            // rule and spans, so while the spans and column count stay unchanged the stacks match
            // the grouping.
            if (stack == null || !RowInfo.fitsInStack(stackWidth, stackHeight, row.rowHeight, columnSpan, rowSpan)) {
                stack = linearLayoutPool.get();
                stack.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams stackParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gaps go between stacks only, not before the first one.
                stackParams.leftMargin = holder.stacks.isEmpty() ? 0 : spacing;
                ((LinearLayout) holder.itemView).addView(stack, stackParams);
                holder.stacks.add(stack);
                stackWidth = columnSpan;
                stackHeight = 0;
            }
            final RecyclerView.ViewHolder cell = obtainCell(stack, itemPosition.position);
            // Example: 94px cells and 9px spacing make a 2x1 cell 2*94 + 9 = 197px wide and 94px
            // high, the size of two cells and the gap between them, so spanned cells line up with
            // the single cells beside them.
            final LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    columnSpan * cellSize + (columnSpan - 1) * spacing,
                    rowSpan * cellSize + (rowSpan - 1) * spacing);
            // The first cell of a stack sits at its top; each later cell is pushed down by one
            // gap.
            cellParams.topMargin = stackHeight == 0 ? 0 : spacing;
            stack.addView(cell.itemView, cellParams);
            holder.cells.add(cell);
            stackHeight += rowSpan;
        }
    }

    /**
     * createViewHolder records the view type on the holder, and releaseRow later reads it through
     * getItemViewType to choose the pool to return the holder to.
     */
    private RecyclerView.ViewHolder obtainCell(final ViewGroup parent, final int position) {
        final int viewType = wrappedAdapter.getItemViewType(position);
        RecyclerView.ViewHolder cell = poolFor(viewType).get();
        if (cell == null) {
            cell = wrappedAdapter.createViewHolder(parent, viewType);
        }
        wrappedAdapter.bindViewHolder(cell, position);
        return cell;
    }

    /**
     * Pools are created lazily the first time a view type is seen.
     */
    private ObjectPool<RecyclerView.ViewHolder> poolFor(final int viewType) {
        ObjectPool<RecyclerView.ViewHolder> pool = viewHolderPools.get(viewType);
        if (pool == null) {
            pool = new ObjectPool<>();
            viewHolderPools.put(viewType, pool);
        }
        return pool;
    }

    @Override
    public void onViewRecycled(final RowViewHolder holder) {
        // Returns the row's cells and stacks as soon as the RecyclerView recycles it, even if the
        // row is never bound again.
        releaseRow(holder);
    }

    /**
     * Detaches the cells and stacks of a row and returns them to their pools for the next bind.
     */
    private void releaseRow(final RowViewHolder holder) {
        for (final RecyclerView.ViewHolder cell : holder.cells) {
            // The cell must be detached from its stack before it can be placed in another one.
            final ViewGroup parent = (ViewGroup) cell.itemView.getParent();
            if (parent != null) {
                parent.removeView(cell.itemView);
            }
            // Gives the wrapped adapter the same recycle callback it would get inside a normal
            // RecyclerView.
            wrappedAdapter.onViewRecycled(cell);
            poolFor(cell.getItemViewType()).put(cell);
        }
        holder.cells.clear();
        for (final LinearLayout stack : holder.stacks) {
            // Stacks are emptied before pooling, so a reused stack starts with no children.
            stack.removeAllViews();
            linearLayoutPool.put(stack);
        }
        holder.stacks.clear();
        ((LinearLayout) holder.itemView).removeAllViews();
    }

    /**
     * Holder of one row layout, with the stacks and cells currently placed in it.
     */
    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both lists describe what is currently attached to this holder's row layout; releaseRow
         * empties them.
         */
        final List<LinearLayout> stacks = new ArrayList<>();
        final List<RecyclerView.ViewHolder> cells = new ArrayList<>();

        RowViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
