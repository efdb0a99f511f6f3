/*
 * Receives the outcome of an entry download and records it on the EntrySource that started it. The
 * status code sets the source's resultCode, and on success the downloaded stream is handed to the
 * source. For a request to a getEntrance.xml address, a text record of the outcome is also
 * assembled and then EntryLog.flush is called.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.convert.util.SystemUtils;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

final class EntryDownloadListener implements DownloadListener	//下载状态监听器
{
    /**
     * Written from the callback: stream and resultCode, which EntrySource.open and getResultCode
     * read.
     */
    private EntrySource source;
    private final Context context;

    EntryDownloadListener(EntrySource source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
        // Status -3 is success: the stream goes to the source and resultCode becomes 1. Both -5
        // and -4 are failures but map to the separate codes 2 and 3. Any other status leaves
        // resultCode unchanged, for example still -1.
        if (status == -3) { // 请求成功
            source.stream = inputStream;
            source.resultCode = 1;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            Boolean isNetworkAvailable = SystemUtils.isNetworkAvailable(context);
            String url = null;
            // A URI containing getEntrance.xml, such as one from EntryUrlBuilder.buildUrl, gets a
            // record; any other URI skips it.
            if (source.uri.toString().indexOf("getEntrance.xml") != -1) {
                url = source.uri.toString();
            }
            if (url != null) {
                String lineEnd = "\r\n";
                StringBuilder builder = new StringBuilder();
                // Record layout: timestamp, network flag, success or failure text, the URL, then a
                // blank line, each ending in CRLF.
                builder.append(time + lineEnd);
                builder.append("connect:" + isNetworkAvailable + lineEnd);
                builder.append("是否请求成功：成功" + lineEnd);
                builder.append(url + lineEnd);
                builder.append(lineEnd);
                EntryLog.flush();
            }
        } else if (status == -5) {// 请求失败
            source.resultCode = 2;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            Boolean isNetworkAvailable = SystemUtils.isNetworkAvailable(context);
            String url = null;
            if (source.uri.toString().indexOf("getEntrance.xml") != -1) {
                url = source.uri.toString();
            }
            if (url != null) {
                String lineEnd = "\r\n";
                StringBuilder builder = new StringBuilder();
                builder.append(time + lineEnd);
                builder.append("connect:" + isNetworkAvailable + lineEnd);
                builder.append("是否请求成功：" + "失败" + lineEnd);
                builder.append(url + lineEnd);
                builder.append(lineEnd);
                EntryLog.flush();
            }
        } else if (status == -4) {// 请求失败
            source.resultCode = 3;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            Boolean isNetworkAvailable = SystemUtils.isNetworkAvailable(context);
            String url = null;
            if (source.uri.toString().indexOf("getEntrance.xml") != -1) {
                url = source.uri.toString();
            }
            if (url != null) {
                String lineEnd = "\r\n";
                StringBuilder builder = new StringBuilder();
                builder.append(time + lineEnd);
                builder.append("connect:" + isNetworkAvailable + lineEnd);
                builder.append("是否请求成功：" + "失败" + lineEnd);
                builder.append(url + lineEnd);
                builder.append(lineEnd);
                EntryLog.flush();
            }
        }
    }

    /**
     * Start, progress and pause carry nothing the source needs.
     */
    @Override
    public final void onDownloadStart(DownloadTask task) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask task,
                                        int completedPercent) {
    }

    @Override
    public final void onDownloadPause(DownloadTask task) {
    }
}
