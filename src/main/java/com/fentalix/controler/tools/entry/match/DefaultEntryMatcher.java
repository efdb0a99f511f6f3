package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.data.EntryInfo;
import com.fentalix.tool.ResourceUtil;

/**
 * 默认的表项匹配器，响应点击
 *
 */
public class DefaultEntryMatcher extends EntryMatcher {

    public DefaultEntryMatcher(Context context) {
        super(context);
    }

    @Override
    public void goTo(Context context, EntryInfo entry) {
        if (entry.getStatus() == Entry.STATUS_OPEN) {
            toDo(context, entry);
        }
    }

    @Override
    public void goTo(Context context, Entry entry) {
        // Entries with any other status, such as STATUS_CLOSE (the default in Entry) or
        // STATUS_ERR, are ignored without notice.
        if (entry.getStatus() == Entry.STATUS_OPEN) {
            toDo(context, entry);
            String moduleEntry = context.getString(ResourceUtil.getStringId(context, "module_entry"));
            DataCollector.getInstance(context).recordEvent(moduleEntry, entry.getId(), "dj");
            DataCollector.getInstance(context).recordStat(moduleEntry, entry.getId(), "once_dj");
            DataCollector.getInstance(context).recordCount(moduleEntry, entry.getId());
        }
    }

    @Override
    public void goToActivity(Context context, Entry entry) {
        if (entry.getStatus() == Entry.STATUS_OPEN) {
            try {
                String match = entry.getIntent().getMatch();
                if (match.equals(Open.class.getSimpleName())
                        || match.equals(Tool.class.getSimpleName())
                        || match.equals(Down.class.getSimpleName())) {
                    Intent temp = entry.getIntent();
                    // The component keeps its class name but takes its package from the innerPkg
                    // extra; a missing extras bundle or component throws and ends in the catch
                    // below.
                    temp.setClassName(temp.getExtras().getString("innerPkg"), temp.getComponent().getClassName());
                    context.startActivity(temp
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                } else {
                    context.startActivity(entry.getIntent()
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                }
            } catch (Exception e) {
                // Any failure, including a null match string or no matching activity, is only
                // printed, so the click does nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * 封装点击方法
     *
     * @param context
     * @param entry
     */
    protected void toDo(Context context, Entry entry) {
        try {
            String match = entry.getIntent().getMatch();
            if (match.equals(Open.class.getSimpleName()) || match.equals(Tool.class.getSimpleName()) || match.equals(Down.class.getSimpleName())) {
                Intent temp = entry.getIntent();
                temp.setClassName(temp.getExtras().getString("innerPkg"), temp.getComponent().getClassName());
                // setFlags replaces all existing flags with FLAG_ACTIVITY_NEW_TASK, which a
                // non-Activity context needs in order to start an activity.
                context.startActivity(temp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                context.startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 封装点击方法
     *
     * @param context
     * @param entry
     */

    protected void toDo(Context context, EntryInfo entry) {
    }

    @Override
    public synchronized void match(Entry entry, boolean useImageUri) {
        // The method is synchronized, so two matches on the same matcher run one after another;
        // the text extra goes onto the entry's own stored intent, so later launches carry it.
        Intent intent = entry.getIntent();
        intent.putExtra("comResourceName", entry.getText());
        saveBitmap(entry, useImageUri);
    }
}
