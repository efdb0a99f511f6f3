package com.fentalix.da.wrapper;

/**
 * 积分免费开关参数获取结束后的通知
 */
public interface DaStatusListener {

	void onSwitcherChanged();
}
