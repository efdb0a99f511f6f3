/*
 * Use-right callback whose default grant only marks the request as usable.
 */
package com.fentalix.da.wrapper;

/**
 * 功能使用权的回调，由具体的应用场景扩展。
 */

public abstract class UseCallback {

	/** 授予请求的使用权 */
	public void grantUse(AdRequest request) {
		request.usable = true;
	}

}
