package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.ResourceUtil;

/**
 * 我们自己的广告
 */
public class EntryMatcherMyAds extends DefaultEntryMatcher {

    private String moduleGgtj;

    public EntryMatcherMyAds(Context context) {
        super(context);
        moduleGgtj = context.getString(ResourceUtil.getStringId(context, "module_ggtj"));
    }

    @Override
    public void goToActivity(Context context, Entry entry) {
        // Unlike the inherited goToActivity, no status check is made, so closed entries open too.
        String id = entry.getIntent().getStringExtra("ad_id");
        // The intent targets the constructor's context while the caller's context starts it;
        // NEW_TASK lets a non-Activity context do so.
        Intent intent = new Intent(mContext, DaDetailsActivity.class);
        intent.putExtra("ad_id", id);
        intent.putExtra("entry_id", entry.getId());
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DataCollector.getInstance(context).recordCount("ggtj", id + "_ggxq");
    }

    @Override
    public void toDo(Context context, Entry entry) {
        String id = entry.getIntent().getStringExtra("ad_id");
        Intent intent = new Intent(mContext, DaDetailsActivity.class);
        intent.putExtra("ad_id", id);
        intent.putExtra("entry_id", entry.getId());
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DataCollector.getInstance(context).recordCount("ggtj", id + "_ggxq");
    }

}
