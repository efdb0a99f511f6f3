package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.EntrySource;
import com.fentalix.controler.tools.file.StreamFileSaver;

import java.io.File;

/** Downloads an entry's web image when it is not saved yet, then broadcasts ACTION_ENTRY_UPDATE. */
public final class EntryImageRefresher implements Runnable {
    private final Context context;
    private final Entry entry;

    public EntryImageRefresher(Context context, Entry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (!entry.getHttpImage().startsWith("http") || entry.imageIsExist(context)) {
            return;
        }
        File file = entry.getImageSaveFile(context);
        try {
            new StreamFileSaver().save(file.getParent(), file.getName(),
                    new EntrySource(Uri.parse(entry.getHttpImage())).open(context));
            Intent broadcast = new Intent(EntryConfig.ACTION_ENTRY_UPDATE);
            broadcast.putExtra("id", entry.getId());
            context.sendBroadcast(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
