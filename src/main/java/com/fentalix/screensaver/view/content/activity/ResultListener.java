/*
 * Callback that receives a loaded list, such as the local themes that LoadThread loads.
 */
package com.fentalix.screensaver.view.content.activity;

import java.util.List;

public interface ResultListener {
    void onResult(List list);
}
