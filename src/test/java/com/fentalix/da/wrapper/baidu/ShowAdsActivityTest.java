package com.fentalix.da.wrapper.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fentalix.da.wrapper.DaEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.StubServer;

/**
 * Resets the DaEngine singleton so each test runs init with the meta-data it sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowAdsActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		Field f = DaEngine.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Ten fixed rounds of 50 ms (about 0.5 s) with no condition to poll. The stub answers must
	 * arrive within that time.
	 */
	private static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showMoreOpensTheWallListingTheResponses() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null listener is accepted by init.
		DaEngine.getInstance(activity).init(activity, null);
		DaEngine.getInstance(activity).showMore(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowAdsActivity.class.getName(), started.getComponent().getClassName());

		ShowAdsActivity wall = Robolectric.buildActivity(ShowAdsActivity.class, started).setup().get();
		idle();

		assertEquals(View.VISIBLE, wall.adsList.getVisibility());
		ListAdapter adapter = wall.adsList.getAdapter();
		assertEquals(2, adapter.getCount());
		// Position 1 is the second of the two responses the stub server returns.
		View row = adapter.getView(1, null, wall.adsList);
		TextView title = (TextView) row.findViewById(app.getResources()
				.getIdentifier("baidu_wall_item_text_title", "id", app.getPackageName()));
		assertEquals("职场", title.getText().toString());
	}

	@Test
	public void missingWallIdShowsToast() throws Exception {
		// Without the wall id meta-data, the activity shows a toast and leaves the list hidden
		// with no adapter.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("Baidu_Wall_ID");
		ShowAdsActivity wall = Robolectric.buildActivity(ShowAdsActivity.class).setup().get();
		idle();

		assertEquals("检查百度的Manifet中有百度的广告位", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, wall.adsList.getVisibility());
		assertNull(wall.adsList.getAdapter());
	}
}
