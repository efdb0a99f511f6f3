// Stand-in for the Baidu feeds SDK's native ad request (com.baidu.mobad.feeds.BaiduNative): a request
// answers, on the main thread, one response per keyword of its parameters (titled by the keyword,
// its pictures served by the manifest's "entrance_server", when set, under baidu/); without an ad
// id it fails.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.convert.util.AdUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {

	public interface BaiduNativeNetworkListener {

		void onNativeFail(NativeErrorCode code);

		void onNativeLoad(List<NativeResponse> responses);
	}

	private final Context context;
	private final String adId;
	private final BaiduNativeNetworkListener listener;

	public BaiduNative(Context context, String adId, BaiduNativeNetworkListener listener) {
		this.context = context;
		this.adId = adId;
		this.listener = listener;
	}

	public void makeRequest(RequestParameters parameters) {
		final List<NativeResponse> responses = new ArrayList<NativeResponse>();
		String server = AdUtil.getConfig(context, "entrance_server");
		for (String keyword : parameters.keywords.split(",")) {
			if (keyword.trim().length() > 0) {
				responses.add(new NativeResponse(keyword.trim(), server == null ? null : server + "/baidu/icon.png",
						server == null ? null : server + "/baidu/image.png"));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adId == null || adId.length() == 0) {
					listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
				} else {
					listener.onNativeLoad(responses);
				}
			}
		});
	}
}
