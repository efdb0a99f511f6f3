/*
 * Single entry point that builds the ad platforms, decides which one serves requests and passes
 * calls on to it. init reads the FIRST_DA_TYPE and SECOND_DA_TYPE config values, builds each
 * platform by reflection and stores it in a map under that key, using DaPlatformReplacement when
 * the first can't be built. The first platform's getState then either fixes the switch at once
 * through SwitcherManager or starts a server fetch. The fetch result comes back through
 * onSwitcherChanged, which may move the second platform into the first slot. Most public methods
 * act on the platform in the FIRST_DA_TYPE slot.
 */
package com.fentalix.da.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.convert.util.AdUtil;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.blacklist.LocalBlacklist;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 广告引擎门面类，是对外暴露的统一接口 */
public final class DaEngine extends DaEngineBase implements
		PointChangeListener, PlatformListener, DaStatusListener {

	/**
	 * Process-wide singleton. release sets it back to null, so the next getInstance builds a fresh
	 * engine.
	 */
	private static DaEngine instance = null;
	/**
	 * Package-visible so InitOverNotifier can read it, and clear it after the one init-over
	 * callback.
	 */
	InitListener listener;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that first
	 * creates the engine.
	 */
	private Handler mainHandler = new Handler();
	
	/**
	 * 本地黑名单标志
	 */
	boolean localBlacklisted;
	
	Context appContext;
	/**
	 * Maps the keys "FIRST_DA_TYPE" and "SECOND_DA_TYPE" to platforms. The second key is present
	 * only when that platform was built and onSwitcherChanged has not yet merged or dropped it.
	 */
	private HashMap platforms = new HashMap();
	
	/**
	 *  网络变化通知的接收器
	 */
	private BroadcastReceiver connectivityReceiver;
	
	private DaEngine(Context context) {
		//使用应用上下文
		appContext = context.getApplicationContext();
	}

	public static DaEngine getInstance(Context context) {
		if (instance == null) {
			instance = new DaEngine(context);
		}

		return instance;
	}

	/**
	 * Never returns null. A missing key yields a new DaPlatformReplacement that is not stored, so
	 * each such lookup builds another one.
	 */
	AdPlatform getPlatform(String pn) {
		AdPlatform platform = (AdPlatform) platforms.get(pn);
		
		if (platform == null) {
			platform = new DaPlatformReplacement(appContext);
		}
		
		return platform;
	}
	
	/**
	 * Loads SubDaPlatform from the subpackage named by pn and calls its single-Context
	 * constructor. For example, pn "abc" loads com.fentalix.da.wrapper.abc.SubDaPlatform. For pn
	 * "0", or on any reflection exception, it returns null.
	 */
	private AdPlatform createPlatform(Context context, String pn) {
		AdPlatform pl = null;
		
		try {
			if (!"0".equals(pn)) {
				Class cls = Class.forName("com.fentalix.da.wrapper." + pn + ".SubDaPlatform");
				Constructor ctrc = cls.getConstructor(Context.class);
				pl = (AdPlatform)ctrc.newInstance(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pl;
	}
	
	/**
	 * Runs the callback later on the handler's thread, not inside the caller's stack.
	 */
	private void notifyInitOver() {
		mainHandler.post(new InitOverNotifier(this));
	}

	public final void init(Context context, InitListener listener) {
		// A null listener keeps any listener that is already stored.
		if (listener != null) {
			this.listener = listener;
		}
		
		//免费墙
		String free = AdUtil.getConfig(appContext, "FIRST_DA_TYPE");
		AdPlatform plat = createPlatform(context, free);
		// The first slot always gets a platform. The fallback's getState of 0 makes init switch to
		// the first wall at once.
		if (plat == null) {
			plat = new DaPlatformReplacement(appContext);
		}
		plat.setListener(this);
		plat.setChangeListener(this);
		platforms.put("FIRST_DA_TYPE", plat);
		
		//积分墙
		String pay = AdUtil.getConfig(appContext, "SECOND_DA_TYPE");
		plat = createPlatform(context, pay);
		// The second platform is optional. Without it, onSwitcherChanged has nothing to swap and
		// only reports the end of init.
		if (plat != null) {
			platforms.put("SECOND_DA_TYPE", plat);
			plat.setListener(this);
			plat.setChangeListener(this);
		}

		//管理免费墙与积分墙之间的切换
		SwitcherManager sm = SwitcherManager.getInstance(appContext);
		// The engine registers as the one-shot callback that SwitcherManager invokes from
		// refreshState when a fetch result arrives.
		sm.setCallback(this);
		
		//先读取本地黑名单
		localBlacklisted = LocalBlacklist.isBlacklisted();
		
		plat = getPlatform("FIRST_DA_TYPE");
		
		// States 0 and 1 fix the switch locally and report init over right away. Any other value,
		// including AdPlatform's default -1, starts the fetch, and the init-over notice then waits
		// for onSwitcherChanged.
		switch (plat.getState()) {
			default:
				PlatformSetup.setUp(appContext, plat.getAdId(), plat.getPid());
				sm = SwitcherManager.getInstance(appContext);
				sm.fetchSwitcherParams();
				
				break;
				
			case 0:
				sm = SwitcherManager.getInstance(appContext);
				sm.switchToFirst();
				
				notifyInitOver();
				
				break;
				
			case 1:
				sm = SwitcherManager.getInstance(appContext);
				sm.switchToSecond();
				
				notifyInitOver();
				
				break;
		}
		
		//注册网络变化通知
		if (connectivityReceiver == null) {
			// When the network returns after a failed fetch or one that found no network, the fetch
			// is retried unless the device is locally blacklisted.
			connectivityReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = mgr.getActiveNetworkInfo();
					
					if (info != null && info.isAvailable()) {
						AdUtil.log(this, "detectd network has made on!");
						if (!LocalBlacklist.isBlacklisted()) {
							SwitcherManager sm = SwitcherManager.getInstance(appContext);
							// A fetch that is already GETTING, or has reached HAVE_GOT, makes this
							// broadcast do nothing.
							if (sm.getStatus() == GettingStatus.GET_FAILED || sm.getStatus() == GettingStatus.NEVER_GOT) {
								sm.fetchSwitcherParams();
							}
						}
					}
					
				}
			};
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered once per engine because of the null check above; release unregisters it.
			appContext.registerReceiver(connectivityReceiver, filter);
		}
	}

	/** 获取当前用户积分 */
	public final int getPoints() {
		return getPlatform("FIRST_DA_TYPE").getPoints();
	}

	/** 获取积分广告设置模式 */
	public final int getUseMode() {
		return AdUtil.getUseMode(appContext);
	}

	public final void refreshUseRight(Context context, AdRequest request) {
		SwitcherManager sm = SwitcherManager.getInstance(appContext);
		
		if (sm.isSwitchedOver()) {
			getPlatform("FIRST_DA_TYPE");
		}
	}

	/**
	 * 请求功能的使用权，通过回调授予；始终返回true。
	 */
	public final boolean requestUse(Context context, AdRequest request, UseCallback callback) {

		// With a null request or callback nothing is granted, but true is still returned.
		if (request != null && callback != null) {
			
			AdPlatform plat = getPlatform("FIRST_DA_TYPE");
			// The replacement platform and one specific ad name grant every request without
			// checking or storing a right.
			if (plat instanceof DaPlatformReplacement || plat.getAdName().equals("360OWSIntegralWall")) {
				
				callback.grantUse(request);
				
			} else {
				SwitcherManager sm = SwitcherManager.getInstance(context);
				boolean hasRight = sm.hasUseRight(request);
				
				if (hasRight) {
					callback.grantUse(request);
				} else {
					// Without a stored right, the right is saved under the request's featureKey
					// and granted anyway, and the use mode is raised to 3. setUseMode ignores the
					// raise if the stored mode is already 3 or higher.
					sm.grantUseRight(request);
					callback.grantUse(request);
					
					setUseMode(3);
				}
			}
		}

		return true;
	}

	/**
	 * Tears down in this order: stops EntryConfig, unregisters the receiver, drops the context,
	 * releases every platform's context and empties the map. It then clears the singleton and the
	 * listener, so a later getInstance and init start from scratch.
	 */
	public final void release() {
		EntryConfig.getInstance(appContext).stop();
		
		//反注册
		try {
			// unregisterReceiver throws if the receiver is not registered, for example when init
			// never ran; the empty catch absorbs that.
			appContext.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
		
		// From here on, code reading appContext sees null. onPointChange, setUseMode's broadcast
		// and InitOverNotifier check for that.
		appContext = null;
		
		Set set = platforms.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			
			AdPlatform plat = (AdPlatform)entry.getValue();
			plat.releaseContext();
		}
		platforms.clear();

		instance = null;

		listener = null;
	}

	public final void showBanner(Context context, LinearLayout container) {
		if (!localBlacklisted) {
			container.removeAllViews();
			
			getPlatform("FIRST_DA_TYPE");
		}
	}

	public final void showMore(Context context) {
		AdPlatform plat = getPlatform("FIRST_DA_TYPE");
		plat.onShowMore(context);
	}

	/** 显示指定类型平台的更多广告，平台无法创建时返回false */
	public final boolean showMoreOfType(Context context, String type) {
		boolean ret = true;
		
		SwitcherManager sm = SwitcherManager.getInstance(appContext);
		// When not switched over, nothing is shown and true is still returned. A platform built
		// here is never stored in the map.
		if (sm.isSwitchedOver()) {
			AdPlatform plat = createPlatform(context, type);
			if (plat == null) {
				ret = false;
			} else {
				plat.onShowMore(context);
			}
		}

		return ret;
	}

	public final View getQuitView(Context context) {
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		
		QuitAdView ad = platform.getQuitAdView(context);
		View v = null;
		if (ad != null) {
			
		}

		return v;
	}

	/**
	 * 只在新模式大于当前模式时保存，并发出模式变化广播
	 */
	public final void setUseMode(int mode) {
		Context context = appContext;
		int oldMode = AdUtil.getUseMode(context);
		
		// Example: with stored mode 1, a mode of 3 saves 3 and broadcasts. With stored mode 3, a
		// mode of 1 does nothing.
		if (mode > oldMode) {
			SharedPreferences preferences = context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("use_mode", mode);
			editor.commit();
			
			Intent intent = new Intent("com.fentalix.da.wrapper.use_mode_change");
			if (appContext != null) {
				appContext.sendBroadcast(intent);
			}
		}
	}

	/** 开关广告的参数检查 */
	public final boolean isAdEnabled() {
		return AdUtil.isAdEnabled(appContext);
	}

	public final boolean isModeOne() {
		int mod = AdUtil.getUseMode(appContext);
		return 1 == mod;
	}
	
	public final boolean isModeThree() {
		int mod = AdUtil.getUseMode(appContext);
		return 3 == mod;
	}

	/**
	 * 准备开屏广告
	 */
	public final void preparePopAd(Context context) {
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		platform.preparePopAd(context);
	}

	/**
	 * 显示开屏广告
	 */
	public final void showPopAd(Context context) {
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		platform.onShowPopAd(context);
	}

	@Override
	public final void onPointChange() {
		// The intent carries no extras, so a receiver must call getPoints for the new value.
		Intent intent = new Intent("com.fentalix.da.wrapper.point_change");
		
		if (appContext != null) {
			appContext.sendBroadcast(intent);
		}
	}

	public final void refreshPoints(Context context) {
		AdPlatform plat = getPlatform("FIRST_DA_TYPE");
		
		plat.refreshPoints(context);
	}

	@Override
	public final void onSwitcherChanged() {
		// Read straight from the map, not through getPlatform, so an absent second platform means
		// no swap rather than a fallback.
		AdPlatform platform = (AdPlatform) platforms.get("SECOND_DA_TYPE");
		
		if (platform != null) {
			SwitcherManager smger = SwitcherManager.getInstance(appContext);
			
			//未切换时用积分墙替换免费墙，已切换时释放积分墙
			if (!smger.isSwitchedOver()) {
				AdPlatform ap = getPlatform("FIRST_DA_TYPE");
				// The old first platform's context is released before it is replaced.
				// switchToSecond then sets status 1, so isSwitchedOver answers true unless the
				// device is locally blacklisted.
				ap.releaseContext();
				
				platforms.remove("FIRST_DA_TYPE");
				platforms.put("FIRST_DA_TYPE", platform);
				platforms.remove("SECOND_DA_TYPE");
				
				smger.switchToSecond();
			} else if (smger.isSwitchedOver()) {
				platform.releaseContext();
				
				platforms.remove("SECOND_DA_TYPE");
			}
			
		}
		
		// Runs whether or not a second platform existed, so the init listener always hears back
		// once this callback fires.
		notifyInitOver();
	}
}
