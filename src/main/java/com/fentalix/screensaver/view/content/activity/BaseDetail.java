/*
 * Base activity for detail pages. onCreate reads the resource position, type, source page,
 * entrance flag, load state and search keyword, from saved state when there is any and from intent
 * extras otherwise. It then sets up screen height, orientation, preferences, the exit dialog, the
 * notification manager and a Wi-Fi listener. Subclasses implement loadData and switchResource and
 * call getResourceList for the list that resourcePosition indexes. showDownloadNotification needs
 * the notification manager that onCreate sets, so it must not run before onCreate.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.convert.util.DeviceUtil;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.screensaver.controler.content.ResourceListManager;
import com.fentalix.screensaver.view.content.view.PopupDialog;
import com.fentalix.screensaver.view.content.view.ProgressView;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * 详细页面的顶层基类，提供详细页面的一些初试工作和一些框架性的方法
 */
public abstract class BaseDetail extends DAActivity {

    /**
     * 屏幕高度
     */
    protected int screenHeight;

    /**
     * 详细页面的详细信息
     */
    protected PopupDialog detailView;

    /**
     * 是否正在下载
     */
    protected boolean downloading = false;

    /**
     * 通知的管理类
     */
    protected NotificationManager notificationManager = null;

    /**
     * 是否是横屏
     */
    protected boolean isLandscape = false;


    /**
     * Posted by showDownloadNotification under id 0 and kept on the instance afterwards.
     */
    protected Notification notification;

    protected ProgressView progressView;

    /**
     * 当前主页页面设置的搜索关键词
     */
    protected String searchKeyword = null;

    /**
     * Set in onCreate only when resourceType is "-2", from the com.spdetail.init extra;
     * getResourceList then takes the "-6" list instead.
     */
    protected boolean isSpecialDetail;
    /**
     * Gets a WifiStateListener in onCreate and is released in onDestroy.
     */
    private WifiTool wifiTool;

    /** 是资源一个列表中的位置 */
    protected int resourcePosition;
    /**
     * 资源列表对应的类型
     */
    protected String resourceType;

    /**
     * 从哪个页面进入
     */
    protected String fromClass;

    /**
     * Opened in onCreate on the private "product_save_xml" file.
     */
    protected SharedPreferences prefs;

    /**
     * 是否是从入口进入的
     */
    protected boolean fromEntrance = false;

    /**
     * Comes from saved state or the load_resource_over extra, and is false when neither holds it.
     */
    protected boolean loadOver = false;

    /**
     * 获取资源列表
     *
     * @return
     */
    protected final List getResourceList() {
        List list;
        // Type "-2" chooses by isSpecialDetail and ignores fromEntrance. Any other type uses the
        // entrance list when fromEntrance is set. For example, type "-2" with isSpecialDetail true
        // returns the "-6" list, and type "5" from an entrance returns the entrance list for "5".
        if (resourceType.equals("-2")) {
            list = isSpecialDetail ? ResourceListManager.getInstance(this).getResourceList("-6")
                    : ResourceListManager.getInstance(this).getResourceList(resourceType);
        } else {
            if (fromEntrance) {
                list = ResourceListManager.getInstance(this).getEntranceResourceList(resourceType);
            } else {
                list = ResourceListManager.getInstance(this).getResourceList(resourceType);
            }
        }
        return list;
    }

    /**
     * 显示状态栏通知
     */
    protected final void showDownloadNotification() {
        notification = new Notification(ResourceUtil.getDrawableId(this, "icon"), "开始下载", System.currentTimeMillis());
        // Stays while the download runs: only the download's end takes it away.
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // The custom layout replaces the default content, and its text starts at "0%".
        notification.contentView = new RemoteViews(this.getApplication().getPackageName(), ResourceUtil.getLayoutId(this, "layout_notification"));
        notification.contentView.setTextViewText(ResourceUtil.getViewId(this, "nofification_text_download"), "0%");
        Intent notificationIntent = new Intent("");
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.contentIntent = contentIntent;
        // Id 0 means a later notify with the same id replaces this notification instead of adding
        // a second one.
        notificationManager.notify(0, notification);
    }

    /**
     * 显示提醒对话框
     */
    protected final void showHardRemindDialog() {
        // The five labels are looked up by resource name each time, so they follow the current
        // resources.
        new HardRemindDialog(this, this,
                getResources().getString(ResourceUtil.getStringId(this, "hard_remind_title")),
                getResources().getString(ResourceUtil.getStringId(this, "hard_remind_message")),
                getResources().getString(ResourceUtil.getStringId(this, "hard_remind_btn_sure")),
                getResources().getString(ResourceUtil.getStringId(this, "hard_remind_btn_negative")),
                getResources().getString(ResourceUtil.getStringId(this, "hard_remind_not_remind"))).show();
    }

    /**
     * 加载数据
     */
    protected abstract void loadData(boolean refresh);

    /**
     * 切换资源
     */
    protected abstract void switchResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递过来的 resourcePosition 和 resourceType的值
        Bundle b = getIntent().getExtras();
        // Saved state wins over the extras, so a recreated activity keeps what it saved and not
        // its launch values.
        if (null != savedInstanceState) {
            resourcePosition = savedInstanceState.getInt("comResourcePosition");
            resourceType = savedInstanceState.getString("comResourceType");
            fromClass = savedInstanceState.getString("com.from.class");
            fromEntrance = savedInstanceState.getBoolean("comfromentrance", false);
            loadOver = savedInstanceState.getBoolean("load_resource_over", false);
            searchKeyword = savedInstanceState.getString("searchValues");
        } else if (null != b){
            resourceType = b.getString("comResourceType");
            resourcePosition = b.getInt("comResourcePosition", 0);
            fromClass = b.getString("com.from.class");
            // The entrance flag is a string in the extras but a boolean in saved state. Only the
            // exact text "true" sets it.
            String fe = b.getString("comfromentrance");
            searchKeyword = b.getString("searchValues");
            loadOver = b.getBoolean("load_resource_over", false);
            if (null != fe && ("true".equals(fe))) {
                fromEntrance = true;
            } else {
                fromEntrance = false;
            }
        } else {
            // With neither source, only the position is set, to 0.
            resourcePosition = 0;
        }

        if (resourceType.equals("-2")) {
            // Read from the intent even when the values above came from saved state.
            isSpecialDetail = getIntent().getExtras().getBoolean("com.spdetail.init", false);
        }

        // 获取屏幕宽高 以及 横屏或竖屏判断
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        isLandscape = (DeviceUtil.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE);
        // 获得SharedPreferences数据
        prefs = getSharedPreferences("product_save_xml", MODE_PRIVATE);
        detailView = new BaseDetailExitListener(this, this);

        // 获取通知栏管理器
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        progressView = new ProgressView();

        wifiTool = new WifiTool(this);
        wifiTool.setListener(new WifiStateListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the WifiTool created in onCreate.
        wifiTool.release();
    }

}
