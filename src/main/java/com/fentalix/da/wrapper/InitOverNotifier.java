/*
 * Delivers the engine's init-over callback with the first platform's ad name, unless the engine
 * was released, then clears the listener so it fires once.
 */
package com.fentalix.da.wrapper;

final class InitOverNotifier implements Runnable {

	private DaEngine engine;

	InitOverNotifier(DaEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		if (engine.listener != null && engine.appContext != null) {
			engine.listener.onAdInitOver(engine.getPlatform("FIRST_DA_TYPE").getAdName());
		}
		
		engine.listener = null;
	}

}
