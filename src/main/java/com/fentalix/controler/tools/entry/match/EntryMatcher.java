/*
 * Base for entry matchers: subclasses decide what match and the goTo calls do, while this class
 * supplies the shared image cache layout and the image download. Cached images sit under the
 * folder chosen by one static FolderSelector for EntryConfig.ROOT_FOLDER, in
 * .entry/parentId/images/md5 of the image URL. saveBitmap fetches an http or https image into that
 * path only when the file is missing and the network is available, then broadcasts
 * ACTION_ENTRY_UPDATE. refresh starts a new EntryImageRefresher thread on every call.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.convert.util.AppUtils;
import com.fentalix.controler.tools.entry.EntryConfig;
import com.fentalix.controler.tools.entry.EntrySource;
import com.fentalix.controler.tools.entry.data.EntryInfo;
import com.fentalix.controler.tools.file.FolderSelector;
import com.fentalix.controler.tools.file.StreamFileSaver;

import java.io.File;

/**
 * 该类主要用于Entry的匹配，对应不同的Entry匹配的类型，我们需要写不同的逻辑处理方法。
 *
 */
public abstract class EntryMatcher {

    /**
     * Shared by every matcher and by Entry through the static path method, which holds the class
     * lock while using it.
     */
    private static FolderSelector mFolderSelector = new FolderSelector(
            EntryConfig.ROOT_FOLDER);

    private static final int COMPRESSION_QUALITY = 100;
    protected Context mContext;

    public EntryMatcher(Context context) {
        mContext = context;
    }

    /**
     * 通过Entry的信息，生成该信息的本地图片的存储路径。 这样可以保证每个图片在其特定的路径下。
     *
     * @param context   上下文
     * @param parentUri 所属的父节点
     * @param url       图片的文件名
     * @return 该图片的存储路径
     */
    public static synchronized String getImageSavePath(Context context,
                                                       String parentUri, String url) {
        // For example, parent p1 and md5 abc give folder/.entry/p1/images/abc; a null parent
        // becomes the literal segment null.
        return mFolderSelector.getFolder(context) + "/.entry/"
                + parentUri + "/images/" + url;
    }

    /**
     * 匹配Entry，匹配的方法根据其具体的匹配类特定的实现。
     *
     * @param entry    图标节点的数据载体
     * @param isInApk  是否是系统内置的Entry
     */
    public abstract void match(Entry entry, boolean isInApk);

    /**
     * 封装点击方法
     *
     * @param context
     * @param entry
     */
    public abstract void goTo(Context context, Entry entry);

    public abstract void goTo(Context context, EntryInfo info);

    public abstract void goToActivity(Context context, Entry entry);

    /**
     * 在新线程中刷新表项的图片
     *
     * @param context
     * @param entry
     */
    public static void refresh(Context context, Entry entry) {
        new Thread(new EntryImageRefresher(context, entry)).start();
    }

    protected String saveBitmap(Entry entry, boolean isInApk) {
        String url = getImageSavePath(mContext, entry.getParentId(), AppUtils
                .md5(entry.getHttpImage()));
        File file = new File(url);
        if (isInApk) {
            // For built-in entries nothing is downloaded and the entry's image URI is returned
            // instead of the cache path, so getImage must be set here.
            url = entry.getImage().toString();
        } else if (!file.exists() && AppUtils.isNetworkAvailable(mContext)) {
            // A blank imageUrl skips the download, and so does any scheme other than http or
            // https.
            if (!"".equals(entry.imageUrl.trim())) {
                Uri imageUri = Uri.parse(entry.imageUrl);
                if (imageUri.getScheme().equals("http") || imageUri.getScheme().equals("https")) {
                    EntrySource es = new EntrySource(Uri.parse(entry.imageUrl));
                    StreamFileSaver fileSaver = new StreamFileSaver();
                    try {
                        // Folder and name come from the cache path, so the saved image lands where
                        // getExistImage and imageIsExist look.
                        fileSaver.save(file.getParentFile().toString(),
                                file.getName(), es.open(mContext));
                        Intent broadcast = new Intent(
                                EntryConfig.ACTION_ENTRY_UPDATE);
                        broadcast.putExtra("id", entry.getId());
                        mContext.sendBroadcast(broadcast);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the partial file is removed so a later call tries again, and
                        // the entry falls back to the remote URI as its image.
                        file.delete();
                        entry.setImage(Uri.parse(entry.imageUrl));
                    }
                }
            }
        }
        // Returns the cache path even when the download failed or was skipped; only the built-in
        // case returns a URI string.
        return url;
    }
}
