package com.fentalix.entrance.search.activity;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.List;

/**
 * Runs what is typed into the search screen. A text that is the word of one of the shown entries
 * opens that entry. Otherwise an entry with the typed text is launched through the named matcher:
 * "EntryMatcherSearch" opens the hint entry's address with the text in it (nothing without a hint
 * entry), "EntryMatcherSearchApk" searches the apps.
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
		ParseableIntent intent = new ParseableIntent();
		if (currentEntry != null && currentEntry.getIntent().getData() != null) {
			intent.setData(currentEntry.getIntent().getData());
		} else if ("EntryMatcherSearch".equals(matchName)) {
			return;
		}
		intent.setMatch(matchName);
		Entry search = new Entry();
		search.setId(currentEntry == null ? matchName : currentEntry.getId());
		search.setParentId(SearchActivity.SEARCH_URL);
		search.setText(text);
		search.setStatus(Entry.STATUS_OPEN);
		search.setIntent(intent);
		EntryConfig.getInstance(context).launch(context, search);
	}
}
