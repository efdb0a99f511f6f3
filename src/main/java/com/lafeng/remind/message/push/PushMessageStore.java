package com.lafeng.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Pushes the entries of the server's push list (entry list PUSH_LIST) one by one: an entry
 * whose "push" extra is "msg" becomes msgEntry, any other remindEntry, then
 * ACTION_PUSH_MSG is sent. Receivers take the entry and clear the field; the next entry is
 * pushed once every receiver has had the broadcast.
 */
public class PushMessageStore {
	private static final String ACTION_PUSH_MSG = "com.lf.remind.push.msg";
	private static final String PUSH_LIST = "1101";

	public static Entry msgEntry;
	public static Entry remindEntry;

	private final Context context;

	public PushMessageStore(Context context) {
		// The application context outlives any activity, so the receiver and broadcasts here hold
		// no screen.
		this.context = context.getApplicationContext();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (PUSH_LIST.equals(intent.getStringExtra("uri"))) {
					// Unregistered on the first matching load, so the list is pushed only once per
					// store.
					PushMessageStore.this.context.unregisterReceiver(this);
					push(EntryConfig.getInstance(PushMessageStore.this.context).getEntries(PUSH_LIST, -1), 0);
				}
			}
		};
		this.context.registerReceiver(receiver, new IntentFilter(EntryConfig.ACTION_ENTRIES_LOADED));
		EntryConfig.getInstance(this.context).requestEntries(PUSH_LIST);
	}

	final void push(ArrayList<Entry> entries, int index) {
		// A missing list, or an index past the end, stops the chain.
		if (entries == null || index >= entries.size()) {
			return;
		}
		Entry entry = entries.get(index);
		if ("msg".equals(entry.getIntent().getStringExtra("push"))) {
			msgEntry = entry;
		} else {
			remindEntry = entry;
		}
		// An ordered broadcast with a result receiver: PushNextReceiver runs only after every
		// receiver, so entries go out strictly one at a time.
		context.sendOrderedBroadcast(new Intent(ACTION_PUSH_MSG), null,
				new PushNextReceiver(this, entries, index + 1), null, 0, null, null);
	}
}
