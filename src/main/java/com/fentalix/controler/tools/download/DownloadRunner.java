package com.fentalix.controler.tools.download;

/** Runs one download on a DownloadManager2 thread. */
final class DownloadRunner implements Runnable {
	private final DownloadManager2 manager;
	private final DownloadTask task;
	private final DownloadListener listener;

	DownloadRunner(DownloadManager2 manager, DownloadTask task, DownloadListener listener) {
		this.manager = manager;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public void run() {
		manager.run(task, listener);
	}
}
