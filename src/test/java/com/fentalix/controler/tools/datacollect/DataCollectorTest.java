package com.fentalix.controler.tools.datacollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.extend.RetryScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Both singletons keep state between tests; clearing their static instance fields lets
		// each test start fresh.
		for (Class<?> type : new Class<?>[] {DataCollector.class, DownloadManager.class}) {
			java.lang.reflect.Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Test
	public void recordsWaitForTheNetworkAndReachTheServerWhenTheReceiverTriggersASubmit() throws Exception {
		StubServer server = StubServer.start();
		server.clearPosted();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		DataCollector.getInstance(context).recordEvent("entry", "1501", "dj");
		DataCollector.getInstance(context).recordCount("ggtj", "3001_ggxz");
		// Without an active network the submit must keep the records on disk instead of posting
		// them.
		shadowOf(manager).setActiveNetworkInfo(null);
		new DataCollectReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Gives an upload that should not happen time to reach the server before the empty check.
		Thread.sleep(500);
		assertTrue(server.posted("/DataCollect/upload").isEmpty());
		assertTrue(new File(context.getFilesDir(), "DataCollect/uue.data").length() > 0);
		shadowOf(manager).setActiveNetworkInfo(network);
		new DataCollectReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		List<byte[]> posted = server.posted("/DataCollect/upload");
		// Polls for up to 200 × 50 ms = 10 s while the upload runs on its own thread.
		for (int i = 0; i < 200 && posted.isEmpty(); i++) {
			Thread.sleep(50);
			posted = server.posted("/DataCollect/upload");
		}
		assertEquals(1, posted.size());
		String body = new String(posted.get(0), "UTF-8");
		// One line per record: twelve digits, a tab, the id, a tab, then the record's data; the
		// event line comes before the count line.
		assertTrue(body, body.matches("(?s)\\d{12}\t1501\t\\{.*\"event\".*\"dj\".*\\}\n\\d{12}\t3001_ggxz\t.*\"count\".*\n"));
	}

	/** Remembers how many attempts the job took when it completes. */
	static final class CountingScheduler extends RetryScheduler {
		final CountDownLatch done = new CountDownLatch(1);
		int attemptsTaken;

		CountingScheduler() {
			super("test");
		}

		@Override
		public void complete() {
			// Read before super.complete() and before the latch opens, so the test thread sees the
			// count once await returns.
			attemptsTaken = attempts;
			super.complete();
			done.countDown();
		}
	}

	@Test
	public void anUploadIsTriedThreeTimesAtMostAndOnceWhenItGoesThrough() throws Exception {
		StubServer.start();
		CountingScheduler failing = new CountingScheduler();
		// The first url must fail on every attempt and the second succeed at the first, as the
		// assertions below require.
		RetryingCallback unreachable = new RetryingCallback(context, failing, "http://127.0.0.1:1/upload", "x");
		failing.schedule(new RetryTask(unreachable, unreachable));
		CountingScheduler working = new CountingScheduler();
		RetryingCallback reachable = new RetryingCallback(context, working, "http://127.0.0.1:8765/retry", "x");
		working.schedule(new RetryTask(reachable, reachable));
		assertTrue(working.done.await(10, TimeUnit.SECONDS));
		assertEquals(1, working.attemptsTaken);
		// The failing job gets longer, since it must run through all three attempts.
		assertTrue(failing.done.await(20, TimeUnit.SECONDS));
		assertEquals(3, failing.attemptsTaken);
	}
}
