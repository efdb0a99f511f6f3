package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.GettingStatus;
import com.fentalix.da.wrapper.SwitcherManager;
import com.fentalix.da.wrapper.baidu.ShowAdsActivity;
import com.fentalix.tool.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newEngine() throws Exception {
		// Clears both ad singletons so each test starts with an engine that has not fetched yet.
		for (Class<?> singleton : new Class<?>[] {DaEngine.class, SwitcherManager.class}) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void launcherOpensWelcomeWhichSetsTheAdEngineGoing() throws Exception {
		// The ad engine fetches from the stub server, so the server is started before the welcome
		// screen.
		StubServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The manifest's launcher intent must resolve to WelcomeActivity first.
		assertEquals(WelcomeActivity.class.getName(),
				app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
		SwitcherManager switcher = SwitcherManager.getInstance(app);
		// Polls up to 200 × 50 ms, about 10 s, idling the main looper each round so posted
		// callbacks run. The assertion below reports a timeout.
		for (int i = 0; i < 200 && switcher.getStatus() != GettingStatus.HAVE_GOT; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(GettingStatus.HAVE_GOT, switcher.getStatus());
	}

	@Test
	public void buttonsOpenTheScreensNothingElseOpens() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		String[][] screens = {{"welcome_search", "com.fentalix.entrance.search.activity.SearchActivity"},
				{"welcome_desktop", "com.fentalix.screensaver.view.content.activity.DeskTopActivity"},
				{"welcome_share", BluetoothShare.class.getName()},
				{"welcome_detail", "com.fentalix.screensaver.view.content.activity.SPDetailActivity"},
				{"welcome_ads", ShowAdsActivity.class.getName()}};
		// getNextStartedActivity consumes each intent, so every check reads only the one the
		// button just started.
		for (String[] screen : screens) {
			welcome.findViewById(ResourceUtil.getViewId(welcome, screen[0])).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(screen[1], started.getComponent().getClassName());
			// Only the detail button passes a resource type.
			if (screen[0].equals("welcome_detail")) {
				assertEquals("1", started.getStringExtra("comResourceType"));
			}
		}
	}
}
