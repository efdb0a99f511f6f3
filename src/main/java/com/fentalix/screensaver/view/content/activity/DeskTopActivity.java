/*
 * Desktop theme list page that shows themes from ThemeResourceManager in a three-column grid and
 * fetches more, twelve at a time, through loadNext. loadData either shows the cached themes at
 * once or requests the first page with a DeskTopListListener. loadNext requests the next pages
 * with a DeskTopEmptyListListener and shows progress or a retry text in the list footer. A
 * receiver for the "desktop_refresh" broadcast is registered in onCreate and unregistered in
 * onDestroy. Item clicks turn a row and column back into a theme index and open the detail page.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.convert.util.DeviceUtil;
import com.fentalix.screensaver.view.content.adapter.DeskTopThemeAdapter;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.LoadNextListView;
import com.fentalix.view.tools.view.OnListItemClickListener;
import com.fentalix.view.tools.view.OnLoadNextListener;

import java.util.ArrayList;

/**
 * Acts as its own click, item-click and load-next listener for the list and the title buttons.
 */
public class DeskTopActivity extends Activity implements View.OnClickListener,
        OnListItemClickListener, OnLoadNextListener {

    /**
     * 桌面主题返回按钮
     */
    private ImageView backButton;

    /**
     * 桌面主题列表
     */
    LoadNextListView listView;

    /**
     * 主题列表适配器
     */
    DeskTopThemeAdapter adapter;

    /**
     * 桌面主题下载管理按钮
     */
    private ImageView downloadButton;
    /**
     * 网络状态
     */
    private View disconnectView;

    /**
     * 桌面主题加载进程
     */
    private ImageView loadingView;

    /**
     * 一行中的列数
     */
    private int columnCount = 3;

    /**
     * Built lazily by footerView(), and null until that runs. onCreate calls footerView() before
     * loadNext or onClick can use these fields.
     */
    View footerView;
    private View footerLoading;
    private TextView footerFailText;

    /**
     * Action of the broadcast that refreshReceiver is registered for.
     */
    String refreshAction = "desktop_refresh";

    /**
     * 桌面主题刷新广播
     */
    private BroadcastReceiver refreshReceiver = new DeskTopRefreshBroadcast(this);

    /**
     * 桌面主题持有那一页数据
     */
    private int currentPage = 0;

    /**
     * 每页资源数
     */
    private int itemsPerPage = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "activity_desktop_theme"));

        // 开启硬件加速
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        listView = (LoadNextListView) findViewById(ResourceUtil.getViewId(this, "desktop_listview"));
        listView.setOnLoadNextListener(this);
        listView.setOnListItemClickListener(this);

        listView.addFooterView(footerView());
        // Calling footerView() again only returns the cached view. The footer stays hidden until
        // loadNext shows it.
        footerView().setVisibility(View.GONE);
        // The footer spinner and the main loading image both get their animation through
        // animateProgress.
        animateProgress((ImageView) footerView().findViewById(ResourceUtil.getViewId(this, "footerview_pro")));

        downloadButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "desktop_title_download"));
        downloadButton.setOnClickListener(this);

        disconnectView = findViewById(ResourceUtil.getViewId(this, "desktop_netdisconnect"));

        loadingView = (ImageView) findViewById(ResourceUtil.getViewId(this, "desktop_load"));
        animateProgress(loadingView);

        backButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "desktop_title_back"));
        backButton.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter(refreshAction);
        registerReceiver(refreshReceiver, intentFilter);

        loadData();
    }

    final void loadData() {
        if (DeviceUtil.isNetworkAvailable(this)) {
            disconnectView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            // The adapter gets the manager's cached list, which may already hold pages from an
            // earlier visit.
            final ArrayList data = ThemeResourceManager.getInstance(this).getThemes();
            adapter = new DeskTopThemeAdapter(this, 0, columnCount, data);
            listView.setAdapter(adapter);
            if (data.size() > 0) {
                // When the manager is not yet marked fully loaded, currentPage moves to the last
                // cached page so that loadNext continues after it. For example, 30 cached items
                // give (30 - 1) / 12 = 2, and the next request starts at 3 * 12 = 36.
                if (!ThemeResourceManager.getInstance(this).isLoaded()) {
                    // The last page loaded, from the cached count, e.g. 24 items gives page 1.
                    currentPage = (data.size() - 1) / itemsPerPage;
                }
                showListView();
            } else {
                DeskTopListListener listener = new DeskTopListListener(this);
                // With nothing cached, the page at currentPage is requested, so page 0 asks for
                // items 0 to 11. The loading image stays visible until showListView runs.
                ThemeResourceManager.getInstance(this).loadThemes(this, currentPage * itemsPerPage, itemsPerPage, listener);
            }
        } else {
            // Offline, only the disconnect view changes, and the loading and list views keep their
            // current visibility.
            disconnectView.setVisibility(View.VISIBLE);
        }
    }

    /* 给进度条加动画 */
    private void animateProgress(ImageView progressView) {
        progressView.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener2(this, progressView));
    }

    final void showListView() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            Intent intent = new Intent(this, DesktopLocalActivity.class);
            startActivity(intent);
        } else if (v == backButton) {
            finish();
        } else if (v == footerFailText) {
            loadNext();
        }
    }

    /* 是否正在加载更多 */
    boolean loadingMore;

    @Override
    public void loadNext() {
        // Nothing is requested while a request is running, or once the manager reports all themes
        // loaded.
        if (loadingMore || ThemeResourceManager.getInstance(this).isLoaded()) {
            return;
        }
        if (DeviceUtil.isNetworkAvailable(this)) {
            footerView.setVisibility(View.VISIBLE);
            footerLoading.setVisibility(View.VISIBLE);
            footerFailText.setVisibility(View.GONE);
            loadingMore = true;
            // The page advances before the request. Going from 1 to 2 asks for items 24 to 35.
            // While loadingMore is true, the guard above ignores further calls.
            currentPage += 1;
            DeskTopEmptyListListener listener = new DeskTopEmptyListListener(this);
            ThemeResourceManager.getInstance(this).loadThemes(this, currentPage * itemsPerPage, itemsPerPage, listener);
        } else {
            // Offline, the footer shows the failure text, and clicking it calls loadNext again.
            footerView.setVisibility(View.VISIBLE);
            footerFailText.setVisibility(View.VISIBLE);
            footerLoading.setVisibility(View.GONE);
        }
    }

    View footerView() {
        if (null == footerView) {
            footerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "layout_footerview"), null);
            footerLoading = footerView.findViewById(ResourceUtil.getViewId(this, "footview_layout_loading"));
            footerFailText = (TextView) footerView.findViewById(ResourceUtil.getViewId(this, "footview_load_fail"));

            footerFailText.setOnClickListener(this);
        }

        return footerView;
    }

    /**
     * 上一次位置
     */
    int lastScrollPosition;

    /**
     * When the position moved by less than a page since the last call, for example from 20 to 25,
     * the manager is marked loaded, which stops loadNext. A move of 12 or more leaves the manager
     * unchanged.
     */
    protected final void onScrollPositionChanged(int position) {
        if (itemsPerPage > position - lastScrollPosition) {
            ThemeResourceManager.getInstance(this).markLoaded();
        }
        lastScrollPosition = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshReceiver);

        if (null != adapter) {
            adapter.release();
            adapter = null;
        }
        listView = null;
        downloadButton = null;
        loadingView = null;
        disconnectView = null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (null != adapter) {
            // The adapter is stopped whenever the page leaves view, and onResume refreshes it.
            adapter.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int column, AdapterView parent, View view, int item, long id) {
        ArrayList data = ThemeResourceManager.getInstance(this).getThemes();
        // Each row holds columnCount themes, so row 2, column 1 is index 3 * 2 + 1 = 7. A cell
        // past the end of the list, in a short last row, opens nothing.
        int position = columnCount * item + column;
        if (position < data.size()) {
            Intent intent = new Intent(this, DeskTopDetailActivity.class);
            intent.putExtra("res_index", position);
            startActivity(intent);
        }
    }

}
