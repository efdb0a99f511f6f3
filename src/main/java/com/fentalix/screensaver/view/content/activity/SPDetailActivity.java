package com.fentalix.screensaver.view.content.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Gallery;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.entry.EntryUrlBuilder;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.InstanceStateManager;
import com.fentalix.screensaver.controler.content.ResourceListManager;
import com.fentalix.screensaver.view.content.adapter.DetailAdapter;
import com.fentalix.screensaver.view.content.view.ResourceTip;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.util.List;

/**
 * The resource detail: a gallery of the type's resources, opened on the given position and paged
 * from the server as the user reaches the end. The current resource can be previewed or set as the
 * screensaver; one that costs points is paid for first. Back asks before leaving.
 */
public class SPDetailActivity extends BaseDetail {
    Gallery gallery;
    /** the list has no further page */
    boolean allLoaded;
    /** the end-of-list tip was shown */
    boolean lastTipShown;
    ResourceTip toastView = new ResourceTip();
    Dialog loadingDialog;
    boolean loadingDialogShowing;
    Handler handler;
    private TextView titleView;
    /** the gallery was moved to resourcePosition */
    private boolean positioned;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_sp_detail"));
        handler = new DetailMessageHandler(this);
        gallery = (Gallery) findViewById(ResourceUtil.getViewId(this, "detail_gallery"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "detail_title"));
        DetailButtonListener buttons = new DetailButtonListener(this);
        findViewById(ResourceUtil.getViewId(this, "detail_set")).setOnClickListener(buttons);
        findViewById(ResourceUtil.getViewId(this, "detail_preview")).setOnClickListener(buttons);
        List list = getResourceList();
        // Either flag ends paging before any fetch is made.
        allLoaded = loadOver || ResourceListManager.getInstance(this).isAllLoaded(list);
        gallery.setAdapter(new DetailAdapter(this, list, handler));
        gallery.setOnItemSelectedListener(new DetailSelectListener(new DetailEndListener(this)));
        // An empty list fetches its first page behind the wait dialog; a list that is passed in is
        // shown at once, as if a page had just arrived.
        if (list.isEmpty()) {
            loadData(true);
        } else {
            onPageLoaded(list);
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        // Only one fetch runs at a time, and none once the last page is in.
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        // Only a refresh shows the wait dialog; onPageLoaded closes it through dialogShowing.
        if (refresh) {
            showWaitDialog();
            waitDialog.show();
            dialogShowing = true;
        }
        ResourceListManager.getInstance(this).loadNextPage(getResourceList(), new DetailPageListener(this));
    }

    /** A page arrived (empty when it failed): shows it, and first moves to the asked position. */
    void onPageLoaded(List page) {
        loading = false;
        if (dialogShowing) {
            waitDialog.dismiss();
            dialogShowing = false;
        }
        List list = getResourceList();
        // allLoaded never goes back to false once it is set.
        allLoaded = allLoaded || ResourceListManager.getInstance(this).isAllLoaded(list);
        ((DetailAdapter) gallery.getAdapter()).notifyDataSetChanged();
        // With nothing at all to show, a tip appears and no selection is made.
        if (list.isEmpty()) {
            toastView.show(this, getString(ResourceUtil.getStringId(this, "toast_resource_hasnot_resource")), 0);
            return;
        }
        if (!positioned) {
            // The requested position lies past what is loaded, so the next page is fetched without
            // a dialog and placement waits. This stops when the list is complete or a page comes
            // back empty, and the position is then clamped. For example, position 25 with 20 items
            // loaded fetches again; if the list ends at 22 items, the gallery goes to 21.
            if (resourcePosition >= list.size() && !allLoaded && !page.isEmpty()) {
                loadData(false);
                return;
            }
            positioned = true;
            gallery.setSelection(Math.min(resourcePosition, list.size() - 1));
        }
        updateResource(getCurrentResource());
    }

    CommonResource getCurrentResource() {
        List list = getResourceList();
        int position = gallery.getSelectedItemPosition();
        // The gallery reports -1 when nothing is selected; that, or an index past the list, gives
        // null.
        return position >= 0 && position < list.size() ? (CommonResource) list.get(position) : null;
    }

    void updateResource(CommonResource res) {
        if (res == null) {
            titleView.setText("");
        } else if (res.getPayPoint() > 0) {
            titleView.setText(res.getResourceTitle() + "  " + getString(ResourceUtil.getStringId(this, "detail_points"), res.getPayPoint()));
        } else {
            titleView.setText(res.getResourceTitle() + "  " + getString(ResourceUtil.getStringId(this, "detail_free")));
        }
    }

    /** The set button: the hard reminder first, unless the user turned it off. */
    void onSetClicked() {
        // The default is false, so the reminder shows until the dialog stores a tick.
        if (prefs.getBoolean("hard_remind_off", false)) {
            switchResource();
        } else {
            showHardRemindDialog();
        }
    }

    /** Sets the current resource as the screensaver, paying its points first when it has a price. */
    @Override
    protected void switchResource() {
        CommonResource res = getCurrentResource();
        // With nothing selected, no payment and no download happen.
        if (res == null) {
            return;
        }
        if (res.getPayPoint() > 0) {
            payStart(res);
        } else {
            payOver();
        }
    }

    @Override
    public void payOver() {
        loadResource(false);
    }

    /** Fetches the current resource's picture (with a download notification), then sets or previews it. */
    void loadResource(boolean preview) {
        CommonResource res = getCurrentResource();
        if (res == null) {
            return;
        }
        // The wait dialog shows on both paths, including when the file is already cached.
        showWaitDialog();
        loadingDialog = waitDialog;
        loadingDialog.show();
        loadingDialogShowing = true;
        // A picture already saved at its path is used without a download or a notification.
        if (new File(res.getResourceBigPrePath()).exists()) {
            resourceReady(res, preview);
            return;
        }
        downloading = true;
        showDownloadNotification();
        DownloadTask task = new DownloadTask();
        task.id = res.getResourceId();
        task.url = res.getResourceBigPreUrl();
        task.savePath = res.getResourceBigPrePath();
        task.isImage = true;
        DownloadManager.getInstance(this).startDownload(task, new ResourceDownloadListener(this, res, preview));
    }

    /** The picture is on disk: remembers it as the screensaver (message 2) or the preview (message 1). */
    void resourceReady(CommonResource res, boolean preview) {
        downloading = false;
        if (preview) {
            // commit runs before the message is sent, so whatever handles the message reads the
            // new path.
            prefs.edit().putString("preview_path", res.getResourceBigPrePath()).commit();
            handler.sendEmptyMessage(1);
        } else {
            prefs.edit().putString("screen_resource_id", res.getResourceId())
                    .putString("screen_resource_path", res.getResourceBigPrePath()).commit();
            DataCollector.getInstance(this).recordEvent("detail", res.getResourceId(), "set");
            handler.sendEmptyMessage(2);
        }
    }

    /** Keeps what BaseDetail reads back on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A selection of -1 (nothing selected) is stored as 0.
        outState.putInt("comResourcePosition", Math.max(0, gallery.getSelectedItemPosition()));
        outState.putString("comResourceType", resourceType);
        outState.putString("com.from.class", fromClass);
        outState.putBoolean("comfromentrance", fromEntrance);
        outState.putBoolean("load_resource_over", allLoaded);
        outState.putString("searchValues", searchKeyword);
        InstanceStateManager.getInstance(this).saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; leaving goes through the exit dialog.
        detailView.showExitDialog(this, null, EntryUrlBuilder.getServer(this) + "/resources/free.apk");
    }
}
