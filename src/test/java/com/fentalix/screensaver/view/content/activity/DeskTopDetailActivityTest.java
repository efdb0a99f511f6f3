package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.DeskTopActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.screensaver.controler.tools.loader.ImageLoader;
import com.nq.interfaces.launcher.ThemeInfo;
import com.nqmobile.themesdk.ThemeList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Each test starts from the state DeskTopActivityTest.setUp builds, with two singletons then
 * cleared so no instance bound to an earlier test's application survives.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskTopDetailActivityTest {
	/**
	 * Raw list from the theme manager. The zip test edits entry 0 here and expects the activity
	 * opened with res_index 0 to see that edit.
	 */
	private List themes;

	@Before
	public void setUp() throws Exception {
		new DeskTopActivityTest().setUp();
		// a fresh download manager, on this test's application, also when the image loader makes it
		for (Class<?> type : new Class<?>[] {DownloadManager.class, ImageLoader.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The first page of the New category is appended after the manager's themes. Index 0,
		// which every test opens, is the first entry of the combined list.
		themes = ThemeResourceManager.getInstance(RuntimeEnvironment.getApplication()).getThemes();
		themes.addAll(ThemeList.getThemeList(RuntimeEnvironment.getApplication(), ThemeList.ThemeCategory.New, 0, 1));
	}

	/**
	 * Registers a MAIN/LAUNCHER activity under lf.launcher so the launcher counts as installed.
	 * Tests that skip this take the prompt-and-download path instead.
	 */
	private static void installLauncher() {
		ComponentName home = new ComponentName("lf.launcher", "lf.launcher.Home");
		PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(manager).addActivityIfNotPresent(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(manager).addIntentFilterForActivity(home, filter);
	}

	/**
	 * Opens the detail screen on the theme at index 0, taken through create, start and resume.
	 */
	private static DeskTopDetailActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeskTopDetailActivity.class).putExtra("res_index", 0);
		return Robolectric.buildActivity(DeskTopDetailActivity.class, intent).setup().get();
	}

	@Test
	public void downloadsAppliesAndListsTheTheme() throws Exception {
		installLauncher();
		final DeskTopDetailActivity activity = start();
		waitFor(() -> activity.previewImage.getDrawable() != null);
		assertEquals("下载", activity.actionButton.getText().toString());
		activity.actionButton.performClick();
		waitFor(() -> "应用".equals(activity.actionButton.getText().toString()));
		activity.actionButton.performClick();
		// Applying starts an activity in the launcher package, and its theme_path must point at
		// the downloaded zip.
		Intent applied = shadowOf(activity).getNextStartedActivity();
		assertEquals("lf.launcher", applied.getComponent().getPackageName());
		assertTrue(applied.getStringExtra("theme_path").endsWith("/t01.zip"));

		// A fresh local list must show the downloaded theme's name, so the download has to be
		// recorded where that screen reads it.
		final DesktopLocalActivity local = Robolectric.buildActivity(DesktopLocalActivity.class).setup().get();
		final TextView[] name = new TextView[1];
		// The assignment inside the condition keeps the found view for the assertion below.
		waitFor(() -> (name[0] = local.findViewById(com.fentalix.tool.ResourceUtil.getViewId(local, "desktop_cell_name"))) != null);
		assertEquals("红色主题", name[0].getText().toString());
	}

	@Test
	public void withoutLauncherPromptsThenDownloadsTheZipAndTheLauncher() throws Exception {
		final DeskTopDetailActivity activity = start();
		final StringBuilder texts = new StringBuilder();
		// Keeps every text the button shows, one per line, so the order of progress messages can
		// be checked once the downloads end.
		activity.actionButton.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence text, int start, int before, int count) {
				texts.append(text).append('\n');
			}

			public void afterTextChanged(Editable text) {
			}
		});
		activity.actionButton.performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final Intent[] install = new Intent[1];
		waitFor(() -> !activity.busy && (install[0] = shadowOf(activity).peekNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer must get a byte-identical copy of the stub server's launcher apk, and the
		// theme zip must match the served one too.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/launcher/lf.launcher.apk")),
				Files.readAllBytes(Paths.get(install[0].getData().getPath())));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/themes/t01/theme.zip")), Files.readAllBytes(
				Paths.get(ThemeResourceManager.getInstance(activity).getZipPath("t01"))));
		// The theme zip must reach 100% before the launcher does. On failure the whole text log is
		// the message.
		assertTrue(texts.toString(), texts.indexOf("正在下载主题：100%") < texts.indexOf("正在下载拉风桌面：100%"));
		assertEquals("应用", activity.actionButton.getText().toString());
	}

	@Test
	public void showsFailureWhenTheLauncherIsNotOnTheServer() throws Exception {
		final DeskTopDetailActivity activity = start();
		// Points entrance_server at a path the stub server does not serve, so the launcher
		// download fails.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("entrance_server", "http://127.0.0.1:8765/missing");
		activity.actionButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// This failure text has no trailing dots, unlike the zip and network failures below.
		waitFor(() -> "网速不给力，下载失败".equals(activity.actionButton.getText().toString()));
		assertTrue(!activity.busy);
	}

	@Test
	public void showsFailureWhenTheZipCannotBeDownloaded() throws Exception {
		installLauncher();
		ThemeInfo theme = (ThemeInfo) themes.get(0);
		// With the launcher installed, the broken zip URL is the only download attempted.
		theme.downloadUrl = theme.downloadUrl.replace("theme.zip", "missing.zip");
		final DeskTopDetailActivity activity = start();
		activity.actionButton.performClick();
		waitFor(() -> !activity.busy);
		assertEquals("网速不给力，下载失败...", activity.actionButton.getText().toString());
	}

	@Test
	public void showsFailureWithoutNetwork() throws Exception {
		installLauncher();
		final DeskTopDetailActivity activity = start();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the click must end in the same failure text as a missing zip,
		// and the activity must not stay busy.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.actionButton.performClick();
		waitFor(() -> !activity.busy);
		assertEquals("网速不给力，下载失败...", activity.actionButton.getText().toString());
	}
}
