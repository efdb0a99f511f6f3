package com.fentalix.view.tools.view;

import android.widget.AdapterView;
import android.view.View;

/**
 * A tapped cell of a LoadNextListView: its column within the row at position.
 */
public interface OnListItemClickListener {
    /**
     * position names the row; column picks the cell within it.
     */
    void onItemClick(int column, AdapterView parent, View view, int position, long id);
}
