package com.fentalix.da.wrapper;

import android.content.Context;
import android.util.Log;

/**
 * 获取开关参数前对广告平台的设置：检查Manifest中平台的广告位与发布者编号
 */
final class PlatformSetup {

	private PlatformSetup() {
	}

	static void setUp(Context context, String adId, String pid) {
		if (adId == null || pid == null) {
			Log.e("ww-ad", "PlatformSetup--Manifest中缺少广告平台的ID或PID");
		} else {
			Log.d("ww-ad", "PlatformSetup--adId = " + adId + ", pid = " + pid);
		}
	}
}
