package com.fentalix.screensaver.controler.tools.loader;

/**
 * The arguments are untyped, so implementations must cast them in the order the caller passes
 * them.
 */
public interface LoadCallback {
	/** The load is over; ImageLoader passes the task's id and save path. */
	void onLoaded(Object... objects);
}
