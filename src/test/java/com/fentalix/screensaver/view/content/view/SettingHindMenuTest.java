package com.fentalix.screensaver.view.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fentalix.screensaver.view.content.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Menu children by index: 0 checks for updates, 1 opens settings, 2 opens the weibo page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHindMenuTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own activity and menu.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final SettingHindMenu menu = new SettingHindMenu(activity, null);

	@Test
	public void settingsAndWeiboItemsOpenTheirScreens() {
		menu.getChildAt(1).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		menu.getChildAt(2).performClick();
		Intent weibo = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("http://weibo.com/exampleaccount", weibo.getDataString());
	}

	@Test
	public void checkWithoutUpdateSaysTheAppIsCurrent() throws Exception {
		StubServer.start();
		// update/update.properties serves versionCode 2: not above an app that is at 2 already
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		menu.getChildAt(0).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateIsOfferedDownloadedWithBroadcastsThenInstalled() throws Exception {
		StubServer.start();
		// The app's version code here is not raised as in the test above, so the check offers an
		// update.
		menu.getChildAt(0).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button update = findButton(dialog.getWindow().getDecorView(), "立即更新");
		update.performClick();
		// Choosing the update must close the dialog before the download runs.
		assertTrue(!dialog.isShowing());

		List<String> actions = new ArrayList<>();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		int percent = -1;
		// Every broadcast the app sent is read. percent keeps the last progress value, which must
		// be 100.
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			actions.add(sent.getAction());
			if ("screen_update_progress".equals(sent.getAction())) {
				percent = sent.getIntExtra("value", -1);
			}
		}
		// Download broadcasts must open with start_download and close with screen_download_end.
		assertEquals("start_download", actions.get(0));
		assertEquals("screen_download_end", actions.get(actions.size() - 1));
		assertEquals(100, percent);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("update.apk"));
	}

	/**
	 * Polls up to 200 × 50 ms, about 10 s, idling the main looper each round. It returns quietly
	 * on timeout, so the caller's assertion reports it.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Depth-first search for the first Button showing exactly text, or null when there is none.
	 */
	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
