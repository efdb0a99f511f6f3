/*
 * Starts downloads for ad entries. An EntryInfo click saves the file under the public Downloads
 * folder through DownloadManager and reports to DownLoadResultListener. An Entry click with an
 * ad_id extra asks AdInfoLoader for the ad and hands the result to DownAdCallback. The loader is
 * built once per instance from the application context. When the Wi-Fi state is zero or below, an
 * Entry click falls back to Open.goTo.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.os.Environment;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.controler.tools.entry.data.EntryInfo;

import ad.info.loader.AdInfoCallback;
import ad.info.loader.AdInfoLoader;

import java.io.File;

public class Down extends DefaultEntryMatcher {
    private AdInfoLoader daHandle;

    public Down(Context context) {
        super(context.getApplicationContext());
        daHandle = new AdInfoLoader(mContext);
    }

    //拿广告
    private void getAdinfo(String ad_id, AdInfoCallback callBack) {
        daHandle.requestAdInfo(ad_id, callBack);
    }

    @Override
    protected void toDo(final Context context, EntryInfo info) {
        DownloadManager manager = DownloadManager.getInstance(context);
        String name = null;
        String url = info.getUrl();

        MultiFunDownload download = manager.getDownload(info.getUrl());
        if (!url.endsWith(".apk")) {
            name = AppUtils.md5(url) + ".apk";
        } else {
            name = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        download.setPackageName(info.getIntent().getPackage());
        download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + name);
        // Notifications are turned off for this download; results go to DownLoadResultListener,
        // which receives this matcher, the context and the info.
        download.setNotify(false);
        download.setListener(new DownLoadResultListener(this, context, info));
        download.start();
    }

    @Override
    protected void toDo(final Context context, final Entry entry) {
        WifiTool wifiTool = new WifiTool(mContext);
        String ad_id = entry.getIntent().getExtras().getString("ad_id");
        if (ad_id != null) {
            // When Wi-Fi is on but the type extra is not wifi, nothing happens; an entry without
            // ad_id is ignored in every case.
            if (wifiTool.getWifiState() > 0) {
                if ("wifi".equals(entry.getIntent().getExtras().getString("type"))) {
                    daHandle.requestAdInfo(ad_id, new DownAdCallback(this, ad_id, context, entry));
                }
            } else {
                // Open.goTo checks the status again and records the same click analytics as
                // DefaultEntryMatcher.
                Open open = new Open(mContext);
                open.goTo(context, entry);
            }

        }
    }

}
