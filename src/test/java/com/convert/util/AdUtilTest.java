package com.convert.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void configComesFromTheManifestAndUseModeFromPrefs() {
		assertEquals("baidu", AdUtil.getConfig(context, "FIRST_DA_TYPE"));
		assertEquals("1", AdUtil.getConfig(context, "update"));
		assertNull(AdUtil.getConfig(context, "NO_SUCH_KEY"));
		assertEquals(1, AdUtil.getUseMode(context));
		context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).edit().putInt("use_mode", 3).commit();
		assertEquals(3, AdUtil.getUseMode(context));
	}
}
