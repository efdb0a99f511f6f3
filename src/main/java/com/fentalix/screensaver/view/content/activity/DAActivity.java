/*
 * Base activity that sets up the ad and payment engine for subclasses. onCreate builds a level-0
 * AdRequest, restores shared instance state and sets skipAd from test mode or the SwitcherManager
 * flag. getAdView and showWaitDialog then use that to build either a plain animated wait dialog or
 * one that holds an ad view. onResume closes a showing wait dialog in some launch cases and
 * refreshes DaEngine points, initialising the engine when that throws a NullPointerException.
 * payStart sends a use request whose callback is a DAPayOverListener on this activity, and
 * subclasses implement payOver.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.debug.DebugConfig;
import com.fentalix.da.wrapper.AdRequest;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.SwitcherManager;
import com.fentalix.da.wrapper.UseCallback;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.InstanceStateManager;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.tool.ResourceUtil;

public abstract class DAActivity extends Activity {

    /**
     * dialog是否正在显示
     */
    protected boolean dialogShowing = false;

    /**
     * Built by showWaitDialog. onResume dismisses it only when dialogShowing is also set.
     */
    protected Dialog waitDialog;

    /**
     * True in test mode or when SwitcherManager has its flag; getAdView then returns null.
     */
    protected boolean skipAd;

    protected View adView = null;

    /**
     * Callback for every payStart request, built once per activity around this instance.
     */
    private UseCallback payCallback = new DAPayOverListener(this);

    protected AdRequest payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = new AdRequest();
        // Each request starts at level 0, and payStart later adds the feature key.
        payInfo.level = 0;
        InstanceStateManager.getInstance(this).restoreState(savedInstanceState);
        if (DebugConfig.isTestMode() || SwitcherManager.getInstance(this).hasFlag()) {
            skipAd = true;
        } else {
            skipAd = false;
        }

        if (getIntent().getExtras().getBoolean("com.spdetail.init", false) && !skipAd) {
            getPackageName();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After the system rebuilds this activity, DaEngine is initialised again.
        DaEngine.getInstance(this).init(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitDialog != null && dialogShowing) {
            try {
                // The whole check sits in a try block, so missing extras leave the dialog as it is
                // instead of failing.
                String fe = getIntent().getExtras().getString("comfromentrance");
                boolean xgType = false;
                if (null != fe && ("true".equals(fe))) {
                    xgType = true;
                }
                String openClass = getIntent().getExtras().getString("com.open.class");
                // When the open class is sp_detail_broswer, or the activity came from an entrance,
                // the dialog stays up. Otherwise it is closed and the flag is cleared.
                if (null != openClass && "sp_detail_broswer".equals(openClass)) {

                } else {
                    if (!xgType) {
                        waitDialog.dismiss();
                        dialogShowing = false;
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            DaEngine.getInstance(this);
            // A NullPointerException here is treated as an engine that is not initialised, which
            // is then initialised. Points are not refreshed on that pass.
            DaEngine.getInstance(this).refreshPoints(this);
        } catch (NullPointerException npe) {
            DaEngine.getInstance(this).init(this, null);
        }
    }

    /**
     * 显示等待弹出框
     */
    protected final void showWaitDialog() {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "layout_dialog_screen_broswer"),
                null);
        ll.setGravity(android.view.Gravity.CENTER);

        View title = LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "layout_wait_title"),
                null);
        LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "layout_wait_message"),
                null);
        content.setGravity(android.view.Gravity.CENTER);

        // Also stored in adView. Null selects the plain dialog below.
        adView = getAdView();
        if (adView == null) {
            ImageView ivWait = (ImageView) content.findViewById(ResourceUtil.getViewId(this, "wait_message_progress"));
            // Without an ad, the dialog holds the title and message layouts and animates the
            // message's progress image.
            ivWait.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener2(this, ivWait));
            waitDialog = DialogBuilder.create(this, title, content);
        } else {
            ImageView ivAd = (ImageView) ll.findViewById(ResourceUtil.getViewId(this,
                    "content_dialog_screen_broswer_image_wait"));
            ivAd.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener2(this, ivAd));
            // With an ad, the dialog holds the screen layout, whose wait image is animated,
            // together with the ad view.
            waitDialog = DialogBuilder.create(this, ll,
                    adView);
        }
    }

    protected final View getAdView() {
        // Checks the switcher flag again at call time, so a flag set after onCreate also hides the
        // ad.
        return skipAd || SwitcherManager.getInstance(this).hasFlag()
                ? null : DaEngine.getInstance(this).getQuitView(this);
    }

    public void payStart(CommonResource res) {
        // The resource id becomes the request's feature key, and DaEngine reports back through
        // payCallback.
        payInfo.featureKey = res.getResourceId();
        res.getPayPoint();
        res.getResourceTitle();
        res.getResourceBigPrePath();
        DaEngine.getInstance(this).requestUse(this, payInfo, payCallback);
    }

    public abstract void payOver();
}
