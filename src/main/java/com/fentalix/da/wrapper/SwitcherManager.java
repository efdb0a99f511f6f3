/*
 * Decides whether the engine uses the first or the second wall, from parameters fetched from the
 * server or set locally. It also stores per-feature use rights in the "ad_use_right" preferences.
 * The status moves from NEVER_GOT to GETTING when fetchSwitcherParams starts a download, and to
 * HAVE_GOT when onDownloadOver or a local switch calls refreshState. refreshState invokes the
 * registered DaStatusListener once and then drops it, so a second notice needs a new setCallback.
 * isSwitchedOver combines params.status with the local blacklist.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.convert.util.AdUtil;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.entry.EntryParser;
import com.fentalix.controler.tools.entry.StringUtil;
import com.fentalix.controler.tools.entry.blacklist.LocalBlacklist;
import com.fentalix.controler.tools.entry.match.Entry;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 积分免费开关管理
 *
 */
public final class SwitcherManager implements DownloadListener {

	/** 发送请求的上下文应用程序 */
	private Context appContext;
	/**
	 * The same preferences file that DaEngine.setUseMode writes "use_mode" into. Here it holds
	 * "vip0" and one boolean per feature key.
	 */
	private SharedPreferences prefs;

	/**
	 * Replaced with a new object after each download, while switchToFirst and switchToSecond
	 * change it in place.
	 */
	private SwitcherParams params;

	private GettingStatus status;
	/**
	 * Built on the first getInstance; contexts passed to later calls are ignored.
	 */
	private static SwitcherManager instance;
	
	private DaStatusListener callback;

	private SwitcherManager(Context context) {
		status = GettingStatus.NEVER_GOT;
		appContext = context.getApplicationContext();
		
		prefs = context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE);
		
		params = new SwitcherParams();
	}

	public static SwitcherManager getInstance(Context context) {
		if (instance == null) {
			instance = new SwitcherManager(context);
		}
		
		return instance;
	}

	public final GettingStatus getStatus() {
		return status;
	}
	
	/**
	 * needCallback is false for switchToFirst and switchToSecond, so those never reach
	 * onSwitcherChanged. Download results, and a repeat fetch after HAVE_GOT, do reach it.
	 */
	private void refreshState(boolean needCallback) {
		status = GettingStatus.HAVE_GOT;
	
		AdUtil.log(this, "da开关刷新");
		AdUtil.log(this, "jfq = " + params.status);
		AdUtil.log(this, "jfs = " + params.points);
		
		if (callback != null && needCallback) {
			callback.onSwitcherChanged();
			
			// Clearing the callback makes it one-shot, so a later refresh can't swap the engine's
			// platforms again.
			callback = null;
		}
	}
	
	protected final void setCallback(DaStatusListener callback) {
		// A null argument keeps the callback that is already set.
		if (callback != null) {
			this.callback = callback;
		}
	}
	
	public final boolean hasFlag() {
		return this.params.isDefault;
	}
	
	/**
	 * Checks in this order: the stored "vip0" flag, then the per-feature flag, then the local
	 * blacklist. The first match wins, and only the first two come from stored data.
	 */
	public final boolean hasUseRight(AdRequest request) {
		boolean priv = false;
		
		//用户是否是VIP
		if (prefs.getBoolean("vip0", false)) {
			priv = true;
			AdUtil.log(this, "用户是vip，已经获得了所有使用权");
		} else {
			//检查用户的功能使用权限:
			if (prefs.getBoolean(request.featureKey + 0, false)) {
				priv = true;
				AdUtil.log(this, "用户已经获取了该功能的使用权限");
				
			} else {
				//本地黑名单
				boolean bwFlag = LocalBlacklist.isBlacklisted();
				if (bwFlag) {
					priv = true;
					AdUtil.log(this, "本手机是本地黑名单，可以使用该功能");
				}
			}
		}
		return priv;
	}
	
	public final void grantUseRight(AdRequest request) {
		SharedPreferences.Editor editor = prefs.edit();
		
		// Uses the same key form as hasUseRight, so a right granted here is found there.
		editor.putBoolean(request.featureKey + 0, true);
	
		editor.commit();
	}
	
	public final boolean isSwitchedOver() {
		/**
		 * 不在本地黑名单且开关状态为1时，表示已切换
		 */
		boolean semo = LocalBlacklist.isBlacklisted();
		// A blacklisted device never counts as switched over, whatever the status is.
		return !semo && params.status == 1;
	}
	
	public final void switchToSecond() {
		// In this class, points is only logged by refreshState; the switch itself rests on status.
		params.status = 1;
		params.points = 1;
		
		refreshState(false);
	}
	
	public final void switchToFirst() {
		params.status = 0;
		params.points = -1;
		
		refreshState(false);
	}
	
	protected final void fetchSwitcherParams() {
		// Only NEVER_GOT or GET_FAILED start a download, so a call while GETTING does nothing.
		// HAVE_GOT replays the callback with the current params.
		if (GettingStatus.NEVER_GOT == status || GettingStatus.GET_FAILED == status) {
			
			if (!AdUtil.isNetworkAvailable(appContext)) {
				Log.e("ww-ad", this.getClass().getSimpleName() + "--" + "手机网络没开");
				
				// Without network the status stays unchanged, so DaEngine's connectivity receiver
				// can retry later.
				return;
			}
			
			this.status = GettingStatus.GETTING;
			
			DownloadTask task = new DownloadTask();

			task.tag = "switcher_params";
			task.inMemory = true;

			StringBuilder sb = StringUtil.buildUrl(appContext, "28");
			
			task.url = sb.toString();
			
			AdUtil.log(this, "从服务器获取配置参数，网址如下：");
			AdUtil.log(this, task.url);

			DownloadManager.getInstance(appContext).download(task, this);
		} else if (GettingStatus.HAVE_GOT == status) {
			refreshState(true);
		}
	}
	
	@Override
	public final void onDownloadOver(int where, DownloadTask task,
			InputStream stream) {
		// Downloads with any other tag that reach this listener are ignored.
		if ("switcher_params".equals(task.tag)) {
			
			// -3：从网络下载完成
			if (where == -3) {
				ArrayList entries = EntryParser.parse(appContext, stream, "");
				
				// Only the first parsed entry counts. Its "Point" extra goes through
				// Integer.parseInt, which throws NumberFormatException on null or non-numeric
				// text.
				if (entries != null && entries.size() > 0) {
					Entry entry = (Entry)entries.get(0);
					Intent intent = entry.getIntent();
					
					SwitcherParams params = new SwitcherParams();
					params.points = Integer.parseInt(entry.getIntent().getStringExtra("Point"));
					params.status = entry.getStatus();
					
					String bottom = entry.getIntent().getStringExtra("LevelLimit");

					this.params = params;
					refreshState(true);
				} else {
					// An empty reply sets status 0, which isSwitchedOver reads as not switched. It
					// also sets isDefault, which hasFlag reports.
					SwitcherParams params = new SwitcherParams();
					params.points = 1;
					params.status = 0;
					//服务器没有返回数据
					params.isDefault = true;

					this.params = params;
					refreshState(true);
				}
			//下载失败
			} else {
				// A failed download counts as switched over (status 1) unless the device is
				// locally blacklisted.
				boolean semo = LocalBlacklist.isBlacklisted();
				SwitcherParams params = new SwitcherParams();
				params.points = 1;
				params.status = semo ? 0 : 1;
				
				this.params = params;
				refreshState(true);
			}
		}
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int progress) {
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
		
	}
}
