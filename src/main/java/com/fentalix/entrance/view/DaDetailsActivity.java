package com.fentalix.entrance.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;
import com.fentalix.controler.tools.download.DownloadManager;

import ad.info.loader.AdInfo;
import ad.info.loader.AdInfoLoader;

/**
 * Details of one of our own ads (extra "ad_id", from EntryMatcherMyAds): the
 * app it offers, as the ad info loader gives it, and a button that downloads and installs it,
 * or opens it when it is installed.
 */
public class DaDetailsActivity extends Activity implements View.OnClickListener {
	TextView titleView;
	TextView urlView;
	Button downloadButton;
	private AdInfo adInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = DisplayUtil.dipToPx(this, 16);
		root.setPadding(padding, padding, padding, padding);
		titleView = new TextView(this);
		titleView.setTextSize(20);
		titleView.setText("加载中…");
		root.addView(titleView);
		urlView = new TextView(this);
		root.addView(urlView);
		downloadButton = new Button(this);
		downloadButton.setText("下载");
		downloadButton.setEnabled(false);
		downloadButton.setOnClickListener(this);
		root.addView(downloadButton);
		setContentView(root);

		new AdInfoLoader(this).requestAdInfo(getIntent().getStringExtra("ad_id"), new DaDetailsCallback(this));
	}

	/** Shows the ad; null means the id has none. */
	final void showAd(AdInfo info) {
		adInfo = info;
		if (info == null || info.getDownloadUrl() == null) {
			titleView.setText("广告不存在");
			return;
		}
		titleView.setText(info.getPackageName());
		urlView.setText(info.getDownloadUrl());
		downloadButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance(this).downloadApp(adInfo.getDownloadUrl(), adInfo.getPackageName(), true,
				new DaDownloadListener(downloadButton));
	}
}
