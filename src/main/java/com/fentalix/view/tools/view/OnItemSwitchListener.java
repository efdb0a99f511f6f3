package com.fentalix.view.tools.view;

/**
 * Told each time a browsing view switches to another item.
 */
public interface OnItemSwitchListener {
    /**
     * Takes no argument; it only signals that a switch happened.
     */
    void onItemSwitched();
}
