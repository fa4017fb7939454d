/*
 * Lays out preview images as a vertical stack of horizontal rows, each holding up to COLUMNS
 * tiles. addItems passes every non-null previewView to addTile, which uses currentRow and
 * tilesInRow to track the open row and how many real tiles it holds. fillLastRow then pads the
 * open row with empty Space views so that a short last row keeps its tiles one column wide. A
 * later addItems call continues the same open row, first removing its fillers.
 */
package com.dalbenia.incarnationsmontessori.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * The tiles of a gallery post, three to a row, each tile as high as a third of the row, with
 * childPadding pixels around every tile. Each item's previewView is the tile shown.
 */
public class QuiltView extends LinearLayout {
    private static final int COLUMNS = 3;
    private static final int TILE_HEIGHT_DP = 110;

    /**
     * Margin in pixels on all four sides of every tile and filler; it only affects views added
     * after setChildPadding is called.
     */
    private int childPadding = 0;
    private LinearLayout currentRow;
    /**
     * Counts real tiles in currentRow but not fillers, so it can be lower than currentRow's child
     * count while fillers follow the tiles.
     */
    private int tilesInRow = 0;

    public QuiltView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
    }

    /**
     * Appends the items' tiles after the ones already shown.
     */
    public void addItems(ArrayList<FilePathModelClass> items) {
        for (FilePathModelClass item : items) {
            if (item.previewView != null) {
                addTile(item.previewView);
            }
        }
        fillLastRow();
    }

    private void addTile(ImageView tile) {
        // A new row starts on the very first tile or once three real tiles are in place; for
        // example, the fourth tile ever added opens row two with tilesInRow reset to zero.
        if (currentRow == null || tilesInRow == COLUMNS) {
            currentRow = new LinearLayout(getContext());
            currentRow.setOrientation(HORIZONTAL);
            addView(currentRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tilesInRow = 0;
        } else if (currentRow.getChildCount() > tilesInRow) {
            // Drop the fillers of a row that gets more tiles.
            currentRow.removeViews(tilesInRow, currentRow.getChildCount() - tilesInRow);
        }
        // TILE_HEIGHT_DP converted to pixels, for example 220 px at a density of 2.0.
        int height = Math.round(TILE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 makes every child of the row, fillers included, take an equal
        // share of the row's width.
        LayoutParams params = new LayoutParams(0, height, 1f);
        params.setMargins(childPadding, childPadding, childPadding, childPadding);
        currentRow.addView(tile, params);
        tilesInRow++;
    }

    /**
     * Keeps the tiles of a part-filled last row as wide as the others.
     */
    private void fillLastRow() {
        if (currentRow == null) {
            return;
        }
        // Starts from the row's child count, so a row with two tiles gets one Space and a full or
        // already padded row gets none.
        for (int i = currentRow.getChildCount(); i < COLUMNS; i++) {
            View filler = new Space(getContext());
            LayoutParams params = new LayoutParams(0, 1, 1f);
            params.setMargins(childPadding, childPadding, childPadding, childPadding);
            currentRow.addView(filler, params);
        }
    }
}
