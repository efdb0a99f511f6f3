/*
 * Describes one feature-use request; UseCallback.grantUse sets usable to true.
 */
package com.fentalix.da.wrapper;

public final class AdRequest {
	
	//使用范围
	public String featureKey; 
	//使用档
	public int level;
	//权限
	public boolean usable;

	public AdRequest() {
		this.level = 0;
		this.usable = false;
	}
}
