package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.tool.ResourceUtil;
import com.nq.interfaces.launcher.ThemeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeskTopActivityTest {

	/** Starts the stub server and forgets the themes an earlier test loaded. */
	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Field instance = ThemeResourceManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Shared with other tests. Each round advances the main looper clock by 50 ms, so delayed
	 * posts run, not only those already due. It gives up after 10 s.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	private static View view(DeskTopActivity activity, String id) {
		return activity.findViewById(ResourceUtil.getViewId(activity, id));
	}

	@Test
	public void pagesThroughTheCatalogueUntilAllAreLoaded() throws Exception {
		final DeskTopActivity activity = Robolectric.buildActivity(DeskTopActivity.class).setup().get();
		// This is the manager's live list, which grows as pages arrive. It is not a snapshot.
		final List themes = ThemeResourceManager.getInstance(activity).getThemes();
		waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
		assertEquals("t01", ((ThemeInfo) themes.get(0)).getResourceId());
		// Selecting past the last row asks for the next page, and this repeats until the manager
		// reports everything loaded.
		activity.listView.setSelection(activity.adapter.getCount());
		waitFor(() -> ThemeResourceManager.getInstance(activity).isLoaded());
		// The catalogue holds 15 themes. After the last page a toast says there is no more, and
		// the footer is removed.
		assertEquals(15, themes.size());
		assertEquals("t13", ((ThemeInfo) themes.get(12)).getResourceId());
		assertEquals("暂时没有更多资源", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.listView.getFooterViewsCount());
	}

	@Test
	public void aPageJoinsTheSharedListOnTheMainThread() throws Exception {
		final List<Integer> sizes = new ArrayList<Integer>();
		ThemeResourceManager manager = ThemeResourceManager.getInstance(RuntimeEnvironment.getApplication());
		manager.loadThemes(RuntimeEnvironment.getApplication(), 0, 12, list -> sizes.add(list.size()));
		// Waits until the background load posts to the main looper. At that point the page must
		// not yet be in the shared list, which shows it is added on the main thread.
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertEquals(0, manager.getThemes().size());
		waitFor(() -> !sizes.isEmpty());
		assertEquals(List.of(12), sizes);
		assertEquals(12, manager.getThemes().size());
	}

	@Test
	public void showsNoNetworkThenReloadsOnRefresh() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		final DeskTopActivity activity = Robolectric.buildActivity(DeskTopActivity.class).setup().get();
		assertEquals(View.VISIBLE, view(activity, "desktop_netdisconnect").getVisibility());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// After the network returns, this broadcast is what makes the activity load again.
		activity.sendBroadcast(new Intent(activity.refreshAction));
		waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(activity, "desktop_netdisconnect").getVisibility());
	}

	@Test
	public void opensTappedThemeDownloadedThemesAndCloses() throws Exception {
		final DeskTopActivity activity = Robolectric.buildActivity(DeskTopActivity.class).setup().get();
		waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
		// Row 1, child 2 maps to res_index 1 × 3 + 2 = 5, three themes to a row.
		ViewGroup row = (ViewGroup) activity.adapter.getView(1, null, activity.listView);
		row.getChildAt(2).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeskTopDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("res_index", -1));
		view(activity, "desktop_title_download").performClick();
		assertEquals(DesktopLocalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		view(activity, "desktop_title_back").performClick();
		assertTrue(activity.isFinishing());
	}
}
