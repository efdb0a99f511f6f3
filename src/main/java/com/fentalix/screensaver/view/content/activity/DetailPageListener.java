package com.fentalix.screensaver.view.content.activity;

import java.util.List;

/** Hands a fetched page of resources to the detail screen. */
final class DetailPageListener implements ResultListener {
    private final SPDetailActivity activity;

    DetailPageListener(SPDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List list) {
        // The page may be empty when the fetch failed; onPageLoaded handles that case.
        activity.onPageLoaded(list);
    }
}
