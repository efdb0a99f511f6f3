// Stands in for ThemeList of the NQ theme SDK: pages through the theme catalogue the app's server
// (the manifest's "entrance_server") serves.
package com.nqmobile.themesdk;

import android.content.Context;
import android.util.Log;

import com.convert.util.AdUtil;
import com.nq.interfaces.launcher.ThemeInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ThemeList {

	public enum ThemeCategory {
		New
	}

	private ThemeList() {
	}

	/**
	 * Themes start .. start + count - 1 of the category's catalogue, /themes/<category>.txt on the
	 * server: one theme a line, tab-separated: id, name, small preview, big preview, zip (paths on
	 * the server). Empty when the catalogue cannot be read.
	 */
	public static List<ThemeInfo> getThemeList(Context context, ThemeCategory category, int start, int count) {
		String server = AdUtil.getConfig(context, "entrance_server");
		List<ThemeInfo> page = new ArrayList<ThemeInfo>();
		String url = server + "/themes/" + category.name().toLowerCase(Locale.ROOT) + ".txt";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
			int index = 0;
			String line;
			while ((line = reader.readLine()) != null && page.size() < count) {
				String[] fields = line.split("\t");
				if (fields.length == 5 && index++ >= start) {
					ArrayList<String> pictures = new ArrayList<String>();
					pictures.add(server + fields[3]);
					page.add(new ThemeInfo(fields[0], fields[1], server + fields[2], pictures, server + fields[4]));
				}
			}
		} catch (IOException e) {
			Log.w("ThemeList", url + ": " + e);
		}
		return page;
	}
}
