package com.fentalix.controler.tools.datacollect;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.extend.ResultCallback;

/**
 * 重试任务
 */
final class RetryTask implements Runnable {
    private final RetryingCallback upload;
    private final ResultCallback cb;

    /**
     * RetryingCallback passes itself as both arguments when scheduling a retry.
     */
    public RetryTask(RetryingCallback retryingCallback, final ResultCallback cb) {
        this.upload = retryingCallback;
        this.cb = cb;
    }

    /** Posts the records once and tells cb whether the server took them. */
    @Override
    public void run() {
        DownloadTask task = new DownloadTask();
        task.url = upload.url + "?product=" + upload.packageName + "&time=" + upload.time;
        task.simplified = true;
        task.query = upload.datas;
        task.inMemory = true;
        task.startNow = true;
        DownloadManager.getInstance(upload.appContext).enqueue(task, new UploadResultListener(cb));
    }
}
