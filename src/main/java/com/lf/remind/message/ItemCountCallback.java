package com.lf.remind.message;

/**
 * Told by RemindSpecialToolView.arrange how many reminder items it holds.
 */
public interface ItemCountCallback {
	/**
	 * One method per count: zero, one, two, or three and more.
	 */
	void onEmpty();

	void onOne();

	void onTwo();

	/** Three or more. */
	void onMore();
}
