package com.fentalix.da.wrapper;

/**
 * 参数获取状态
 */
public enum GettingStatus {
	NEVER_GOT, GETTING, GET_FAILED, HAVE_GOT
}
