package com.fentalix.controler.tools.extend;

public interface ResultCallback {
	void onResult(Object result);
}
