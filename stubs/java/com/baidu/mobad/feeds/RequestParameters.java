// Stand-in for the Baidu feeds SDK's request parameters (com.baidu.mobad.feeds.RequestParameters).
package com.baidu.mobad.feeds;

public class RequestParameters {

	final String keywords;
	final boolean confirmDownloading;

	RequestParameters(Builder builder) {
		keywords = builder.keywords;
		confirmDownloading = builder.confirmDownloading;
	}

	public static class Builder {

		private String keywords;
		private boolean confirmDownloading;

		/** Comma-separated keywords, e.g. "游戏,职场". */
		public Builder keywords(String keywords) {
			this.keywords = keywords;
			return this;
		}

		public Builder confirmDownloading(boolean confirm) {
			confirmDownloading = confirm;
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters(this);
		}
	}
}
