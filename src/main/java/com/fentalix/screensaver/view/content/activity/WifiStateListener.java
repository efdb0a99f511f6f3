package com.fentalix.screensaver.view.content.activity;

import com.fentalix.controler.tools.WifiTool;

/**
 * When the device gets on Wi-Fi, a detail screen with nothing to show (its list failed to load)
 * loads again.
 */
final class WifiStateListener implements WifiTool.Listener {
    private final BaseDetail detail;

    WifiStateListener(BaseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onWifiStateChanged(int state) {
        // Any positive state counts as connected; a screen that already has items does not reload
        // here.
        if (state > 0 && detail.getResourceList().isEmpty()) {
            detail.loadData(true);
        }
    }
}
