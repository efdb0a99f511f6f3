package com.fentalix.view.tools.view;

/**
 * Asked for the next page when a LoadNextListView is scrolled to its end.
 */
public interface OnLoadNextListener {
    /**
     * May be called again while the list's end stays in view.
     */
    void loadNext();
}
