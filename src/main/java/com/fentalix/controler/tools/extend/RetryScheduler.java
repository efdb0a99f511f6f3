package com.fentalix.controler.tools.extend;

/**
 * Runs a job's tries on threads named after the job; attempts is the count the job's callback
 * keeps, and complete() clears it for the next job.
 */
public class RetryScheduler {
	public int attempts;
	private final String name;

	public RetryScheduler(String name) {
		this.name = name;
	}

	public void schedule(Runnable task) {
		new Thread(task, name).start();
	}

	public void complete() {
		attempts = 0;
	}
}
