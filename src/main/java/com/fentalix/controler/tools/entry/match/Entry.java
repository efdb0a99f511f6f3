/*
 * Holds one launcher entry: id, parent id, text, a ParseableIntent, a status and an image source
 * that is either an http URL or another URI opened through EntrySource. getRealImage serves a
 * Bitmap held by a SoftReference, otherwise decodes through getExistImage, and when nothing is
 * found starts EntryMatcher.refresh on a new thread. Cached http images live at
 * EntryMatcher.getImageSavePath with the parent id and the md5 of the URL, so parentId and
 * imageUrl should be set before any image method. Each successful decode broadcasts
 * ACTION_ENTRY_UPDATE with the entry id.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.EntrySource;
import com.fentalix.controler.tools.entry.ParseableIntent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 表项
 *
 */
public class Entry {

    /**
     * Only STATUS_OPEN lets the matchers launch the entry.
     */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_ERR = -1;
    private String id;
    private String parentId;

    public void setImage(Uri image) {
        this.image = image;
    }

    private Uri image;
    private String text;
    private ParseableIntent intent;
    /**
     * Starts empty so startsWith in getExistImage works before setHttpImage is called.
     */
    protected String imageUrl = "";
    private int status = STATUS_CLOSE;
    /**
     * Soft so the bitmap can be reclaimed under memory pressure; a reclaimed or recycled bitmap
     * makes getRealImage decode again.
     */
    private SoftReference imageReference;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ParseableIntent getIntent() {
        return intent;
    }

    public void setIntent(ParseableIntent intent) {
        this.intent = intent;
    }

    public Uri getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHttpImage() {
        return imageUrl;
    }

    public void setHttpImage(String httpImage) {
        this.imageUrl = httpImage;
    }

    public Bitmap getRealImage(Context context) {
        // A recycled bitmap can no longer be drawn, so it is treated like a cleared reference.
        if (imageReference != null && imageReference.get() != null && !((Bitmap) imageReference.get()).isRecycled()) {
            return (Bitmap) imageReference.get();
        }
        Bitmap bitmap = getExistImage(context);
        if (bitmap != null) {
            imageReference = new SoftReference(bitmap);
        } else {
            // The refresh runs on another thread, so this call still returns null and a later call
            // decodes again.
            EntryMatcher.refresh(context, this);
        }
        return bitmap;
    }

    public Bitmap getExistImage(Context context) {
        Bitmap bitmap = null;
        // Any URL starting with http, including https, is read only from the local cache file and
        // never fetched here.
        if (imageUrl.startsWith("http")) {
            String path = EntryMatcher.getImageSavePath(context, parentId,
                    AppUtils.md5(imageUrl));
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } else {
            InputStream is = null;
            // Values without the http prefix are opened directly through EntrySource and decoded
            // from the stream.
            EntrySource source = new EntrySource(Uri.parse(imageUrl));
            try {
                is = source.open(context);
                bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Listeners get the id on every successful decode, including decodes made on behalf of
        // getRealImage.
        if (bitmap != null) {
            Intent intent = new Intent(EntryConfig.ACTION_ENTRY_UPDATE);
            intent.putExtra("id", id);
            context.sendBroadcast(intent);
        }
        return bitmap;
    }

    public File getImageSaveFile(Context context) {
        String md5 = AppUtils.md5(imageUrl);
        String path = EntryMatcher.getImageSavePath(context, parentId, md5);
        return new File(path);
    }

    public boolean imageIsExist(Context context) {
        String md5 = AppUtils.md5(imageUrl);
        String path = EntryMatcher.getImageSavePath(context, parentId, md5);
        File file = new File(path);
        return file.exists();
    }

    public void release() {
        if (imageReference != null) {
            // The reference is enqueued and dropped, so the next getRealImage decodes the image
            // again.
            imageReference.enqueue();
            imageReference = null;
        }
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

}
