package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.screensaver.view.content.adapter.DeskTopThemeAdapter;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.LoadNextListView;

import java.util.List;

/**
 * The downloaded themes: what ThemeResourceManager.loadLocalThemes finds on disk.
 */
public class DesktopLocalActivity extends Activity implements View.OnClickListener, ResultListener {
    ImageView loadingImage;
    private LoadNextListView listView;
    private DeskTopThemeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_desktop_local"));
        findViewById(ResourceUtil.getViewId(this, "desktop_local_back")).setOnClickListener(this);
        listView = (LoadNextListView) findViewById(ResourceUtil.getViewId(this, "desktop_local_listview"));
        loadingImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "desktop_local_load"));
        // The loading animation is started from the view's pre-draw callback.
        loadingImage.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener(this));
        // The disk scan runs on its own thread; the Handler made here on the main thread carries
        // the result back to onResult.
        new LoadThread(ThemeResourceManager.getInstance(this), new Handler(), this).start();
    }

    @Override
    public void onResult(List list) {
        // The result can arrive after the screen has closed, and then the views are left alone.
        if (isDestroyed()) {
            return;
        }
        loadingImage.setVisibility(View.GONE);
        // A null list and an empty list both show the empty view.
        if (list == null || list.isEmpty()) {
            findViewById(ResourceUtil.getViewId(this, "desktop_local_empty")).setVisibility(View.VISIBLE);
            return;
        }
        // Three themes per row.
        adapter = new DeskTopThemeAdapter(this, 0, 3, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if the result had themes.
        if (adapter != null) {
            adapter.release();
        }
    }
}
