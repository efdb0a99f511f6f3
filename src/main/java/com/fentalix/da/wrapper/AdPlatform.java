/*
 * Holds the state that each ad platform adapter shares: the application context, an ad name, a
 * fetch status that starts as NEVER_GOT, a points count and two listeners. The constructor reads
 * two config entries, formed as the ad name plus "_PID" and plus "_ID", into pid and adId.
 * Subclasses implement the abstract display and refresh hooks, and DaEngine calls them through its
 * own public methods. setPoints stores the value and then notifies the change listener, so a
 * subclass should report new points through it rather than through the field.
 */
package com.fentalix.da.wrapper;

import android.content.Context;

import com.convert.util.AdUtil;

/** 
 * 广告平台适配器的抽象基类，由具体的广告平台继承实现。
 */
public abstract class AdPlatform {
	
	//--------------------------------------------类中消息内容--------------------------------------------------//
	private PlatformListener listener;
	private PointChangeListener changeListener;
	
	/**
	 * A null argument is ignored, so a listener that is already set can't be cleared through this
	 * method.
	 */
	protected void setListener(PlatformListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	protected final PlatformListener getListener() {
		return listener;
	}
	
	protected final void setChangeListener(PointChangeListener listener) {
		changeListener = listener;
	}
	
	
	
	
	
	//--------------------------------------------类中基本变量--------------------------------------------------//
	private String adId;
	
	private String pid;
	
	private int points;
	
	private GettingStatus status;
	
	private String adName;
	
	public AdPlatform(Context context, String adName) {
		status = GettingStatus.NEVER_GOT;
		
		// Only the application context is kept, not the caller's. releaseContext later sets it to
		// null, after which getContext returns null.
		appContext = context.getApplicationContext();
		
		this.adName = adName;
		pid = AdUtil.getConfig(appContext, this.adName + "_PID");
		adId = AdUtil.getConfig(appContext, this.adName + "_ID");
	}

	protected final GettingStatus getStatus() {
		return status;
	}

	protected final void setStatus(GettingStatus status) {
		this.status = status;
	}

	protected final String getPid() {
		return pid;
	}

	protected final String getAdId() {
		return adId;
	}

	protected final String getAdName() {
		return adName;
	}


	
	
	
	//-------------------------------------------- 对第三方的调用 --------------------------------------------------//

	protected abstract QuitAdView getQuitAdView(Context context);
	protected abstract void refreshPoints(Context context);
	protected abstract void preparePopAd(Context context);
	protected abstract void onClosePopAd(Context context);
	protected abstract void onShowMore(Context context);
	protected abstract void onShowPopAd(Context context);
	protected abstract void onShowPush(Context context);
	/** 
	 * 返回0或1时引擎直接切换广告，其他值时引擎先从服务器获取开关参数。
	 */
	protected int getState() {
		// Subclasses that want a fixed switch override this. For example, DaPlatformReplacement
		// returns 0.
		return -1;
	}
	
	
	
	
	//-------------------------------------------- 对外守门的方法 --------------------------------------------------//
	
	protected int getPoints() {
		return points;
	}
	
	protected final void setPoints(int points) {
		this.points = points;
		
		if (changeListener != null) {
			changeListener.onPointChange();
		}
	}
	
	private Context appContext;
	
	protected final Context getContext() {
		return appContext;
	}
	
	protected final void releaseContext() {
		appContext = null;
	}
}
