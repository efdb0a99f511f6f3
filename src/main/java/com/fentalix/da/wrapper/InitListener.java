package com.fentalix.da.wrapper;

/**
 * 广告引擎初始化结束的通知，参数为免费墙平台的名字
 */
public interface InitListener {

	void onAdInitOver(String adName);
}
