package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.view.tools.view.OnItemSwitchListener;

/** Tells the switch listener each time the gallery selects another item. */
final class DetailSelectListener implements AdapterView.OnItemSelectedListener {
    private final OnItemSwitchListener listener;

    DetailSelectListener(OnItemSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position and id are not passed on; the switch listener learns only that the selection
        // changed.
        listener.onItemSwitched();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
