package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose rows hold several cells: asks for the next page once scrolled to its end and
 * reports a tapped cell with its column.
 */
public class LoadNextListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadNextListener loadNextListener;
    private OnListItemClickListener itemClickListener;

    public LoadNextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; another setOnScrollListener call would stop
        // loadNext.
        setOnScrollListener(this);
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        loadNextListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Called by the cell in column of the row at position when it is tapped. */
    public void performItemClick(int column, View view, int position) {
        if (itemClickListener != null) {
            // The id comes from the adapter by row position; the cell is told only through column.
            itemClickListener.onItemClick(column, this, view, position, getItemIdAtPosition(position));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row (or the footer) is on screen.
        if (loadNextListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextListener.loadNext();
        }
    }
}
