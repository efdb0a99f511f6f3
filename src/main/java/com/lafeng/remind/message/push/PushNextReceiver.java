package com.lafeng.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Pushes the next entry once every receiver has had the last push.
 */
final class PushNextReceiver extends BroadcastReceiver {
	private final PushMessageStore store;
	private final ArrayList<Entry> entries;
	private final int next;

	PushNextReceiver(PushMessageStore store, ArrayList<Entry> entries, int next) {
		this.store = store;
		this.entries = entries;
		this.next = next;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs once per push; an index past the end stops the chain in push.
		store.push(entries, next);
	}
}
