// Stands in for ThemeInfo of the NQ theme SDK: one theme of the catalogue. Serializable, so a
// downloaded theme is saved beside its zip and read back for the downloaded-themes screen.
package com.nq.interfaces.launcher;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Where the theme's zip is downloaded from. */
	public String downloadUrl;
	private final String resourceId;
	private final String name;
	private final String icon;
	private final ArrayList<String> picture;

	public ThemeInfo(String resourceId, String name, String icon, ArrayList<String> picture, String downloadUrl) {
		this.resourceId = resourceId;
		this.name = name;
		this.icon = icon;
		this.picture = picture;
		this.downloadUrl = downloadUrl;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getName() {
		return name;
	}

	/** URL of the small preview. */
	public String getIcon() {
		return icon;
	}

	/** URLs of the big previews. */
	public ArrayList<String> getPicture() {
		return picture;
	}
}
