// Stand-in for the Baidu feeds SDK's request parameters (com.baidu.mobad.feeds.RequestParameters).
package com.baidu.mobad.feeds;

public class RequestParameters {

	final String keywords;

	RequestParameters(Builder builder) {
		keywords = builder.keywords;
	}

	public static class Builder {

		private String keywords;

		/** Comma-separated keywords, e.g. "游戏,职场". */
		public Builder keywords(String keywords) {
			this.keywords = keywords;
			return this;
		}

		public Builder confirmDownloading(boolean confirm) {
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters(this);
		}
	}
}
