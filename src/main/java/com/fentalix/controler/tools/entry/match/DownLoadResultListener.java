package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.entry.data.EntryInfo;

import java.io.InputStream;

/** Records how the download of a Down entry's app goes, under the entry's id. */
final class DownLoadResultListener implements DownloadListener2 {
    private final Context context;
    private final EntryInfo info;

    DownLoadResultListener(Down down, Context context, EntryInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
        if (status == -3) {
            DataCollector.getInstance(context).recordCount("entry", info.getId() + "_xzcg");
        }
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        DataCollector.getInstance(context).recordCount("entry", info.getId() + "_xz");
    }

    @Override
    public void onDownloadRefresh(DownloadTask task, int completedPercent) {
    }

    @Override
    public void onDownloadPause(DownloadTask task) {
    }

    @Override
    public void onStartActivity(DownloadTask task) {
        DataCollector.getInstance(context).recordCount("entry", info.getId() + "_jh");
    }

    @Override
    public void onInstall(DownloadTask task) {
        DataCollector.getInstance(context).recordCount("entry", info.getId() + "_az");
    }
}
