package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stub.StubServer;

/**
 * Both singletons are reset before the activity is built, because building it already reaches
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothShareTest {
	private BluetoothShare share;

	@Before
	public void start() throws Exception {
		Field engine = DaEngine.class.getDeclaredField("instance");
		engine.setAccessible(true);
		engine.set(null, null);
		Field entries = EntryConfig.class.getDeclaredField("instance");
		entries.setAccessible(true);
		entries.set(null, null);
		share = Robolectric.buildActivity(BluetoothShare.class).setup().get();
	}

	private View view(String name) {
		return share.findViewById(ResourceUtil.getViewId(share, name));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		view("bluetooth_share_layout_micro").performClick();
		Intent weibo = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("http://weibo.com/sample_account", weibo.getDataString());

		ResolveInfo wechat = new ResolveInfo();
		wechat.activityInfo = new ActivityInfo();
		wechat.activityInfo.packageName = "com.tencent.mm";
		wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
		// Robolectric resolves no launcher activity by default. Registering one for the package
		// lets the button find and start it.
		shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), wechat);
		view("bluetooth_share_layout_wechat").performClick();
		assertEquals("com.tencent.mm.ui.LauncherUI",
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());

		assertEquals(View.VISIBLE, view("bluetooth_share_image_home").getVisibility());
		view("bluetooth_share_image_home").performClick();
		Intent home = shadowOf(share).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(share.isFinishing());
	}

	@Test
	public void settingsReplacesTheShareScreenAndBackCloses() {
		view("bluetooth_share_image_settings").performClick();
		Intent settings = shadowOf(share).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with nothing else set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, settings.getFlags());
		assertTrue(share.isFinishing());

		// The previous screen is finishing, so a fresh one is built to test the back button.
		share = Robolectric.buildActivity(BluetoothShare.class).setup().get();
		view("bluetooth_share_back").performClick();
		assertTrue(share.isFinishing());
	}

	@Test
	public void spDetailBuildsShowHomeOnlyInModeThree() {
		// With versiontype "sp_detail", the home button shows only in use mode 3. Visibility is
		// decided when the activity is built, hence the rebuild after each change.
		shadowOf(share.getPackageManager()).getInternalMutablePackageInfo(share.getPackageName())
				.applicationInfo.metaData.putString("versiontype", "sp_detail");
		share = Robolectric.buildActivity(BluetoothShare.class).setup().get();
		assertEquals(View.GONE, view("bluetooth_share_image_home").getVisibility());
		// The mode is held by the engine singleton, so it carries over to the next activity.
		DaEngine.getInstance(share).setUseMode(3);
		share = Robolectric.buildActivity(BluetoothShare.class).setup().get();
		assertEquals(View.VISIBLE, view("bluetooth_share_image_home").getVisibility());
	}

	@Test
	public void entranceItemsShowList1072AndLaunchTheirEntries() throws Exception {
		// The screen built in setUp came before the stub server started. It is rebuilt once list
		// 1072 has loaded.
		StubServer.start();
		List<Entry> entries = null;
		// getEntries returns null while the list is still loading. This polls up to 10 s, idling
		// the looper so the load completes.
		for (int i = 0; i < 200 && entries == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			entries = EntryConfig.getInstance(share).getEntries("1072", -1);
		}
		share = Robolectric.buildActivity(BluetoothShare.class).setup().get();
		assertEquals(View.VISIBLE, view("bluetooth_share_layout_enrance").getVisibility());
		LinearLayout items = (LinearLayout) view("bluetooth_share_layout_enrance_item");
		// The layout holds one child per entry in list 1072.
		assertEquals(entries.size(), items.getChildCount());
		TextView text = (TextView) items.getChildAt(0).findViewById(ResourceUtil.getViewId(share, "entrance_item_text"));
		assertEquals(entries.get(0).getText(), text.getText().toString());
		items.getChildAt(0).performClick();
		assertEquals(entries.get(0).getIntent().getComponent(),
				shadowOf(share).getNextStartedActivity().getComponent());
	}
}
