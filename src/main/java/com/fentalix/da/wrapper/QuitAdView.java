/*
 * Wraps one private view field, which starts as null.
 */
package com.fentalix.da.wrapper;

import android.view.View;

/**
 * 退出时显示的广告视图
 *
 */
public final class QuitAdView {

	private View view = null;
}
