package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.convert.util.AppUtils;

/**
 * Shows the picture the detail screen chose to preview ("preview_path" in the prefs
 * "product_save_xml") over the whole screen, as the screensaver would; a tap closes it.
 */
public class ScreenPreviewActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no saved path the screen stays blank but a tap still closes it.
        String path = getSharedPreferences("product_save_xml", MODE_PRIVATE).getString("preview_path", null);
        if (path != null) {
            // Decoded at the display's size; CENTER_CROP fills the whole screen as the screensaver
            // would, cutting off what overflows.
            image.setImageBitmap(AppUtils.decodeBitmap(path, getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels));
        }
        image.setOnClickListener(this);
        setContentView(image);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
