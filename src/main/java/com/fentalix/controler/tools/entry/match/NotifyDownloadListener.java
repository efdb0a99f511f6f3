/*
 * Records analytics for an ad download started by EntryMatcherNotifyDownload, in the same pattern
 * as DownAdDownloadListener but reading the ad id from the entry intent's ad_id extra. Events use
 * the module_ggtj string as module and counts use the fixed key ggtj, named by the id plus a
 * suffix: _ggxz on start, _ggxzcg when finished and _xz on install. Pause and progress callbacks
 * record nothing.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

class NotifyDownloadListener implements DownloadListener2 {
    final EntryMatcherNotifyDownload outer;
    String id;
    private final Entry entry;
    String module;
    private final Context context;

    NotifyDownloadListener(EntryMatcherNotifyDownload outer, Entry entry,Context context) {
        this.outer = outer;
        this.entry = entry;
        this.context = context;
        // Read once at construction, so the entry intent must already hold ad_id; if it is missing
        // the id is null and counts become names like null_ggxz.
        this.id = this.entry.getIntent().getStringExtra("ad_id");
        this.module = context.getString(ResourceUtil.getStringId(context, "module_ggtj"));
    }

    @Override
    public void onDownloadOver(int state, DownloadTask task, InputStream downLoadFile) {
        // Only state -3 is treated as finished; other states record nothing.
        if (state == -3) {
            // 下载完毕
            DataCollector.getInstance(context).recordEvent(
                    module, id, "ts_downover");
            StringBuilder sb = new StringBuilder();
            sb.append(id);
            sb.append("_ggxzcg");
            DataCollector.getInstance(context).recordCount("ggtj", sb.toString());
        }
    }

    @Override
    public void onDownloadPause(DownloadTask task) {
        // do nothing
    }

    @Override
    public void onDownloadRefresh(DownloadTask task, int completedPercent) {
        // do nothing
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        DataCollector.getInstance(context).recordEvent(
                module, id, "ts_downstart");
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        sb.append("_ggxz");
        DataCollector.getInstance(context).recordCount("ggtj", sb.toString());
    }

    @Override
    public void onStartActivity(DownloadTask task) {
        // module_ggjh is looked up on each call; the second stat ties the ad to the entry, e.g. ad
        // 42 and entry 7 give key 42_by with value jh_7.
        DataCollector.getInstance(context).recordStat(
                context.getString(ResourceUtil.getStringId(context, "module_ggjh")),
                id,
                "jh");
        DataCollector.getInstance(context).recordStat(
                context.getString(ResourceUtil.getStringId(context, "module_ggjh")),
                id + "_by", "jh_" + entry.getId());
    }

    @Override
    public void onInstall(DownloadTask task) {
        DataCollector.getInstance(context).recordEvent(
                module, id, "ts_downinstalled");
        DataCollector.getInstance(context).recordCount("ggtj", id + "_xz");
    }

}
