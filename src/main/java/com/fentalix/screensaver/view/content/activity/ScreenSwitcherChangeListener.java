package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.widget.CompoundButton;

import com.fentalix.controler.tools.settings.SettingsManager;

/**
 * Stores the screensaver switch as the user sets it.
 */
final class ScreenSwitcherChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final Context context;

    ScreenSwitcherChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle is written at once; there is no separate save.
        SettingsManager.getInstance(context).putBoolean("screen_switcher", isChecked);
    }
}
