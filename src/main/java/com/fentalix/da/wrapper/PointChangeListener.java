package com.fentalix.da.wrapper;

/**
 * 平台积分变化的通知
 */
public interface PointChangeListener {

	void onPointChange();
}
