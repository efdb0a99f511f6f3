package com.lf.remind.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.lafeng.remind.message.push.PushMessageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Exercises MsgRemindView and RemindSpecialToolView against the stub server, with broadcasts and
 * the main looper driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindViewsTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final StringBuilder counts = new StringBuilder();
	/**
	 * Records each arrange outcome as one digit (0 empty, 1 one, 2 two, 3 more), so a run of calls
	 * reads like "030123".
	 */
	private final ItemCountCallback callback = new ItemCountCallback() {
		public void onEmpty() { counts.append(0); }
		public void onOne() { counts.append(1); }
		public void onTwo() { counts.append(2); }
		public void onMore() { counts.append(3); }
	};

	@Before
	public void setUp() throws Exception {
		// Starts the server only once; later tests reuse it on the port the entry image URL names.
		StubServer.start();
		// the singletons hold the last test's application
		clearInstance(EntryConfig.class);
		clearInstance(DownloadManager.class);
		PushMessageStore.msgEntry = null;
		PushMessageStore.remindEntry = null;
	}

	/**
	 * Needs a static field named "instance" on the type; getDeclaredField throws
	 * NoSuchFieldException otherwise.
	 */
	private static void clearInstance(Class<?> type) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	private static Entry entry(String id) {
		Entry entry = new Entry();
		entry.setId(id);
		entry.setHttpImage("http://127.0.0.1:8765/entrance/images/app.png");
		return entry;
	}

	/**
	 * Runs the work already queued on the main looper, such as what a broadcast receiver posted.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String action) {
		activity.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void msgViewShowsOnAppNoticeAndPushUnlessSuppressed() {
		// off the window; still, once the pulse runs, idle() would never end: the notice is
		// delivered by running single tasks
		MsgRemindView view = new MsgRemindView(activity, null);
		new LinearLayout(activity).addView(view);
		// No msgEntry is stored yet, so the push broadcast must leave the view hidden.
		send("com.lf.remind.push.msg");
		assertEquals(View.GONE, view.getVisibility());

		view.setSuppressed(true);
		Entry entry = entry("m");
		PushMessageStore.msgEntry = entry;
		send("com.lf.remind.push.msg");
		// A suppressed view still takes the stored entry out of the store, but stays hidden.
		assertNull(PushMessageStore.msgEntry);
		assertEquals(View.GONE, view.getVisibility());
		view.setSuppressed(false);
		view.show();
		assertEquals(View.VISIBLE, view.getVisibility());
		view.hide();
		assertEquals(View.GONE, view.getVisibility());

		activity.sendBroadcast(new Intent("screen_saver_software_notice").putExtra("value", activity.getApplicationInfo()));
		// Capped at 100 tasks, so a notice that never arrives fails the assertion instead of
		// hanging.
		for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(View.VISIBLE, view.getVisibility());
		assertNotNull(view.iconView.getBackground());
		assertNotNull(view.findViewById(activity.getResources().getIdentifier("msgremind_animbg", "id", activity.getPackageName())).getAnimation());
		view.hide();
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void pushedListFillsBothViewsAndAClickLaunchesAndClears() throws Exception {
		RemindSpecialToolView toolView = new RemindSpecialToolView(activity, null);
		new LinearLayout(activity).addView(toolView);
		toolView.arrange(callback);
		// Loading happens on other threads: waits up to 200 × 50 ms = 10 s, idling so the posted
		// callbacks run.
		for (int i = 0; i < 200 && (toolView.itemViews.size() < 3 || PushMessageStore.msgEntry == null); i++) {
			Thread.sleep(50);
			idle();
		}
		// the push list holds one message and three reminders
		toolView.arrange(callback);
		// "0" comes from the first arrange, before anything loaded, and "3" from this one, with
		// three reminders.
		assertEquals("03", counts.toString());
		assertEquals("新消息", PushMessageStore.msgEntry.getText());
		assertEquals(1, toolView.getChildCount());
		ScrollView root = (ScrollView) toolView.getChildAt(0);
		assertEquals(3, ((LinearLayout) root.getChildAt(0)).getChildCount());

		// Clicking launches the details screen and clears the list, so the next arrange appends
		// "0".
		toolView.container.getChildAt(0).performClick();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(DaDetailsActivity.class.getName(), started.getComponent().getClassName());
		assertNotNull(started.getStringExtra("ad_id"));
		toolView.arrange(callback);
		assertEquals(0, toolView.getChildCount());

		// Each pushed reminder adds one item, so the arranges report 1, 2, then 3.
		for (int i = 1; i <= 3; i++) {
			Entry entry = entry("r" + i);
			PushMessageStore.remindEntry = entry;
			send("com.lf.remind.push.msg");
			toolView.arrange(callback);
		}
		assertEquals("030123", counts.toString());
		assertTrue(toolView.getChildAt(0) instanceof ScrollView);
		assertEquals(3, toolView.container.getChildCount());
	}
}
