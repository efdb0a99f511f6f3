package com.fentalix.screensaver.view.content.adapter;

import android.view.View;

import com.fentalix.view.tools.view.LoadNextListView;

/**
 * Reports a tapped cell to its list with the cell's column and row.
 */
final class CellClickListener implements View.OnClickListener {
    private final LoadNextListView listView;
    private final int column;
    private final int position;

    CellClickListener(LoadNextListView listView, int column, int position) {
        this.listView = listView;
        this.column = column;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The row position plus the column identify the theme as position * columns + column; with
        // 3 columns, row 2 column 1 is theme 7.
        listView.performItemClick(column, view, position);
    }
}
