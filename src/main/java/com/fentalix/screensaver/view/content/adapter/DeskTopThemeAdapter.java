package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.DisplayUtil;
import com.fentalix.screensaver.view.content.activity.ThemeResourceManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.LoadNextListView;
import com.nq.interfaces.launcher.ThemeInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Shows themes as rows of columns cells, each with its small preview and name.
 */
public class DeskTopThemeAdapter extends ArrayAdapter {
    private final int columns;
    private final List themes;
    private final HashMap<String, Bitmap> previews = new HashMap<String, Bitmap>();
    private final HashSet<String> requested = new HashSet<String>();
    /* Previews arriving while stopped are kept but do not redraw the list. */
    private boolean showing = true;
    private boolean released;

    public DeskTopThemeAdapter(Context context, int resource, int columns, List themes) {
        super(context, resource, themes);
        this.columns = columns;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        // Rows are rounded up, so 7 themes in 3 columns give 3 rows.
        return (themes.size() + columns - 1) / columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // A recycled row already holds its columns cells; only new rows get them built.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            for (int column = 0; column < columns; column++) {
                View cell = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_desktop_theme_cell"), row, false);
                // Width 0 with weight 1 splits the row evenly among the cells.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // Drawing a row means the list is visible again, so arriving previews redraw it once more.
        showing = true;
        // Requested preview size: a 1080 px screen over 3 columns asks for 360 x 540.
        int width = DisplayUtil.getScreenWidth(context) / columns;
        for (int column = 0; column < columns; column++) {
            View cell = row.getChildAt(column);
            int index = position * columns + column;
            // Unused cells in the last row stay in place, invisible, so the others keep their
            // width, and they lose their click.
            if (index >= themes.size()) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            ThemeInfo theme = (ThemeInfo) themes.get(index);
            // previews.get gives null for a missing preview, which clears a recycled cell's old
            // image.
            cell.setVisibility(View.VISIBLE);
            ((ImageView) cell.findViewById(ResourceUtil.getViewId(context, "desktop_cell_preview"))).setImageBitmap(previews.get(theme.getResourceId()));
            ((TextView) cell.findViewById(ResourceUtil.getViewId(context, "desktop_cell_name"))).setText(theme.getName());
            // Each id is requested only once per adapter; a failed load (null bitmap) is not
            // retried.
            if (requested.add(theme.getResourceId())) {
                ThemeResourceManager.getInstance(context).loadThumbnail(theme, context, new PreviewLoadedCallback(this), width, width * 3 / 2, true);
            }
            // The parent is cast to LoadNextListView, so this adapter works only in that list.
            cell.setOnClickListener(new CellClickListener((LoadNextListView) parent, column, position));
        }
        return row;
    }

    final void previewLoaded(String id, Bitmap bitmap) {
        // After release, or for a failed load, nothing is stored or redrawn.
        if (released || bitmap == null) {
            return;
        }
        previews.put(id, bitmap);
        if (showing) {
            notifyDataSetChanged();
        }
    }

    /** Stops redrawing for previews until the list is shown again. */
    public void stop() {
        showing = false;
    }

    /** Drops the previews; later ones are ignored. */
    public void release() {
        released = true;
        previews.clear();
    }
}
