package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadManager;

import ad.info.loader.AdInfo;
import ad.info.loader.AdInfoCallback;

/** Given the ad of a Down entry, downloads its app quietly (on Wi-Fi) and installs it. */
final class DownAdCallback implements AdInfoCallback {
    private final String adId;
    private final Context context;
    private final Entry entry;

    DownAdCallback(Down down, String adId, Context context, Entry entry) {
        this.adId = adId;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onAdInfo(AdInfo info) {
        if (info == null || info.getDownloadUrl() == null) {
            return;
        }
        DownloadManager.getInstance(context).downloadApp(info.getDownloadUrl(), info.getPackageName(), false,
                new DownAdDownloadListener(this, adId, context, entry));
    }
}
