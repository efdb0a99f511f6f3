/*
 * Share page with back, settings and home buttons, two social links, a central image sized to the
 * screen width, and a row of recommended entrance items. onCreate restores shared state through
 * InstanceStateManager and onSaveInstanceState saves it again. The home button's visibility
 * depends on the app's versiontype meta-data and the DaEngine mode. Entrance items come from
 * EntryConfig and are filtered with compareVersions against the device's Android release. onResume
 * and onPause report to TCAgent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.convert.util.DeviceUtil;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.InstanceStateManager;
import com.fentalix.screensaver.view.content.actions.ContentActions;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Acts as the click listener for all five clickable views, and onClick tells them apart by
 * comparing the view with each field.
 */
public class BluetoothShare extends Activity implements View.OnClickListener {

    /* 返回 */
    private ImageView backButton;

    /* 设置 */
    private ImageView settingsButton;

    /* 主页 */
    private ImageView homeButton;

    /* 新浪微博布局 */
    private RelativeLayout microLayout;

    /* 微信公众号 */
    private RelativeLayout wechatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstanceStateManager.getInstance(this).restoreState(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "activity_bluetooth_share"));

        backButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_back"));
        backButton.setOnClickListener(this);

        settingsButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_settings"));
        settingsButton.setOnClickListener(this);

        homeButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_home"));
        homeButton.setOnClickListener(this);

        microLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_micro"));
        microLayout.setOnClickListener(this);

        wechatLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_wechat"));
        wechatLayout.setOnClickListener(this);

        ImageView icon = (ImageView) findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_two"));
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The image is a square 70% of the screen width. On a 1080-pixel-wide screen each side is
        // 1080 * 7 / 10 = 756 pixels, with a 20 dp top margin.
        LinearLayout.LayoutParams iconPs = new LinearLayout.LayoutParams(screenWidth * 7 / 10, screenWidth * 7 / 10);
        iconPs.gravity = Gravity.CENTER_HORIZONTAL;
        iconPs.setMargins(0, DeviceUtil.dipToPx(this, 20f), 0, 0);
        icon.setLayoutParams(iconPs);

        ApplicationInfo appInfo = null;
        // Starts empty, so a failed lookup ends up in the branch that shows the home button.
        String verType = "";
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            verType = appInfo.metaData.getString("versiontype");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The sp_detail variants show home only in DaEngine's mode three. Every other value,
        // including an empty one, shows it.
        if ("sp_detail_broswer".equals(verType) || "sp_detail".equals(verType)) {
            if (DaEngine.getInstance(this).isModeThree()) {
                homeButton.setVisibility(View.VISIBLE);
            } else {
                homeButton.setVisibility(View.GONE);
            }
        } else {
            homeButton.setVisibility(View.VISIBLE);
        }

        loadEntranceItems();
    }

    /**
     * 显示推荐入口
     */
    private void loadEntranceItems() {
        // Entries for the "1072" key. With none, the method returns and the section keeps its
        // layout's default visibility.
        List<Entry> entries = EntryConfig.getInstance(this).getEntries("1072", -1);
        if (entries == null || entries.size() == 0) {
            return;
        }

        LinearLayout enraceLayout = (LinearLayout) findViewById(ResourceUtil
                .getViewId(this, "bluetooth_share_layout_enrance_item"));

        String verison = Build.VERSION.RELEASE;
        EntranceItemView itemView = null;
        Entry en = null;
        String curVersion = null;
        for (int i = 0; i < entries.size(); i++) {
            // An entry with no intent, or with a missing or empty app_version extra, has no
            // version limit and is kept.
            if (entries.get(i).getIntent() != null) {
                curVersion = entries.get(i).getIntent().getStringExtra("app_version");
            } else {
                curVersion = null;
            }

            // Skips entries needing a newer Android release, compared number by number.
            if (curVersion != null && !"".equals(curVersion) && compareVersions(verison, curVersion) < 0) {
                // For example, device release "4.4.2" against "5.0" gives 4 - 5 = -1, so the entry
                // is skipped.
                continue;
            }
            en = entries.get(i);
            itemView = new EntranceItemView(this, en, "mobi_h_entrance_item_lf_product2");
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(DeviceUtil.dipToPx(this, 60),
                    DeviceUtil.dipToPx(this, 60));
            // The first child gets a 10 dp left margin and later ones 5 dp. Which one applies
            // depends on whether the container already has children.
            if (enraceLayout.getChildCount() != 0) {
                ps.setMargins(DeviceUtil.dipToPx(this, 5), 0, 0, 0);
            } else {
                ps.setMargins(DeviceUtil.dipToPx(this, 10), 0, 0, 0);
            }
            enraceLayout.addView(itemView.getView(), ps);
        }

        // The enclosing section is shown only when at least one item was added.
        if (enraceLayout.getChildCount() != 0) {
            findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_enrance")).setVisibility(View.VISIBLE);
        }
    }

    /** Compares dotted versions part by part as numbers, so "9" comes before "10". */
    private static int compareVersions(String a, String b) {
        // Each part is cut at its first non-digit, and a missing or empty part counts as 0. So "5"
        // equals "5.0", and "4W" reads as 4.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D.*", "") : "", q = i < y.length ? y[i].replaceAll("\\D.*", "") : "";
            int d = (p.isEmpty() ? 0 : Integer.parseInt(p)) - (q.isEmpty() ? 0 : Integer.parseInt(q));
            if (d != 0) {
                // The first differing part decides by its difference. "10" against "9" gives 1.
                return d;
            }
        }
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the restore in onCreate.
        InstanceStateManager.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == settingsButton) {
            Intent setActivity = new Intent(BluetoothShare.this, SettingsActivity.class);
            // CLEAR_TOP reuses a SettingsActivity already in the task and closes the activities
            // above it. This page then finishes.
            setActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(setActivity);
            finish();
        } else if (v == homeButton) {
            Intent mainActivity = new Intent(BluetoothShare.this, WelcomeActivity.class);
            // Starts WelcomeActivity with the MAIN action and LAUNCHER category, like a start from
            // the launcher, then finishes this page.
            mainActivity.setAction("android.intent.action.MAIN");
            mainActivity.addCategory("android.intent.category.LAUNCHER");
            startActivity(mainActivity);
            finish();
        } else if (v == microLayout) {
            Intent intent = new Intent();
            // ACTION_VIEW hands the web page to whichever app handles such links.
            intent.setData(Uri.parse("http://weibo.com/sample_account"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } else if (v == wechatLayout) {
            ContentActions.openWechat(this);
        }
    }

}
