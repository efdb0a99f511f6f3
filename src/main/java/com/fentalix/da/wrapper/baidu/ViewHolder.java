/*
 * Caches the title and two image views of one ad wall row for NativeResponseAdapter.
 */
package com.fentalix.da.wrapper.baidu;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView title;
	public ImageView icon;
	public ImageView image;

	public ViewHolder(NativeResponseAdapter adapter) {
	}
}
