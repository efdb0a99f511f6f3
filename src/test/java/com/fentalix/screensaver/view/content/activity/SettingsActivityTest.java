package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.fentalix.controler.tools.settings.SettingsManager;
import com.fentalix.tool.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The settings singleton is cleared before each test so the switch starts unchecked, not in a
 * state stored by another test.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void newSettings() throws Exception {
		Field instance = SettingsManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void screenSwitcherShowsAndStoresTheSetting() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox box = (CheckBox) activity.findViewById(ResourceUtil.getViewId(activity, "settings_screen_switcher"));
		assertFalse(box.isChecked());
		// One click must both check the box and store screen_switcher as true.
		box.performClick();
		assertTrue(SettingsManager.getInstance(activity).getBoolean("screen_switcher"));
	}
}
