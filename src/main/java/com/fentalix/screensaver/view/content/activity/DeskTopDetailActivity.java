package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.convert.util.AppUtils;
import com.convert.util.DisplayUtil;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.EntryUrlBuilder;
import com.fentalix.tool.ResourceUtil;
import com.nq.interfaces.launcher.ThemeInfo;

import java.io.File;
import java.util.List;

/**
 * One theme of the list (extra "res_index"): its big preview and one action button that downloads
 * the theme's zip, asks to install the launcher when it is missing, or applies the theme.
 */
public class DeskTopDetailActivity extends Activity {
    /**
     * This package name is used both to open the launcher and to name its downloaded package.
     */
    static final String LAUNCHER = "lf.launcher";

    Button actionButton;
    /* A download runs: the button ignores taps. */
    boolean busy;
    Handler handler = new DeskTopDetailHandler(this);
    boolean launcherInstalled;
    /* The user chose to install the launcher; it is wanted once the zip is there. */
    boolean launcherPending;
    ThemeInfo themeInfo;
    /* The theme's zip is on disk. */
    boolean themeReady;
    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List themes = ThemeResourceManager.getInstance(this).getThemes();
        int index = getIntent().getIntExtra("res_index", 0);
        // An index past the list's end closes the screen instead of failing in get.
        if (index >= themes.size()) {
            finish();
            return;
        }
        themeInfo = (ThemeInfo) themes.get(index);
        setContentView(ResourceUtil.getLayoutId(this, "activity_desktop_detail"));
        ((TextView) findViewById(ResourceUtil.getViewId(this, "desktop_detail_name"))).setText(themeInfo.getName());
        findViewById(ResourceUtil.getViewId(this, "desktop_detail_close")).setOnClickListener(new DeskTopDetailCloseListener(this));
        actionButton = (Button) findViewById(ResourceUtil.getViewId(this, "desktop_detail_action"));
        actionButton.setOnClickListener(new DeskTopDetailDownloadListener(this));
        previewImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "desktop_detail_preview"));
        int width = DisplayUtil.getScreenWidth(this);
        // The preview is screen wide at a 2:3 ratio, so a 1080 px screen asks for 1080 x 1620.
        ThemeResourceManager.getInstance(this).loadThumbnail(themeInfo, this, new DetailPreviewCallback(this), width, width * 3 / 2, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The zip may have been saved or removed meanwhile.
        if (!busy) {
            setButtonText(this);
        }
    }

    /** Apply once the zip is on disk, download before. */
    final void setButtonText(Context context) {
        // Readiness is only whether the zip exists on disk, and it is rechecked on every call.
        themeReady = new File(ThemeResourceManager.getInstance(context).getZipPath(themeInfo.getResourceId())).exists();
        actionButton.setText(themeReady ? "应用" : "下载");
    }

    /** Opens the launcher with the theme's zip. */
    final void applyTheme() {
        Intent intent = AppUtils.getLaunchIntent(this, LAUNCHER);
        intent.putExtra("theme_path", ThemeResourceManager.getInstance(this).getZipPath(themeInfo.getResourceId()));
        startActivity(intent);
    }

    final void downloadTheme() {
        busy = true;
        actionButton.setText("正在下载主题：0%");
        ThemeResourceManager.getInstance(this).downloadTheme(themeInfo, this, new DeskTopDownloadCallback(this));
    }

    /** Downloads the launcher's package from the app's server and hands it to the installer. */
    final void downloadLauncher() {
        // With server S this gives S/launcher/lf.launcher.apk.
        String url = EntryUrlBuilder.getServer(this) + "/launcher/" + LAUNCHER + ".apk";
        // Progress and the end come back as handler messages through LauncherDownloadCallback.
        DownloadManager.getInstance(this).downloadApp(url, LAUNCHER, false, new LauncherDownloadCallback(this));
    }
}
