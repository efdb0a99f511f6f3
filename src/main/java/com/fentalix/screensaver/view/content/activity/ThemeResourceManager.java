/*
 * Holds theme state that screens share through one lazily created instance: the fetched theme
 * list, the themes found on disk and a loaded flag. It works out where theme zips and preview
 * images live, on external storage when it is mounted and beside the app's files directory
 * otherwise. Its load and download methods each start a background thread that reports through a
 * handler or listener. Downloaded themes are kept as serialized ThemeInfo files beside their zips.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.nq.interfaces.launcher.ThemeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public final class ThemeResourceManager {
    /**
     * Made on the first getInstance call, which fixes the context kept for all later callers.
     */
    private static ThemeResourceManager instance;
    /**
     * Set by loadLocalThemes; it stays null until a scan finds the zip directory.
     */
    List localThemes;
    private boolean loaded;
    private String previewDir;
    /**
     * Refreshed by getZipDir; ThemeZipDownloadTask reads this field directly on its own thread.
     */
    String zipDir;
    ArrayList themes = new ArrayList();
    Context context;

    private ThemeResourceManager(Context context) {
        this.context = context;
    }

    public static ThemeResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeResourceManager(context);
        }
        return instance;
    }

    private String getZipDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.zipDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lf_desk/download";
        } else {
            String filesDir = context.getFilesDir().toString();
            // Drops the last path segment, so /data/data/pkg/files becomes /data/data/pkg.
            String appDir = filesDir.substring(0, filesDir.lastIndexOf("/"));
            this.zipDir = appDir + "/.lf_desk/download";
        }
        return this.zipDir;
    }

    private String getPreviewDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.previewDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.screensaver/download";
        } else {
            String filesDir = context.getFilesDir().toString();
            String appDir = filesDir.substring(0, filesDir.lastIndexOf("/"));
            this.previewDir = appDir + "/.screensaver/download";
        }
        // The returned path adds /lf_desk, while the field keeps the directory without it.
        return this.previewDir + "/lf_desk";
    }

    /**
     * small picks small or big previews. When no file exists the .png path is returned, so the
     * result is also where a download is saved.
     */
    public final String getThumbnailPath(ThemeInfo themeInfo, Context context, boolean small) {
        File file;
        String path;
        String size = small ? "/small" : "/big";
        // Flat layout first, then the per-theme folder (.jpg, falling back to .png).
        file = new File(getPreviewDir(context) + "/" + themeInfo.getResourceId() + size + ".jpg");
        if (file.exists()) {
            path = getPreviewDir(context) + "/" + themeInfo.getResourceId() + size + ".jpg";
        } else {
            file = new File(getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + size + ".jpg");
            // For id 12 and small, the candidates are <preview>/12/small.jpg, then
            // <preview>/12/12/small.jpg, else <preview>/12/12/small.png.
            path = file.exists() ? getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + size + ".jpg" : getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + size + ".png";
        }
        return path;
    }

    public final String getZipPath(String resourceId) {
        // Called to refresh zipDir, so the path follows the current storage state.
        getZipDir(this.context);
        return this.zipDir + "/" + resourceId + ".zip";
    }

    public final ArrayList getThemes() {
        return this.themes;
    }

    public final void loadThemes(Context context, int start, int count, ResultListener resultListener) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and results arrive on that thread.
        new ThemeListLoader(this, context, start, count, new Handler(), resultListener).start();
    }

    public final void downloadTheme(ThemeInfo themeInfo, Context context, DownloadListener downloadListener) {
        // Set before the task starts so that its read of zipDir sees the current value.
        getZipDir(this.context);
        new Thread(new ThemeZipDownloadTask(this, themeInfo, downloadListener)).start();
    }

    /**
     * small picks the small preview, else the big one.
     */
    public final void loadThumbnail(ThemeInfo themeInfo, Context context, BitmapCallback callback, int width, int height, boolean small) {
        // Results are posted to the main looper, so the callback runs on the UI thread.
        new Thread(new ThumbnailLoadTask(this, themeInfo, context, small, width, height, new Handler(context.getMainLooper()), callback)).start();
    }

    public final List getLocalThemes() {
        return this.localThemes;
    }

    public final List loadLocalThemes() {
        getZipDir(this.context);
        File file = new File(this.zipDir);
        // Returns null, not an empty list, and leaves localThemes as it was.
        if (!file.exists()) {
            return null;
        }
        String[] list = file.list();
        List found = new ArrayList();
        for (String name : list) {
            if (name.endsWith(".txt")) {
                // A .txt file that fails to open or deserialize is logged and skipped, and the
                // scan goes on.
                try (ObjectInputStream in = openThemeStream(this.zipDir + "/" + name)) {
                    found.add((ThemeInfo) in.readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.localThemes = found;
        return found;
    }

    /**
     * Saves a downloaded theme beside its zip as the .txt that loadLocalThemes reads back.
     */
    public final void saveTheme(ThemeInfo themeInfo) {
        // The file is named with the resource id plus .txt, the suffix that loadLocalThemes scans
        // for; errors are only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getZipDir(this.context) + "/" + themeInfo.getResourceId() + ".txt"))) {
            out.writeObject(themeInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void markLoaded() {
        this.loaded = true;
    }

    private static ObjectInputStream openThemeStream(String path) throws IOException {
        String themeClass = ThemeInfo.class.getName();
        // The trailing dot limits the prefix to ThemeInfo's package and its subpackages.
        final String themePackage = themeClass.substring(0, themeClass.lastIndexOf('.') + 1);
        return new ObjectInputStream(new FileInputStream(path)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                Class<?> cls = super.resolveClass(desc);
                Class<?> type = cls;
                // Arrays are judged by their element type, so ThemeInfo[] passes.
                while (type.isArray()) {
                    type = type.getComponentType();
                }
                String name = type.getName();
                if (type.isPrimitive() || name.startsWith("java.lang.") || name.startsWith("java.util.") || name.startsWith(themePackage)) {
                    return cls;
                }
                // Any class outside primitives, java.lang, java.util and ThemeInfo's package makes
                // readObject fail here, and loadLocalThemes treats that as a bad file.
                throw new InvalidClassException(name, "Unexpected class in theme data");
            }
        };
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
