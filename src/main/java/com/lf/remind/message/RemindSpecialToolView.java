package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lafeng.remind.message.push.PushMessageStore;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.RemindItemView;
import com.fentalix.view.tools.anim.modules.layout.AnimatedLayoutBuilder;

import java.util.HashMap;

/**
 * 特殊提醒的工具View
 */
public class RemindSpecialToolView extends LinearLayout{
	/**
	 * Items are added here. This starts as the view itself and becomes the animated layout's
	 * container once three items exist.
	 */
	LinearLayout container = this;
	HashMap itemViews;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private boolean detached;
	
	public RemindSpecialToolView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		
		// Keyed by entry id, so a repeated id overwrites its slot and does not raise the count
		// that arrange() reports.
		itemViews = new HashMap();
		
		filter = new IntentFilter("com.lf.remind.push.msg");
		receiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("com.lf.remind.push.msg")) {
					final Entry entry = PushMessageStore.remindEntry;
					if (entry != null) {
						// Clearing the shared entry consumes it, so each pushed reminder adds at
						// most one item.
						PushMessageStore.remindEntry = null;
						String text = entry.getText();
						Bitmap bm = entry.getRealImage(context);
						BitmapDrawable d = new BitmapDrawable(bm);
						
						final RemindItemView itemView = new RemindItemView(context, d, text);
						itemView.getView().setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								EntryConfig.getInstance(context).launch(context, entry);
								// Clicking any item launches its entry, then removes every child
								// and restarts the count at zero.
								removeAllViews();
								container = RemindSpecialToolView.this;
								itemViews = new HashMap();
								arrange(null);
							}
						});
						// A repeated id's earlier item makes way for the new one.
						RemindItemView replaced = (RemindItemView) itemViews.put(entry.getId(), itemView);
						if (replaced != null) {
							container.removeView(replaced.getView());
						}
						
						// When the count reaches three, the first two children move into the
						// builder's container. The builder's root becomes this view's only child,
						// and the new item joins them in that container.
						if (itemViews.size() == 3) {
							AnimatedLayoutBuilder builder = new AnimatedLayoutBuilder(context);
							container = builder.build();
							View pullUpView = getChildAt(0);
							View gapView1 = getChildAt(1);
							removeAllViews();
							addView(builder.getRoot());
							container.addView(pullUpView);
							container.addView(gapView1);
						}
						container.addView(itemView.getView());
						DataCollector.getInstance(context).record(context.getResources().getString(ResourceUtil.getStringId(context, "module_ts")), "msgpushshow");
						
						arrange(null);
					}
				}
			}
		};
		
			
		getContext().registerReceiver(receiver, filter);
		
		new PushMessageStore(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// registered again once a detach has released it
		if (detached) {
			getContext().registerReceiver(receiver, filter);
			detached = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
		detached = true;
	}
	

	/**
	 * Reports the item count to the callback as empty, one, two or more. A null callback gets no
	 * report.
	 */
	public final void arrange(ItemCountCallback callback) {		
		if (callback == null) return;
			
		if (itemViews.size() == 0) {
			callback.onEmpty();
		} else if (itemViews.size() == 1) {
			callback.onOne();
		} else if (itemViews.size() == 2) {
			callback.onTwo();
		} else if (itemViews.size() > 2) {
			callback.onMore();
		}
		
	}
}
