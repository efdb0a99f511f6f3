package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.search.activity.SearchActivity;
import com.fentalix.tool.ResourceUtil;

/**
 * The launcher: sets the ad engine going and opens the screens nothing else opens; it holds the
 * settings menu.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    private View searchButton;

    private View desktopButton;

    private View shareButton;

    private View detailButton;

    private View adsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad engine is initialised before the ads button can call showMore.
        DaEngine.getInstance(this).init(this, null);

        setContentView(ResourceUtil.getLayoutId(this, "activity_welcome"));

        searchButton = findViewById(ResourceUtil.getViewId(this, "welcome_search"));
        searchButton.setOnClickListener(this);
        desktopButton = findViewById(ResourceUtil.getViewId(this, "welcome_desktop"));
        desktopButton.setOnClickListener(this);
        shareButton = findViewById(ResourceUtil.getViewId(this, "welcome_share"));
        shareButton.setOnClickListener(this);
        detailButton = findViewById(ResourceUtil.getViewId(this, "welcome_detail"));
        detailButton.setOnClickListener(this);
        adsButton = findViewById(ResourceUtil.getViewId(this, "welcome_ads"));
        adsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity, so each field must hold the view that was given this
        // listener.
        if (v == searchButton) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (v == desktopButton) {
            startActivity(new Intent(this, DeskTopActivity.class));
        } else if (v == shareButton) {
            startActivity(new Intent(this, BluetoothShare.class));
        } else if (v == detailButton) {
            Intent intent = new Intent(this, SPDetailActivity.class);
            // The type is passed as the string "1" under comResourceType.
            intent.putExtra("comResourceType", "1");
            startActivity(intent);
        } else if (v == adsButton) {
            DaEngine.getInstance(this).showMore(this);
        }
    }
}
