package com.fentalix.controler.tools.download;

/** Runs one download on a DownloadManager thread. */
final class DownloadRunner implements Runnable {
	private final DownloadManager manager;
	private final DownloadTask task;
	private final DownloadListener listener;

	DownloadRunner(DownloadManager manager, DownloadTask task, DownloadListener listener) {
		this.manager = manager;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs on a pool thread, so the listener's callbacks arrive there, not on the main thread.
		manager.run(task, listener);
	}
}
