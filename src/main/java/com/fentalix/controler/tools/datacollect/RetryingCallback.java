package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.extend.RetryScheduler;
import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.controler.tools.extend.SaveTime;
import com.fentalix.controler.tools.extend.ToolManager;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RetryingCallback implements ResultCallback {

    public RetryingCallback(Context context, String url, String datas) {
        final Context appContext = context.getApplicationContext();
        final String packageName = context.getPackageName();
        final ToolManager conMan = ToolManager.getInstance(context);
        conMan.start();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.format(new Date(SaveTime.getInstance(context).getTime()));
    }

    @Override
    public void onResult(Object result) {
        final RetryScheduler collector = null;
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
