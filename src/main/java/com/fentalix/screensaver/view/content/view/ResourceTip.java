package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short tip at the bottom of the screen.
 */
public class ResourceTip {

    /** duration: 0 short, 1 long, as Toast's. */
    public void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
