package com.fentalix.screensaver.view.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.convert.util.AdUtil;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.view.content.activity.SPDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {
	private int exits;

	private static void click(String text) {
		assertTrue(text, SPDetailActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void inModeOneExitOffersTheTrialThenTheAdFreeVersion() throws Exception {
		Field engine = DaEngine.class.getDeclaredField("instance");
		engine.setAccessible(true);
		engine.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).edit().putInt("use_mode", 1).commit();
		PopupDialog popup = new PopupDialog(activity) {
			@Override
			public void onExitConfirmed() {
				exits++;
			}
		};
		popup.showExitDialog(activity, null, "http://127.0.0.1:8765/free.apk");
		click("退出");
		click("否");
		click("是");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:8765/free.apk", intent.getDataString());

		popup.showExitDialog(activity, null, "http://127.0.0.1:8765/free.apk");
		click("退出");
		click("否");
		click("否");
		assertEquals(1, exits);

		popup.showExitDialog(activity, null, "http://127.0.0.1:8765/free.apk");
		click("退出");
		click("是");
		assertEquals(2, AdUtil.getUseMode(activity));
		assertEquals(1, exits);

		popup.showExitDialog(activity, null, "http://127.0.0.1:8765/free.apk");
		click("退出");
		assertEquals(2, exits);
	}
}
