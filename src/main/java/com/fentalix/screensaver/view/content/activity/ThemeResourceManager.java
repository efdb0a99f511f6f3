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

/**
 * Process-wide store for launcher themes: the loaded online list, local downloaded themes and the
 * file locations of zips and previews.
 */
public final class ThemeResourceManager {
    private static ThemeResourceManager instance;
    /**
     * Stays null until loadLocalThemes runs.
     */
    List localThemes;
    private boolean loaded;
    private String previewDir;
    String zipDir;
    /**
     * Grows with each loaded page; loaders append to it, so callers always receive the full
     * accumulated list.
     */
    ArrayList themes = new ArrayList();
    Context context;

    private ThemeResourceManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily created and not synchronized; the first caller's context is kept for the whole
     * process.
     */
    public static ThemeResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeResourceManager(context);
        }
        return instance;
    }

    /**
     * Uses external storage when mounted, otherwise a folder beside the app's files dir.
     * Recomputed on each call because the storage state can change.
     */
    private String getZipDir(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.zipDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/.lf_desk/download").toString();
        } else {
            String context2 = context.getFilesDir().toString();
            // Drops the final path segment, so a files dir of /data/data/pkg/files gives
            // /data/data/pkg/.lf_desk/download.
            context2 = context2.substring(0, context2.lastIndexOf("/"));
            this.zipDir = context2 + "/.lf_desk/download";
        }
        return this.zipDir;
    }

    private String getPreviewDir(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.previewDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/.screensaver/download").toString();
        } else {
            String context2 = context.getFilesDir().toString();
            context2 = context2.substring(0, context2.lastIndexOf("/"));
            this.previewDir = context2 + "/.screensaver/download";
        }
        // Previews sit in an lf_desk subfolder of the screensaver download dir, unlike the zip
        // dir.
        return this.previewDir + "/lf_desk";
    }

    /**
     * z picks small or big previews. When no file exists the .png path is returned, so the result
     * is also where a download is saved.
     */
    public final String getThumbnailPath(ThemeInfo themeInfo, Context context, boolean z) {
        File file;
        String str;
        String str2 = z ? "/small" : "/big";
        // Flat layout first, then the per-theme folder (.jpg, falling back to .png).
        file = new File(getPreviewDir(context) + "/" + themeInfo.getResourceId() + str2 + ".jpg");
        if (file.exists()) {
            str = getPreviewDir(context) + "/" + themeInfo.getResourceId() + str2 + ".jpg";
        } else {
            file = new File(getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + str2 + ".jpg");
            str = file.exists() ? getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + str2 + ".jpg" : getPreviewDir(context) + "/" + themeInfo.getResourceId() + "/" + themeInfo.getResourceId() + str2 + ".png";
        }
        return str;
    }

    public final String getZipPath(String str) {
        // Refreshes zipDir before use, since other code reads the field directly.
        getZipDir(this.context);
        return this.zipDir + "/" + str + ".zip";
    }

    public final ArrayList getThemes() {
        return this.themes;
    }

    /**
     * Fetches themes on a background thread. The Handler binds to the calling thread's looper, so
     * this must be called from a looper thread.
     */
    public final void loadThemes(Context context, int i, int i2, ResultListener resultListener) {
        new ThemeListLoader(this, context, i, i2, new Handler(), resultListener).start();
    }

    public final void downloadTheme(ThemeInfo themeInfo, Context context, DownloadListener downloadListener) {
        // Must run before the task starts, as ThemeZipDownloadTask reads manager.zipDir without
        // recomputing it.
        getZipDir(this.context);
        new Handler(context.getMainLooper());
        new Thread(new ThemeZipDownloadTask(this, themeInfo, downloadListener)).start();
    }

    /**
     * z picks the small preview, else the big one.
     */
    public final void loadThumbnail(ThemeInfo themeInfo, Context context, BitmapCallback callback, int i, int i2, boolean z) {
        new Thread(new ThumbnailLoadTask(this, themeInfo, context, z, i, i2, new Handler(context.getMainLooper()), callback)).start();
    }

    public final List getLocalThemes() {
        return this.localThemes;
    }

    /**
     * Returns null when the download dir is absent and an empty list when no .txt files are found;
     * each .txt holds a serialized ThemeInfo.
     */
    public final List loadLocalThemes() {
        getZipDir(this.context);
        File file = new File(this.zipDir);
        if (!file.exists()) {
            return null;
        }
        String[] list = file.list();
        List arrayList = new ArrayList();
        for (String str : list) {
            if (str.endsWith(".txt")) {
                try (ObjectInputStream in = openThemeStream(this.zipDir + "/" + str)) {
                    ThemeInfo themeInfo = (ThemeInfo) in.readObject();
                    arrayList.add(themeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.localThemes = arrayList;
        return arrayList;
    }

    /**
     * Saves a downloaded theme beside its zip as the .txt that loadLocalThemes reads back.
     */
    public final void saveTheme(ThemeInfo themeInfo) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getZipDir(this.context) + "/" + themeInfo.getResourceId() + ".txt"))) {
            out.writeObject(themeInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void markLoaded() {
        this.loaded = true;
    }

    /**
     * Reading is limited to primitives, java.lang, java.util and classes in ThemeInfo's own
     * package; anything else fails before it is instantiated.
     */
    private static ObjectInputStream openThemeStream(String path) throws IOException {
        String themeClass = ThemeInfo.class.getName();
        final String themePackage = themeClass.substring(0, themeClass.lastIndexOf('.') + 1);
        return new ObjectInputStream(new FileInputStream(path)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                Class<?> cls = super.resolveClass(desc);
                Class<?> type = cls;
                // Array types are judged by their element type.
                while (type.isArray()) {
                    type = type.getComponentType();
                }
                String name = type.getName();
                if (type.isPrimitive() || name.startsWith("java.lang.") || name.startsWith("java.util.") || name.startsWith(themePackage)) {
                    return cls;
                }
                throw new InvalidClassException(name, "Unexpected class in theme data");
            }
        };
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
