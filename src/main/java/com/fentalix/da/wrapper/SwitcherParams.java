/*
 * Mutable switch parameters, zeroed on construction and filled in by SwitcherManager.
 */
package com.fentalix.da.wrapper;

public final class SwitcherParams {

	/** 积分参数 */
	public int points;
	/** 开关状态 */
	public int status;
	
	/** 服务器没有返回数据时使用的默认参数标识 */
	public boolean isDefault;

	public SwitcherParams() {
		this.points = 0;
		this.status = 0;
		this.isDefault = false;
	}

}
