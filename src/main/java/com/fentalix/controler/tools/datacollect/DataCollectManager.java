package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.extend.RetryScheduler;
import com.fentalix.controler.tools.extend.SaveTime;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DataCollectManager {
	private DataCollectStorage storage;
	private RetryScheduler collector;
	private SimpleDateFormat dateFormat;
	private SaveTime saveTime;
	
	public DataCollectManager(Context context) {
		// Two digits each for year, month, day, hour, minute and second, 12 digits in all.
		this.dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		
		// Time comes from SaveTime, not the system clock.
		this.saveTime = SaveTime.getInstance(context);
		this.collector = new RetryScheduler("数据收集");
		this.storage = new DataCollectStorage(context, collector);
	}
	
	public void record(String id, String valJson) {
		// SimpleDateFormat is not thread-safe, so record() calls share a lock on it.
		String time;
		synchronized (dateFormat) {
			time = dateFormat.format(new Date(saveTime.getTime()));
		}
		storage.save(time + "\t" + id + "\t" + valJson);
	}

	void submit(String url) {
		storage.submit(url);
	}
}
