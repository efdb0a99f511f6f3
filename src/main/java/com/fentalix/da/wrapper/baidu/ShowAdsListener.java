/*
 * Receives the native ad results for ShowAdsActivity: it fills and shows the activity's list, or
 * shows a long toast when loading fails or returns nothing.
 */
package com.fentalix.da.wrapper.baidu;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

final class ShowAdsListener implements BaiduNative.BaiduNativeNetworkListener {

	private ShowAdsActivity activity;

	ShowAdsListener(ShowAdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNativeFail(NativeErrorCode errorCode) {
		Toast.makeText(activity, "显示\"精品应用\"列表", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onNativeLoad(List<NativeResponse> apks) {
		// A null or empty result shows a toast and leaves the list hidden and without an adapter.
		if (apks == null || apks.size() == 0) {
			Toast.makeText(activity, "\"精品应用\"下没有数据", Toast.LENGTH_LONG).show();
			return;
		}
		activity.adsList.setAdapter(new NativeResponseAdapter(activity, 0, apks));
		activity.adsList.setVisibility(View.VISIBLE);
	}
}
