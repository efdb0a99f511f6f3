/*
 * Shows a search screen with two modes, web and app, each listing suggested words under the input
 * field and giving the same words to its autocomplete. Lists are requested from EntryConfig by
 * key: "16" fills webEntries, "15" fills apkEntries and SEARCH_URL supplies the hint entry. They
 * come back through the receiver set up in initBroadcast, which stores each list once and draws it
 * when its mode is active. Tab clicks go through titleClick to switch mode and redraw or request a
 * list; the search button hands the input, or the hint when the input is empty, to EntrySearcher
 * with the active mode's list. The mode is saved in preferences in onDestroy and read back in
 * onCreate.
 */
package com.fentalix.entrance.search.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.NetworkUtil;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SearchActivity extends Activity implements View.OnClickListener {
	Context context;

	private ImageView webTitleIcon;
	private ImageView appTitleIcon;
	private View webTab;
	private View appTab;
	TextView ssrcText;

	private BroadcastReceiver receiver = null;
	/**
	 * Time of the last accepted search in milliseconds; -1 until the first one, which lets the
	 * first click through the 500 ms check.
	 */
	private long lastSearchTime = -1;

	private EntrySearcher searchMatcher;

	ImageButton searchButton;
	AutoCompleteTextView searchInput;
	LinearLayout hotWordLayout;
	/**
	 * Either "web" or "app". It decides which list is drawn, which hint is shown and which list a
	 * search uses.
	 */
	String searchType;
	/**
	 * Null until their first load. The receiver stores a list only while its field is still null,
	 * so later loads of the same key are ignored.
	 */
	ArrayList webEntries;
	ArrayList apkEntries;
	/**
	 * Web hint and app hint split from currentEntry's text; both stay null until a hint entry is
	 * available.
	 */
	String firstWord;
	String secondWord;
	Entry currentEntry;
	/**
	 * Key of the hint entry list; it is passed to EntryConfig and compared with the broadcast's
	 * "uri" extra.
	 */
	public static final String SEARCH_URL = "asset_search_entrys.xml";
	/**
	 * Layout cursors kept between calls: the number of items in the current app row and the number
	 * of characters in the current word row. onClick and the image-loaded branch reset both to 0
	 * before rebuilding into an emptied hotWordLayout.
	 */
	int rowItemCount = 0;
	int lineLength = 0;

	/**
	 * Lays out app entries with icons, four per row, then sets them as autocomplete suggestions.
	 * Trace: the first four icons fill the first row; the fifth raises rowItemCount to 5, so the
	 * count is reset to 1, a new row is added and the icon goes there. Entries whose getRealImage
	 * is null are skipped and not counted.
	 */
	final void fillAppList() {
		// without downloaded icons the app entries are shown as plain words
		if (apkEntries.size() > 0 && ((Entry) apkEntries.get(apkEntries.size() - 1)).getExistImage(context) == null) {
			// Only the last entry's cached image is checked; if it is missing, the whole list is
			// drawn as word chips instead.
			fillWebList(apkEntries);
			return;
		}
		// Each row is its own LinearLayout added to hotWordLayout with a 10-pixel bottom margin;
		// items inside it get a 5-pixel right margin.
		LinearLayout line = (LinearLayout) View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"), null);
		LinearLayout.LayoutParams wcParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wcParam.rightMargin = 5;
		LinearLayout.LayoutParams wcParamWithBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wcParamWithBottom.bottomMargin = 10;
		this.hotWordLayout.addView(line, wcParamWithBottom);
		for (Entry e : (ArrayList<Entry>) apkEntries) {
			View item = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_app_view"), null);
			bindEntryClick(item, e);
			ImageView icon = (ImageView) item.findViewById(ResourceUtil.getViewId(context, "search_item_image"));
			icon.setVisibility(View.VISIBLE);
			TextView text = (TextView) item.findViewById(ResourceUtil.getViewId(context, "search_item_text"));
			Bitmap iconImage = e.getRealImage(context);
			if (iconImage != null) {
				icon.setImageBitmap(iconImage);
				text.setTextColor(this.context.getResources()
						.getColor(ResourceUtil.getColorId(this.context, "color_text_3")));
				text.setText(e.getText());
				this.rowItemCount += 1;
				if (this.rowItemCount > 4) {
					this.rowItemCount = 1;
					line = (LinearLayout) View.inflate(context,
							ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"), null);
					this.hotWordLayout.addView(line, wcParamWithBottom);
				}
				line.addView(item, wcParam);
			}
		}
		if (this.apkEntries != null && this.apkEntries.size() > 0) {
			populateSuggestions(this.apkEntries);
		}
	}

	private void bindEntryClick(View v, final Entry e) {
		v.setOnClickListener(new EntryClickListener(this, e));
	}

	/**
	 * Lays out entries as word chips, each with a randomly picked background colour from
	 * color_text_bg_0 to color_text_bg_6, wraps rows by text length, and then sets the entries as
	 * suggestions.
	 */
	private void fillWebList(List entries) {
		LinearLayout line = (LinearLayout) View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"), null);
		LinearLayout.LayoutParams wcParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wcParam.rightMargin = 5;
		LinearLayout.LayoutParams wcParamWithBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wcParamWithBottom.bottomMargin = 10;
		this.hotWordLayout.addView(line, wcParamWithBottom);
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			Entry e = (Entry) iterator.next();
			View item = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_web_view"), null);
			bindEntryClick(item, e);
			TextView text = (TextView) item.findViewById(ResourceUtil.getViewId(context, "search_item_text"));
			String color = "color_text_bg_" + new Random().nextInt(7);
			text.setBackgroundColor(this.context.getResources().getColor(ResourceUtil.getColorId(this.context, color)));
			text.setText(e.getText());
			// Each word costs its length plus one. Once the running total passes 19, a new row
			// starts that holds only this word. Trace with lengths 5, 6 and 7: the totals are 6,
			// 13 and 21, so the third word opens a new row and lineLength becomes 8.
			this.lineLength += e.getText().length() + 1;
			if (this.lineLength > 19) {
				line = (LinearLayout) View.inflate(context,
						ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"), null);
				this.hotWordLayout.addView(line, wcParamWithBottom);
				this.lineLength = (e.getText().length() + 1);
			}
			line.addView(item, wcParam);
		}
		if (entries != null && entries.size() > 0) {
			populateSuggestions(entries);
		}
	}

	final void showWebEntries() {
		fillWebList(this.webEntries);
	}

	/**
	 * Replaces the autocomplete adapter with the texts of list in order, so the list drawn last
	 * decides the suggestions. An empty list gives an empty adapter.
	 */
	final String[] populateSuggestions(List list) {
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = ((Entry) list.get(i)).getText();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				ResourceUtil.getLayoutId(context, "mobi_h_search_auto_complete_list_item"),
				ResourceUtil.getViewId(this.context, "contentTextView"), items);
		this.searchInput.setAdapter(adapter);
		return items;
	}

	/**
	 * Asks EntryConfig to load the app entries' images only when getNetworkType returns 2 and
	 * apkEntries exists; otherwise nothing is requested.
	 */
	final void reportApkEntries() {
		if (this.apkEntries != null && NetworkUtil.getNetworkType(this.context) == 2) {
			EntryConfig.getInstance(this.context).loadImages(this.apkEntries);
		}
	}

	public void initBroadcast() {
		IntentFilter filter = new IntentFilter(EntryConfig.ACTION_ENTRIES_LOADED);
		filter.addAction(EntryConfig.ACTION_IMAGES_LOADED);
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The "uri" extra names which list finished loading: "16", "15" or SEARCH_URL.
				String action = intent.getAction();
				if (action.equals(EntryConfig.ACTION_ENTRIES_LOADED)) {
					if (intent.getStringExtra("uri").equals("16")) {
						// Only the first load is kept; while webEntries is non-null, later
						// broadcasts leave both the list and the rows alone. An empty list is
						// stored but nothing is drawn.
						if (SearchActivity.this.webEntries == null) {
							SearchActivity.this.webEntries = EntryConfig.getInstance(SearchActivity.this.context)
									.getEntries("16", -1);
							if (SearchActivity.this.webEntries.size() > 0) {
								SearchActivity.this.ssrcText.setVisibility(View.VISIBLE);
								SearchActivity.this.populateSuggestions(SearchActivity.this.webEntries);
								// The list is drawn only in its own mode; otherwise titleClick
								// draws it when the user switches to that tab.
								if (SearchActivity.this.searchType.equals("web")) {
									SearchActivity.this.showWebEntries();
								}
							}
						}
					} else if (intent.getStringExtra("uri").equals("15")) {
						if (SearchActivity.this.apkEntries == null) {
							SearchActivity.this.apkEntries = EntryConfig.getInstance(SearchActivity.this.context)
									.getEntries("15", -1);
							if (SearchActivity.this.apkEntries.size() > 0) {
								SearchActivity.this.ssrcText.setVisibility(View.VISIBLE);
								SearchActivity.this.populateSuggestions(SearchActivity.this.apkEntries);
								if (SearchActivity.this.searchType.equals("app")) {
									SearchActivity.this.fillAppList();
								}
								// Image loading is requested as soon as a non-empty app list first
								// arrives, whatever mode is active.
								SearchActivity.this.reportApkEntries();
							}
						}
					} else if (intent.getStringExtra("uri").equals(SearchActivity.SEARCH_URL)) {
						List entries = EntryConfig.getInstance(SearchActivity.this.context)
								.getEntries(SearchActivity.SEARCH_URL, -1);
						if ((entries != null) && (entries.size() > 0)) {
							SearchActivity.this.currentEntry = ((Entry) entries.get(0));
							// Same split as in onCreate: "a_b" gives web hint "a" and app hint
							// "b", while "a" gives app hint "".
							String[] words = SearchActivity.this.currentEntry.getText().split("_");
							if (words.length > 0) {
								SearchActivity.this.firstWord = words[0];
								if (words.length > 1) {
									SearchActivity.this.secondWord = words[1];
								} else {
									SearchActivity.this.secondWord = "";
								}
							} else {
								SearchActivity.this.firstWord = "";
							}
							if (SearchActivity.this.searchType.equals("web")) {
								SearchActivity.this.searchInput.setHint(SearchActivity.this.firstWord);
							} else {
								SearchActivity.this.searchInput.setHint(SearchActivity.this.secondWord);
							}
						}
					}
				} else if (action.equals(EntryConfig.ACTION_IMAGES_LOADED) && SearchActivity.this.searchType.equals("app")) {
					// New images are redrawn only in app mode: the cursors are reset, the rows are
					// cleared and fillAppList rebuilds them from apkEntries.
					SearchActivity.this.lineLength = 0;
					SearchActivity.this.rowItemCount = 0;
					SearchActivity.this.hotWordLayout.removeAllViews();
					SearchActivity.this.fillAppList();
				}
			}
		};
		// Registered on this activity and unregistered in onDestroy.
		this.context.registerReceiver(this.receiver, filter);
	}

	public void onAttachedToWindow() {
		// Posts AttachDelayTask through webTab to run 300 ms after the window attaches.
		webTab.postDelayed(new AttachDelayTask(this), 300L);
		super.onAttachedToWindow();
	}

	public void onBackPressed() {
		// Releases all three lists held by EntryConfig before the activity finishes.
		EntryConfig.getInstance(this.context).releaseEntries("15");
		EntryConfig.getInstance(this.context).releaseEntries("16");
		EntryConfig.getInstance(this.context).releaseEntries(SEARCH_URL);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Resets the cursors first, because a tab click rebuilds the rows from an empty layout.
		this.lineLength = 0;
		this.rowItemCount = 0;
		if (view == webTab) {
			titleClick(view);
		} else if (view == appTab) {
			titleClick(view);
		} else if (view == searchButton) {
			// ignore repeated clicks within half a second
			if ((this.lastSearchTime == -1)
					|| (System.currentTimeMillis() - this.lastSearchTime > 500)) {
				// Spaces are removed anywhere in the input. Input made only of spaces becomes
				// empty and falls back to the hint; with no hint, the click returns without
				// updating lastSearchTime.
				String input = this.searchInput.getText().toString();
				if (input != null) {
					input = input.replace(" ", "");
				}
				if (input.equals("")) {
					input = (String) this.searchInput.getHint();
					if ((input == null) || (input.equals("")))
						return;
				}
				// Web searches use webEntries with the tag "EntryMatcherSearch", and app searches
				// use apkEntries with "EntryMatcherSearchApk"; the list passed is null if it has
				// not loaded yet.
				if (this.searchType.equals("web")) {
					if (input.length() > 0)
						this.searchMatcher.search(input, this.webEntries, this.currentEntry, "EntryMatcherSearch");
				} else {
					if (input.length() > 0) {
						this.searchMatcher.search(input, this.apkEntries, this.currentEntry, "EntryMatcherSearchApk");
					}
				}
				// Stamped only after a search attempt. With a search at 1000 ms, a click at 1400
				// ms is ignored (400 is not over 500) and a click at 1600 ms goes through.
				this.lastSearchTime = System.currentTimeMillis();
			}
		} else if (view == this.searchInput) {
			// Tapping the field clears its hint, so after that tap an empty search has no hint to
			// fall back to and does nothing.
			this.searchInput.setHint("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first, because every resource lookup below goes through context.
		context = this;
		setContentView(ResourceUtil.getLayoutId(context, "mobi_h_search_activity"));
		this.webTitleIcon = ((ImageView) findViewById(ResourceUtil.getViewId(this.context, "search_title_web_text")));
		this.appTitleIcon = ((ImageView) findViewById(ResourceUtil.getViewId(this.context, "search_title_app_text")));
		this.webTab = findViewById(ResourceUtil.getViewId(this.context, "search_title_web"));
		this.appTab = findViewById(ResourceUtil.getViewId(this.context, "search_title_app"));
		this.ssrcText = ((TextView) findViewById(ResourceUtil.getViewId(this.context, "search_text_ssrc")));
		this.hotWordLayout = ((LinearLayout) findViewById(ResourceUtil.getViewId(this.context, "search_hot_word_layout")));
		this.searchInput = ((AutoCompleteTextView) findViewById(
				ResourceUtil.getViewId(this.context, "search_autocompletetextview")));
		this.searchButton = ((ImageButton) findViewById(ResourceUtil.getViewId(this.context, "search_bt_search")));
		this.searchInput.setDropDownBackgroundResource(
				ResourceUtil.getDrawableId(this.context, "image_entrance_search_autocomplete_list_bg"));
		this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
		this.webTab.setOnClickListener(this);
		this.appTab.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.searchInput.setOnClickListener(this);

		// The hint entry, an asset, is loaded, cached or read at once. Should it be missing, it is
		// requested and arrives through ACTION_ENTRIES_LOADED.
		ArrayList hintEntries = EntryConfig.getInstance(this.context).getEntries(SEARCH_URL, -1);
		// Only the first entry of the hint list is used.
		if ((hintEntries != null) && (hintEntries.size() > 0)) {
			this.currentEntry = ((Entry) hintEntries.get(0));
		}
		if (this.currentEntry == null) {
			EntryConfig.getInstance(this.context).requestEntries(SEARCH_URL);
		} else {
			// the entry text holds the web hint and the app hint separated by "_"
			String[] words = this.currentEntry.getText().split("_");
			if (words.length > 0) {
				this.firstWord = words[0];
				if (words.length > 1) {
					this.secondWord = words[1];
				} else {
					this.secondWord = "";
				}
			} else {
				this.firstWord = "";
				this.secondWord = "";
			}
		}

		this.searchMatcher = new EntrySearcher(context);
		// An intent extra "for_what" equal to "app" forces app mode; otherwise the mode saved in
		// onDestroy is restored, with "web" as the default.
		String forWhat = getIntent().getStringExtra("for_what");
		if ((forWhat != null) && (forWhat.equals("app"))) {
			this.searchType = "app";
		} else {
			this.searchType = getSharedPreferences("search_activity_info", Context.MODE_PRIVATE).getString("search_what", "web");
		}
		if (this.searchType.equals("web")) {
			// On a newly created activity the lists are still null, so they are requested here and
			// drawn when the receiver gets them.
			if (this.webEntries == null) {
				EntryConfig.getInstance(this.context).requestEntries("16");
			} else {
				showWebEntries();
			}
			if (this.firstWord != null) {
				this.searchInput.setHint(this.firstWord);
			}
		} else {
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_off"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_on"));
			findViewById(ResourceUtil.getViewId(this.context, "search_title_line"));
			if (this.apkEntries == null) {
				EntryConfig.getInstance(this.context).requestEntries("15");
			} else {
				fillAppList();
			}
			// Called even before apkEntries exists; while it is null, reportApkEntries does
			// nothing.
			reportApkEntries();
			if (this.secondWord != null) {
				this.searchInput.setHint(this.secondWord);
			}
		}
		findViewById(ResourceUtil.getViewId(this.context, "codescan_activity_close"))
				.setOnClickListener(new CloseClickListener(this));
		initBroadcast();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Unregisters the receiver and saves the current mode. The next onCreate reads that mode back
	 * unless the intent asks for app mode.
	 */
	protected void onDestroy() {
		this.context.unregisterReceiver(this.receiver);
		SharedPreferences.Editor editor = this.context.getSharedPreferences("search_activity_info", Context.MODE_PRIVATE).edit();
		editor.putString("search_what", this.searchType);
		editor.commit();
		super.onDestroy();
	}

	/**
	 * Switches mode according to the clicked view v: webTab selects web, and any other view
	 * selects app. The rows and the ssrc text are cleared first. A list that was never loaded is
	 * requested, a loaded non-empty list is drawn again, and a loaded empty list leaves the area
	 * blank.
	 */
	public void titleClick(View v) {
		this.hotWordLayout.removeAllViews();
		this.ssrcText.setVisibility(View.GONE);
		if (v == this.webTab) {
			this.searchType = "web";
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_on"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_off"));
			if (this.webEntries == null) {
				EntryConfig.getInstance(this.context).requestEntries("16");
			} else if (this.webEntries.size() > 0) {
				this.ssrcText.setVisibility(View.VISIBLE);
				showWebEntries();
			}
			if (this.firstWord != null) {
				this.searchInput.setHint(this.firstWord);
			}
		} else {
			this.searchType = "app";
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_off"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_checkbox_1_on"));
			if (this.apkEntries == null) {
				EntryConfig.getInstance(this.context).requestEntries("15");
			} else if (this.apkEntries.size() > 0) {
				fillAppList();
				this.ssrcText.setVisibility(View.VISIBLE);
			}
			reportApkEntries();
			if (this.secondWord != null) {
				this.searchInput.setHint(this.secondWord);
			}
		}
	}
}
