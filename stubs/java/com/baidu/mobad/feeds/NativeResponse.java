// Stand-in for one Baidu feeds SDK answer (com.baidu.mobad.feeds.NativeResponse): a title and the
// addresses of its icon and its picture.
package com.baidu.mobad.feeds;

public class NativeResponse {

	private final String title;
	private final String iconUrl;
	private final String imageUrl;

	NativeResponse(String title, String iconUrl, String imageUrl) {
		this.title = title;
		this.iconUrl = iconUrl;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
