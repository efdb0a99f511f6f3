package com.fentalix.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.EntryParser;
import com.fentalix.controler.tools.entry.match.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DaDetailsActivityTest {
	private final Application context = RuntimeEnvironment.getApplication();

	private DaDetailsActivity openAd(String adId) throws Exception {
		// A one-entry list whose EntryMatcherMyAds intent carries the ad id. It is parsed under
		// list id "77".
		String xml = "<entries><entry id=\"77\" status=\"1\"><intent match=\"EntryMatcherMyAds\">"
				+ "<extra name=\"ad_id\" value=\"" + adId + "\"/></intent></entry></entries>";
		Entry entry = EntryParser.parse(context, new ByteArrayInputStream(xml.getBytes("UTF-8")), "77").get(0);
		EntryConfig.getInstance(context).launch(context, entry);
		Intent intent = shadowOf(context).getNextStartedActivity();
		// The entry id travels to the details screen as the "entry_id" extra.
		assertEquals("77", intent.getStringExtra("entry_id"));
		DaDetailsActivity activity = Robolectric.buildActivity(DaDetailsActivity.class, intent).setup().get();
		// While the title still starts with "加载", the details are pending. This polls up to 10 s
		// for the stub reply.
		for (int i = 0; i < 200 && activity.titleView.getText().toString().startsWith("加载"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void myAdsEntryOpensTheDetailsOfItsAd() throws Exception {
		StubServer.start();
		DaDetailsActivity activity = openAd("3001");
		assertEquals("com.example.wifiapp", activity.titleView.getText().toString());
		assertEquals("http://127.0.0.1:8765/adinfo/3001.apk", activity.urlView.getText().toString());
		assertTrue(activity.downloadButton.isEnabled());
	}

	@Test
	public void anIdWithoutAdSaysSoAndOffersNoDownload() throws Exception {
		StubServer.start();
		// An id the stub server does not know leaves the download button disabled.
		DaDetailsActivity activity = openAd("no_such_ad");
		assertEquals("广告不存在", activity.titleView.getText().toString());
		assertTrue(!activity.downloadButton.isEnabled());
	}
}
