/*
 * Binds Baidu NativeResponse feed items to the rows of the ad wall list. Each row shows the item's
 * title, its icon URL image and its main image URL image, and both images are handed to the
 * inherited loadImage. Each inflated row keeps its views in a ViewHolder stored as the row's tag,
 * so a recycled row skips the view lookups.
 */
package com.fentalix.da.wrapper.baidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.AsyncImageAdapter;

import java.util.List;

public final class NativeResponseAdapter extends AsyncImageAdapter {

	public NativeResponseAdapter(Context context, int resource, List<NativeResponse> items) {
		super(context, 0, items);
	}

	@Override
	protected final String getImageUrl(Object item) {
		// The icon URL is what this adapter reports to its base class as an item's image URL.
		return ((NativeResponse) item).getIconUrl();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three views are looked up once, then cached in a
		// ViewHolder set as the tag. Recycled rows read that tag back, so any row that reaches
		// this method must carry it.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(ResourceUtil.getLayoutId(getContext(), "layout_baidu_wall_item"), null);

			holder = new ViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(ResourceUtil.getViewId(getContext(), "baidu_wall_item_text_title"));
			holder.icon = (ImageView) convertView
					.findViewById(ResourceUtil.getViewId(getContext(), "baidu_wall_item_image_icon"));
			holder.image = (ImageView) convertView
					.findViewById(ResourceUtil.getViewId(getContext(), "baidu_wall_item_image"));

			convertView.setTag(holder);
			// The row is inflated without a parent, so it gets explicit params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three views are rebound on every call, because a recycled row still shows the
		// previous item's title and images.
		holder.title.setText(((NativeResponse) getItem(position)).getTitle());

		loadImage(holder.icon, getItem(position), ((NativeResponse) getItem(position)).getIconUrl());
		loadImage(holder.image, getItem(position), ((NativeResponse) getItem(position)).getImageUrl());
		return convertView;
	}

	@Override
	protected final void handleItem(Object item) {

	}
}
