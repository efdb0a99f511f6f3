package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.loader.ImageLoader;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * The detail gallery's pages: each resource's preview, fetched on first show; the handler gets
 * message 10 when one arrives, to refresh the gallery.
 */
public final class DetailAdapter extends BaseAdapter {
    private final Context context;
    private final List list;
    private final Handler handler;
    /**
     * Resource ids whose preview was already requested. Ids stay for the adapter's life, so a page
     * shown again while its download runs never starts a second task.
     */
    private final HashSet requested = new HashSet();

    public DetailAdapter(Context context, List list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this method hands out is an ImageView it made itself.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        CommonResource res = (CommonResource) list.get(position);
        // A recycled view still holds the previous page's picture; clearing it first keeps that
        // picture from showing for this resource.
        view.setImageBitmap(null);
        view.setBackgroundResource(ResourceUtil.getColorId(context, "detail_item_placeholder"));
        // A preview already on disk is decoded at the gallery's size. Otherwise the callback only
        // asks for a refresh, and the next getView finds the file.
        if (new File(res.getResourcePrePath()).exists()) {
            view.setImageBitmap(AppUtils.decodeBitmap(res.getResourcePrePath(), parent.getWidth(), parent.getHeight()));
        } else if (requested.add(res.getResourceId())) {
            DownloadTask task = new DownloadTask();
            task.id = res.getResourceId() + "pre";
            task.url = res.getResourcePreUrl();
            task.savePath = res.getResourcePrePath();
            task.isImage = true;
            task.callback = new GalleryPreviewCallback(handler);
            ImageLoader.getInstance(context).load(context, task);
        }
        return view;
    }
}
