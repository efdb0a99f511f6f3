package com.fentalix.tool;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so code can name them without R.
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	/**
	 * getIdentifier returns 0 when no resource has that name and type, so a misspelt name fails
	 * only where the returned id is used.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
