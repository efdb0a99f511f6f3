package com.fentalix.screensaver.view.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.convert.util.AdUtil;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.view.content.activity.SPDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {
	private int exits;

	/**
	 * Clicks in the latest dialog, then idles the main looper so the dialog that follows is
	 * showing before the next check.
	 */
	private static void click(String text) {
		assertTrue(text, SPDetailActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True only while the latest dialog shows and some view in it has text.
	 */
	private static boolean shows(String text) {
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return ShadowDialog.getLatestDialog().isShowing() && !found.isEmpty();
	}

	@Test
	public void aNewUsersExitOffersTheTrialThenTheAdFreeVersion() throws Exception {
		StubServer.start();
		Field engine = DaEngine.class.getDeclaredField("instance");
		engine.setAccessible(true);
		engine.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String url = AdUtil.getConfig(activity, "entrance_server") + "/resources/free.apk";
		PopupDialog popup = new PopupDialog(activity) {
			@Override
			public void onExitConfirmed() {
				exits++;
			}
		};
		// A new user declines the trial and accepts the ad-free version. A view intent must open
		// the url, which the stub server must serve with 200, and no exit is counted.
		popup.showExitDialog(activity, null, url);
		click("退出");
		assertTrue(shows("免费试用？"));
		click("否");
		assertTrue(shows("绿色版本？"));
		click("是");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

		// Declining both offers exits once.
		popup.showExitDialog(activity, null, url);
		click("退出");
		click("否");
		click("否");
		assertEquals(1, exits);

		// Accepting the trial sets use mode 2 and does not exit.
		popup.showExitDialog(activity, null, url);
		click("退出");
		click("是");
		assertEquals(2, AdUtil.getUseMode(activity));
		assertEquals(1, exits);

		// In mode 2, confirming exit leaves at once with no offers.
		popup.showExitDialog(activity, null, url);
		click("退出");
		assertEquals(2, exits);
	}
}
