/*
 * Opens the ad wall screen. It reads the wall ID from the Baidu_Wall_ID manifest meta-data, first
 * as a string and then as an int. With an ID it requests native ads, which ShowAdsListener puts
 * into adsList; without one it only shows a toast.
 */
package com.fentalix.da.wrapper.baidu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.RequestParameters;
import com.fentalix.tool.ResourceUtil;

public class ShowAdsActivity extends Activity {

	/**
	 * Package-visible so ShowAdsListener can set the adapter and show the list.
	 */
	ListView adsList;

	private String wallId = null;

	public void backAction(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_show_ads"));
		adsList = (ListView) findViewById(ResourceUtil.getViewId(this, "show_ads_list_resource"));
		// Hidden until ShowAdsListener receives a non-empty result, so a failed or empty load
		// leaves no list on screen.
		adsList.setVisibility(View.GONE);

		try {
			wallId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("Baidu_Wall_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// the ID may be declared as a number in the manifest
		if (wallId == null) {
			try {
				// getInt returns 0 for an absent key, which is taken as missing below.
				wallId = String.valueOf(getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA).metaData.getInt("Baidu_Wall_ID"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Both null and "0" mean no usable ID: "0" is what getInt gives when the key is absent.
		if (wallId == null || "0".equals(wallId)) {
			Toast.makeText(this, "检查百度的Manifet中有百度的广告位", Toast.LENGTH_LONG).show();
		} else {
			// Requests ads with fixed keywords and download confirmation turned on; the results
			// arrive in ShowAdsListener.
			new BaiduNative(this, wallId, new ShowAdsListener(this))
					.makeRequest(new RequestParameters.Builder().keywords("游戏,职场").confirmDownloading(true).build());
		}
	}

}
