package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.extend.RetryScheduler;
import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.controler.tools.extend.SaveTime;
import com.fentalix.controler.tools.extend.ToolManager;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RetryingCallback implements ResultCallback {
    final Context appContext;
    final String packageName;
    final String time;
    final String url;
    final String datas;
    private final RetryScheduler collector;

    public RetryingCallback(Context context, RetryScheduler collector, String url, String datas) {
        this.collector = collector;
        this.url = url;
        this.datas = datas;
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
        ToolManager.getInstance(context).start();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        time = dateFormat.format(new Date(SaveTime.getInstance(context).getTime()));
    }

    @Override
    public void onResult(Object result) {
        // Every result counts as an attempt. A success completes the collector, and so does the
        // third failure.
        collector.attempts++;
        if ((Boolean) result) {
            collector.complete();
        } else {
            if (collector.attempts >= 3) {
                collector.complete();
            } else {
                try {
                    // Blocks the calling thread for 5000 ms before the retry is scheduled.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The retry task receives this callback as both arguments.
                collector.schedule(new RetryTask(this, this));
            }
        }
    }    

}
