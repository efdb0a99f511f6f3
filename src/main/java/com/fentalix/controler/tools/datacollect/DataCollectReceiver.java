package com.fentalix.controler.tools.datacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.collect.DataCollectTrigger;

/**
 * Triggers data collection for every broadcast it receives, whatever the action.
 */
public class DataCollectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DataCollectTrigger.trigger(context);
	}

}
