package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.fentalix.controler.tools.settings.SettingsManager;
import com.fentalix.tool.ResourceUtil;

/**
 * Shows the settings the app reads: the screensaver switch ("screen_switcher").
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_settings"));

        CheckBox screenSwitcher = (CheckBox) findViewById(ResourceUtil.getViewId(this, "settings_screen_switcher"));
        // The checked state is set before the listener is attached, so restoring it does not write
        // the setting back.
        screenSwitcher.setChecked(SettingsManager.getInstance(this).getBoolean("screen_switcher"));
        screenSwitcher.setOnCheckedChangeListener(new ScreenSwitcherChangeListener(this));
    }
}
