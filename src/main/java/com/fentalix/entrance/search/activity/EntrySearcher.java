package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.List;

/**
 * Runs what is typed into the search screen. A text that is the word of one of the shown entries
 * opens that entry. Otherwise the web search ("EntryMatcherSearch") opens the hint entry's address
 * with "{search_key}" replaced by the text (nothing without a hint entry), and the app search
 * ("EntryMatcherSearchApk") looks the text up in the app market.
 */
final class EntrySearcher {
	private final Context context;

	EntrySearcher(Context context) {
		this.context = context;
	}

	void search(String text, List entries, Entry currentEntry, String matchName) {
		if (entries != null) {
			for (Object each : entries) {
				if (text.equals(((Entry) each).getText())) {
					EntryConfig.getInstance(context).launch(context, (Entry) each);
					return;
				}
			}
		}
		Uri uri;
		if ("EntryMatcherSearchApk".equals(matchName)) {
			uri = Uri.parse("market://search?q=" + Uri.encode(text));
		} else if (currentEntry != null && currentEntry.getIntent() != null && currentEntry.getIntent().getData() != null) {
			uri = Uri.parse(currentEntry.getIntent().getData().toString().replace("{search_key}", Uri.encode(text)));
		} else {
			return;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
