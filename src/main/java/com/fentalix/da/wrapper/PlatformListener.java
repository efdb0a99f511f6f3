package com.fentalix.da.wrapper;

/**
 * 广告平台的监听者，由广告引擎实现
 */
public interface PlatformListener {
}
