package com.fentalix.controler.tools.datacollect;

import com.fentalix.controler.tools.extend.ResultCallback;

/**
 * 重试任务
 */
final class RetryTask implements Runnable {

    /**
     * RetryingCallback passes itself as both arguments when scheduling a retry.
     */
    public RetryTask(RetryingCallback retryingCallback, final ResultCallback cb) {
        
    }

    @Override
    public void run() {
         
    }
}
