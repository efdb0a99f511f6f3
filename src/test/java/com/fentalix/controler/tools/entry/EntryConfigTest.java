package com.fentalix.controler.tools.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * Each test runs against the local stub server. The singletons are reset first so lists loaded by
 * one test are not seen by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryConfigTest {
	// SearchActivity.SEARCH_URL
	private static final String SEARCH_URL = "asset_search_entrys.xml";
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Ids announced by ACTION_ENTRIES_LOADED, in order of arrival. Tests that need to see a second
	 * announcement for the same id clear it first.
	 */
	private final List<String> loaded = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// These three classes keep a static field named "instance". Setting it to null makes the
		// next getInstance build from scratch. Renaming the field breaks this reflection.
		for (Class<?> type : new Class<?>[] {EntryConfig.class, DownloadManager.class, DataCollector.class}) {
			java.lang.reflect.Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		// The receiver only runs when the main looper is idled, which waitFor does on every round.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				loaded.add(intent.getStringExtra("uri"));
			}
		}, new IntentFilter(EntryConfig.ACTION_ENTRIES_LOADED));
	}

	private void waitFor(String id) throws InterruptedException {
		// Polls up to 200 × 50 ms = 10 s, idling the main looper each round so queued broadcasts
		// are delivered. It fails with the id in the message if the broadcast never comes.
		for (int i = 0; i < 200 && !loaded.contains(id); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("broadcast for " + id, loaded.contains(id));
	}

	private static List<String> ids(List<Entry> entries) {
		List<String> ids = new ArrayList<String>();
		for (Entry entry : entries) {
			ids.add(entry.getId());
		}
		return ids;
	}

	@Test
	public void serverListIsFetchedCachedMatchedAndHandedOut() throws Exception {
		EntryConfig config = EntryConfig.getInstance(context);
		config.requestEntries("15");
		waitFor("15");
		ArrayList<Entry> entries = config.getEntries("15", -1);
		// the ad entry whose app is not installed comes first, the others keep their order
		assertEquals(List.of("1504", "1501", "1502", "1503"), ids(entries));
		assertTrue(entries.get(1).imageIsExist(context));
		assertTrue(new EntryCache(context).hasEntry("15"));
		// once released, the list comes from the cache, and a fresh copy is requested
		config.releaseEntries("15");
		// Clearing first makes the next waitFor prove that a new announcement arrived, not the
		// earlier one.
		loaded.clear();
		assertEquals(4, config.getEntries("15", -1).size());
		waitFor("15");
	}

	@Test
	public void anAssetListNeitherLoadedNorCachedIsReadAtOnce() throws Exception {
		ArrayList<Entry> entries = EntryConfig.getInstance(context).getEntries(SEARCH_URL, -1);
		assertEquals(1, entries.size());
		assertEquals("搜索网页_搜索应用", entries.get(0).getText());
		assertEquals("EntryMatcherSearch", entries.get(0).getIntent().getMatch());
	}

	@Test
	public void aListTheServerLacksIsNotAnnounced() throws Exception {
		EntryConfig config = EntryConfig.getInstance(context);
		// Absence of "999" is checked only after "16" is announced. This relies on the earlier
		// request having finished by then.
		config.requestEntries("999");
		config.requestEntries("16");
		waitFor("16");
		assertFalse(loaded.contains("999"));
		assertFalse(new EntryCache(context).hasEntry("999"));
		assertEquals(6, config.getEntries("16", -1).size());
	}

	private void setNetwork(int type) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow's active network is what connection-based filtering reads. Call this before
		// matching or launching.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void launchGoesThroughTheEntrysMatcher() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		EntryConfig config = EntryConfig.getInstance(context);
		config.requestEntries("15");
		waitFor("15");
		ArrayList<Entry> entries = config.getEntries("15", -1);
		// Open: starts the class it names in its innerPkg
		config.launch(context, entries.get(1));
		assertEquals("com.fentalix.screensaver.view.content.activity.DeskTopActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// goToActivity starts it once
		new DefaultEntryMatcher(context).goToActivity(context, entries.get(1));
		assertEquals("com.fentalix.screensaver.view.content.activity.DeskTopActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Down on Wi-Fi without a type extra does nothing
		config.launch(context, EntryParser.parse(context, new ByteArrayInputStream(("<entries><entry id='d' status='1'>"
				+ "<intent match='Down'><extra name='ad_id' value='3001'/></intent></entry></entries>").getBytes()), "t").get(0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Down on Wi-Fi: looks its ad up, downloads the app and hands it to the installer
		config.launch(context, entries.get(0));
		Intent install = null;
		// The download runs off the main thread. This polls up to 10 s for the installer Intent,
		// idling the looper so it can be started.
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must equal, byte for byte, the body the stub server returns for ad 3001.
		assertEquals("stub apk 3001\n", new String(java.nio.file.Files.readAllBytes(
				new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	/**
	 * One entry per filter case: a connection extra, Open with a known extra, Open with an unknown
	 * extra, Open naming an unknown class, status 0, and three ad ids.
	 */
	private static final String LIST = "<entries>"
			+ "<entry id='wifi' status='1'><intent><extra name='connection' value='2'/></intent></entry>"
			+ "<entry id='open' status='1'><intent class='com.fentalix.screensaver.view.content.activity.DeskTopActivity'"
			+ " match='Open'><extra name='app_version' value='4.0'/></intent></entry>"
			+ "<entry id='openOddExtra' status='1'><intent class='com.fentalix.screensaver.view.content.activity.DeskTopActivity'"
			+ " match='Open'><extra name='odd' value='1'/></intent></entry>"
			+ "<entry id='openNoArray' status='1'><intent class='a.b.NoArray' match='Open'/></entry>"
			+ "<entry id='closed' status='0'><intent/></entry>"
			+ "<entry id='installed' status='1'><intent><extra name='ad_id' value='3002'/></intent></entry>"
			+ "<entry id='paused' status='1'><intent><extra name='ad_id' value='3003'/></intent></entry>"
			+ "<entry id='ad' status='1'><intent><extra name='ad_id' value='3001'/></intent></entry>"
			+ "</entries>";

	private List<String> match() {
		ArrayList<Entry> entries = EntryParser.parse(context, new ByteArrayInputStream(LIST.getBytes()), "t");
		return ids(new EntryManager(context).matchEntries(context, entries, false));
	}

	@Test
	public void matchingFiltersByNetworkExtrasAndStatusThenSortsByPriority() {
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		// Compared with the document order, "ad" moves to the front and "paused" overtakes
		// "installed", so order comes from priority. "wifi", whose connection extra is 2, appears
		// only on Wi-Fi. The odd-extra, unknown-class and status-0 entries never appear.
		assertEquals(List.of("ad", "open", "paused", "installed"), match());
		setNetwork(ConnectivityManager.TYPE_WIFI);
		assertEquals(List.of("ad", "wifi", "open", "paused", "installed"), match());
		// A null list yields an empty result, not null.
		assertTrue(new EntryManager(context).matchEntries(context, null, false).isEmpty());
	}
}
