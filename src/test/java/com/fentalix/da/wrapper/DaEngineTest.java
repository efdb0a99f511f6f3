package com.fentalix.da.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.fentalix.da.wrapper.baidu.SubDaPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * Resets the DaEngine and SwitcherManager singletons so each test runs init from scratch.
 */
@RunWith(RobolectricTestRunner.class)
public class DaEngineTest {
	private Application app;
	private final List<String> told = new ArrayList<String>();
	private final InitListener listener = new InitListener() {
		@Override
		public void onAdInitOver(String adName) {
			told.add(adName);
		}
	};

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] { DaEngine.class, SwitcherManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Edits the meta-data Robolectric serves for this app, so the engine sees the key as if it
	 * were declared in the manifest.
	 */
	static void setConfig(Application app, String key, String value) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString(key, value);
	}

	private void waitForInitOver() throws InterruptedException {
		// Polls up to 10 s for onAdInitOver. The final idle runs whatever the callback posted.
		for (int i = 0; i < 200 && told.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric records every broadcast sent; this counts those with the given action.
	 */
	private int broadcasts(String action) {
		int n = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			n += action.equals(intent.getAction()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void initWithReplacementIsOverAtOnceOnTheFreeWall() {
		// A FIRST_DA_TYPE of "0" gives the replacement platform, which reports "REPLACE" after a
		// single idle with no server round trip.
		setConfig(app, "FIRST_DA_TYPE", "0");
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("REPLACE"), told);
		assertTrue(engine.getPlatform("FIRST_DA_TYPE") instanceof DaPlatformReplacement);
		assertFalse(SwitcherManager.getInstance(app).isSwitchedOver());
	}

	@Test
	public void initWithBaiduFetchesSwitcherParamsFromServer() throws Exception {
		setConfig(app, "SECOND_DA_TYPE", "baidu");
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		AdPlatform first = engine.getPlatform("FIRST_DA_TYPE");
		assertTrue(first instanceof SubDaPlatform);
		waitForInitOver();

		assertEquals(List.of("BAIDU"), told);
		SwitcherManager sm = SwitcherManager.getInstance(app);
		// "params" is private and is read by reflection, so the field name must stay.
		Field params = SwitcherManager.class.getDeclaredField("params");
		params.setAccessible(true);
		// entrance/28.xml: status 1, Point 100
		assertEquals(100, ((SwitcherParams) params.get(sm)).points);
		assertTrue(sm.isSwitchedOver());
		// switched over: the points wall is released, the free wall stays
		assertSame(first, engine.getPlatform("FIRST_DA_TYPE"));
		assertTrue(engine.getPlatform("SECOND_DA_TYPE") instanceof DaPlatformReplacement);
	}

	@Test
	public void switcherParamsAreFetchedWhenTheNetworkReturns() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline: init cannot fetch, and the status stays NEVER_GOT.
		shadowOf(manager).setActiveNetworkInfo(null);
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		shadowOf(Looper.getMainLooper()).idle();
		SwitcherManager sm = SwitcherManager.getInstance(app);
		assertEquals(GettingStatus.NEVER_GOT, sm.getStatus());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// This connectivity broadcast is what starts the fetch once a network is available.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForInitOver();

		assertEquals(GettingStatus.HAVE_GOT, sm.getStatus());
		Field params = SwitcherManager.class.getDeclaredField("params");
		params.setAccessible(true);
		// entrance/28.xml: status 1, Point 100
		assertEquals(100, ((SwitcherParams) params.get(sm)).points);
		assertTrue(sm.isSwitchedOver());
	}

	@Test
	public void blacklistedDeviceWhoseFetchFailsTakesThePointsWall() throws Exception {
		// This marker file under external storage is what marks the device as blacklisted.
		File marker = new File(Environment.getExternalStorageDirectory(), "love_phone/.blacklist");
		marker.getParentFile().mkdirs();
		marker.createNewFile();
		setConfig(app, "SECOND_DA_TYPE", "baidu");
		// Port 1 on loopback refuses the connection, so the switcher fetch fails.
		setConfig(app, "entrance_server", "http://127.0.0.1:1");
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		waitForInitOver();

		assertEquals(List.of("BAIDU"), told);
		assertFalse(SwitcherManager.getInstance(app).isSwitchedOver());
		// not switched: the points wall takes the free wall's place (the old free wall is released)
		AdPlatform first = engine.getPlatform("FIRST_DA_TYPE");
		assertTrue(first instanceof SubDaPlatform);
		assertNotNull(first.getContext());
		assertTrue(engine.getPlatform("SECOND_DA_TYPE") instanceof DaPlatformReplacement);
	}

	@Test
	public void requestUseGrantsAndStoresTheRight() throws Exception {
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		waitForInitOver();
		AdRequest request = new AdRequest();
		request.featureKey = "save";

		assertTrue(engine.requestUse(app, request, new UseCallback() {
		}));
		assertTrue(request.usable);
		// The right is stored in "ad_use_right" under the feature key followed by 0: "save"
		// becomes "save0".
		assertTrue(app.getSharedPreferences("ad_use_right", 0).getBoolean("save0", false));
		assertTrue(SwitcherManager.getInstance(app).hasUseRight(request));
		assertTrue(engine.isModeThree());
	}

	@Test
	public void useModeOnlyRises() {
		DaEngine engine = DaEngine.getInstance(app);
		// A lower mode after a higher one is ignored and sends no second broadcast.
		engine.setUseMode(2);
		engine.setUseMode(1);

		assertEquals(2, engine.getUseMode());
		assertEquals(1, broadcasts("com.fentalix.da.wrapper.use_mode_change"));
	}

	@Test
	public void refreshedPointsAreBroadcast() throws Exception {
		DaEngine engine = DaEngine.getInstance(app);
		engine.init(app, listener);
		waitForInitOver();
		engine.refreshPoints(app);

		// 100000 is the point count the stub server returns.
		assertEquals(100000, engine.getPoints());
		assertEquals(1, broadcasts("com.fentalix.da.wrapper.point_change"));
	}

	@Test
	public void popAdShowsAsDialogAndReloadsWhenDismissed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DaEngine engine = DaEngine.getInstance(activity);
		engine.init(activity, listener);
		waitForInitOver();
		engine.preparePopAd(activity);
		engine.showPopAd(activity);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		// Idling after the dismiss lets the reload run, so the next show builds a different
		// Dialog.
		shadowOf(Looper.getMainLooper()).idle();
		engine.showPopAd(activity);
		assertTrue(ShadowDialog.getLatestDialog() != dialog);
	}
}
