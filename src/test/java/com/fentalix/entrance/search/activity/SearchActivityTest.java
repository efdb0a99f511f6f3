package com.fentalix.entrance.search.activity;

import static com.fentalix.screensaver.view.content.activity.DeskTopActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.screensaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private static final String SEARCH = "https://www.baidu.com/s?wd=";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Field instance = EntryConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The web screen once list 16 and the hint entry have arrived. */
	private static SearchActivity startWeb(ActivityController<SearchActivity> controller) throws Exception {
		SearchActivity activity = controller.setup().get();
		// The web list and the hint arrive separately, so both must be present before rows or
		// searches are checked.
		waitFor(() -> activity.webEntries != null && "搜索网页".equals(String.valueOf(activity.searchInput.getHint())));
		return activity;
	}

	private static List<String> rows(SearchActivity activity) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < activity.hotWordLayout.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) activity.hotWordLayout.getChildAt(i);
			StringBuilder words = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) {
				// The first word has no leading space, so a row reads as space-joined words.
				words.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j).findViewById(R.id.search_item_text)).getText());
			}
			rows.add(words.toString());
		}
		return rows;
	}

	private Uri opened() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getData();
	}

	@Test
	public void hotWordsFromTheServerFillRowsAndSuggestions() throws Exception {
		// Worked row: 4+1 + 4+1 + 2+1 + 2+1 = 16 fits within 19. The next word, 4+1, would bring
		// it to 21, so it starts the second row.
		SearchActivity activity = startWeb(Robolectric.buildActivity(SearchActivity.class));
		// a row takes words while their lengths plus one stay within 19
		assertEquals(Arrays.asList("动态壁纸 天气预报 屏保 新闻", "小说排行 音乐"), rows(activity));
		// There is one suggestion per hot word: 4 + 2 words give 6.
		assertEquals(6, activity.searchInput.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.ssrcText.getVisibility());
		// icons arriving leave the web words in place
		app.sendBroadcast(new Intent(EntryConfig.ACTION_IMAGES_LOADED));
		// Idling delivers the broadcast before the rows are read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("动态壁纸 天气预报 屏保 新闻", "小说排行 音乐"), rows(activity));
	}

	@Test
	public void clickedWordOpensItsEntry() throws Exception {
		SearchActivity activity = startWeb(Robolectric.buildActivity(SearchActivity.class));
		((ViewGroup) activity.hotWordLayout.getChildAt(1)).getChildAt(0).performClick();
		assertEquals(Uri.parse(SEARCH + Uri.encode("小说排行")), opened());
	}

	@Test
	public void keyboardSearchOpensTheHintEntryUrlWithTheText() throws Exception {
		SearchActivity activity = startWeb(Robolectric.buildActivity(SearchActivity.class));
		activity.searchInput.setText("锁屏 壁纸");
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Spaces are removed from the typed text before it is appended to the hint entry's URL.
		assertEquals(Uri.parse(SEARCH + Uri.encode("锁屏壁纸")), opened());
	}

	@Test
	public void spacesOnlySearchTheHintAndNothingWithoutOne() throws Exception {
		SearchActivity activity = startWeb(Robolectric.buildActivity(SearchActivity.class));
		activity.searchInput.setText("  ");
		activity.searchButton.performClick();
		// Text of only spaces searches the hint itself.
		assertEquals(Uri.parse(SEARCH + Uri.encode("搜索网页")), opened());
		Thread.sleep(600);
		// Clicking the input removes the hint, so the next search has neither text nor hint and
		// opens nothing.
		activity.searchInput.performClick();
		activity.searchButton.performClick();
		assertNull(opened());
	}

	@Test
	public void appTabShowsTheAppsAndTheModeIsKeptForTheNextStart() throws Exception {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class);
		SearchActivity activity = startWeb(controller);
		activity.findViewById(R.id.search_title_app).performClick();
		assertEquals("搜索应用", String.valueOf(activity.searchInput.getHint()));
		waitFor(() -> activity.apkEntries != null && rows(activity).size() > 0 && rows(activity).get(0).contains("桌面主题"));
		// The mode is written to "search_activity_info" on the way down, so the assertion must
		// follow destroy.
		controller.pause().stop().destroy();
		assertEquals("app", app.getSharedPreferences("search_activity_info", 0).getString("search_what", null));

		// A fresh activity reads the saved mode back, and shows the app hint without any tab
		// click.
		SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals("app", next.searchType);
		assertEquals("搜索应用", String.valueOf(next.searchInput.getHint()));
	}

	@Test
	public void closeReleasesTheListsAndFinishes() throws Exception {
		SearchActivity activity = startWeb(Robolectric.buildActivity(SearchActivity.class));
		activity.findViewById(R.id.codescan_activity_close).performClick();
		assertTrue(activity.isFinishing());
		// "loaded" is EntryConfig's private map keyed by list id. Closing must drop both list 16
		// and the asset search list.
		Field loaded = EntryConfig.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		Map lists = (Map) loaded.get(EntryConfig.getInstance(activity));
		assertFalse(lists.containsKey("16") || lists.containsKey(SearchActivity.SEARCH_URL));
	}
}
